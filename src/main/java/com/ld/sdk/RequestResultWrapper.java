package com.ld.sdk;

import com.ld.sdk.account.listener.RequestListener;

class RequestResultWrapper implements RequestListener {
    final AccountManager owner;
    final int eventId;
    final RequestListener listener;

    RequestResultWrapper(AccountManager accountManager, int i, RequestListener requestListener) {
        this.owner = accountManager;
        this.eventId = i;
        this.listener = requestListener;
    }

    @Override
    public void callback(int i, String str) {
        com.ld.sdk.analytics.FloatWindowTracker.getInstance().finishEvent(this.owner.activity, this.eventId, i == 1000 ? null : str);
        RequestListener requestListener = this.listener;
        if (requestListener != null) {
            requestListener.callback(i, str);
        }
    }
}
