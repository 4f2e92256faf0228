/*
 * Single shared hub between the network handlers and the SDK's listeners. Handlers call the
 * dispatch methods from network threads, and each call is reposted to the main looper. The
 * listener fields are volatile and read once into a local, so a null listener makes the event a
 * no-op.
 */
package com.brinonex.net.service;

import android.os.Handler;
import android.os.Looper;

import com.brinonex.net.service.event.OnlineEvent;
import com.brinonex.net.service.event.OnlineEventListener;
import com.brinonex.net.service.event.PushMsgEvent;
import com.brinonex.net.service.event.PushMsgEventListener;

/**
 * Calls the SDK's registered listeners on the main thread (they show toasts and dialogs).
 */
public class DispatchGameMessageService {
    private static final DispatchGameMessageService instance = new DispatchGameMessageService();
    private volatile PushMsgEventListener pushMsgEventListener;
    private volatile OnlineEventListener onlineEventListener;

    public static DispatchGameMessageService getInstance() {
        return instance;
    }

    public void setPushMsgEventListener(PushMsgEventListener listener) {
        this.pushMsgEventListener = listener;
    }

    public void setOnlineEventListener(OnlineEventListener listener) {
        this.onlineEventListener = listener;
    }

    public void dispatchPush(PushMsgEvent event) {
        PushMsgEventListener l = pushMsgEventListener;
        // The lambda captures l, so the listener set at dispatch time is the one called, even if
        // it is replaced before the post runs.
        if (l != null) onMain(() -> l.pushmsgEvent(event));
    }

    public void dispatchOnline() {
        OnlineEventListener l = onlineEventListener;
        if (l != null) onMain(() -> l.onlineEvent(new OnlineEvent()));
    }

    public void dispatchOffline() {
        OnlineEventListener l = onlineEventListener;
        if (l != null) onMain(() -> l.offlineEvent(new OnlineEvent()));
    }

    private static void onMain(Runnable r) {
        // Each call makes a new Handler on the main looper and posts once, so events run in the
        // order they were posted.
        new Handler(Looper.getMainLooper()).post(r);
    }
}
