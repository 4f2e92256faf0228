package com.ld.sdk;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

class LoginResultWrapper implements LoginListener {
    final AccountManager owner;
    final String loginWay;
    final int eventId;

    LoginResultWrapper(AccountManager accountManager, String str, int i) {
        this.owner = accountManager;
        this.loginWay = str;
        this.eventId = i;
    }

    @Override
    public void callback(int i, String str, Session session) {
        if ((i == 2 || i == 3) && this.owner.loginListener != null) {
            this.owner.loginListener.callback(2, str, session);
            return;
        }
        if (!this.loginWay.equals("auto_login") && (this.loginWay.equals("wx") || this.loginWay.equals("qq"))) {
            com.ld.sdk.analytics.FloatWindowTracker.getInstance().finishEvent(this.owner.activity, this.eventId, (i == 1000 || i == 3002) ? null : str);
        }
        if (this.owner.secondaryLoginListener != null) {
            this.owner.secondaryLoginListener.callback(i, str, session);
        }
    }
}
