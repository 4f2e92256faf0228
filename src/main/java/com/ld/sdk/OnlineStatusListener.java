/*
 * Receives connection events from the keep-alive service. An offline event is posted to the main
 * handler as an OfflineTask, because that work touches dialogs and views. An online event only
 * prints a message to standard output.
 */
package com.ld.sdk;

import com.brinonex.net.service.event.OnlineEvent;
import com.brinonex.net.service.event.OnlineEventListener;

class OnlineStatusListener implements OnlineEventListener {

    final SdkApiImpl owner;

    @Override
    public void offlineEvent(OnlineEvent onlineEvent) {
        AccountManager.getInstance().getMainHandler().post(new OfflineTask(this));
    }

    @Override
    public void onlineEvent(OnlineEvent onlineEvent) {
        System.out.print("连接成功");
    }

    OnlineStatusListener(SdkApiImpl owner) {
        this.owner = owner;
    }
}
