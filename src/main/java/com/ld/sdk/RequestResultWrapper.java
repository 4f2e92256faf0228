/*
 * Wraps the listener from AccountManager.requestVerifyCode so the event opened there is closed on
 * every reply. It passes a null message on success and the server message otherwise, then notifies
 * the caller's listener if one was given.
 */
package com.ld.sdk;

import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.listener.RequestListener;

class RequestResultWrapper implements RequestListener {
    final AccountManager owner;
    final int eventId;
    final RequestListener listener;

    RequestResultWrapper(AccountManager accountManager, int eventId, RequestListener requestListener) {
        this.owner = accountManager;
        this.eventId = eventId;
        this.listener = requestListener;
    }

    @Override
    public void callback(int code, String message) {
        com.ld.sdk.analytics.FloatWindowTracker.getInstance().finishEvent(this.owner.activity, this.eventId, code == ResultCode.Result_Success ? null : message);
        if (this.listener != null) {
            this.listener.callback(code, message);
        }
    }
}
