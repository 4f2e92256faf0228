/*
 * Receives the outcome of AccountManager.submitLoginResult and decides who hears it. Quit codes go
 * to the primary listener as QUIT_LOGIN. Otherwise the analytics event is closed for wx and qq
 * logins and the result goes to the secondary listener.
 */
package com.ld.sdk;

import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

class LoginResultWrapper implements LoginListener {
    final AccountManager owner;
    final String loginWay;
    final int eventId;

    LoginResultWrapper(AccountManager accountManager, String loginWay, int eventId) {
        this.owner = accountManager;
        this.loginWay = loginWay;
        this.eventId = eventId;
    }

    @Override
    public void callback(int code, String message, Session session) {
        // QUIT_GAME is reported as QUIT_LOGIN. With no primary listener set, quit codes fall
        // through to the normal path below.
        if ((code == ResultCode.QUIT_LOGIN || code == ResultCode.QUIT_GAME) && this.owner.loginListener != null) {
            this.owner.loginListener.callback(ResultCode.QUIT_LOGIN, message, session);
            return;
        }
        if (!this.loginWay.equals("auto_login") && (this.loginWay.equals("wx") || this.loginWay.equals("qq"))) {
            // Success and the card-id toast code both close the event with a null message; any
            // other code passes the server message along.
            com.ld.sdk.analytics.FloatWindowTracker.getInstance().finishEvent(this.owner.activity, this.eventId, (code == ResultCode.Result_Success || code == ResultCode.Result_Error_Login_Toast_CardId) ? null : message);
        }
        // With no secondary listener registered, the result reaches no one.
        if (this.owner.secondaryLoginListener != null) {
            this.owner.secondaryLoginListener.callback(code, message, session);
        }
    }
}
