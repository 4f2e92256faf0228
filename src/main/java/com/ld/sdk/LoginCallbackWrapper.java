/*
 * Adapts an account-layer login result into the game's LoginCallBack and passes the raw code
 * through unchanged. Codes accepted by LoginResultHandler.reportsCodeOnly, and any result without
 * a session, reach the game with empty strings for the session fields. A result that carries a
 * session first refreshes the game session and shows the float window.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

class LoginCallbackWrapper implements LoginListener {

    final SdkApiImpl owner;
    final LoginCallBack callback;
    final Activity activity;

    @Override
    public void callback(int code, String message, Session session) {
        // With a null callback the whole result is dropped, including the session refresh and the
        // float window.
        if(callback != null){
            if (LoginResultHandler.reportsCodeOnly(code)) {
                callback.callback(code, "", "", "", message);
            } else if (session != null) {
                owner.refreshGameSession(activity, code, session.userName);
                owner.showFloatWindow(activity, true);
                callback.callback(code, session.sessionId, session.timestamp,
                        session.sign, message);
            } else {
                callback.callback(code, "", "", "", message);
            }
        }
    }

    LoginCallbackWrapper(SdkApiImpl owner, LoginCallBack callback, Activity activity) {
        this.owner = owner;
        this.callback = callback;
        this.activity = activity;
    }
}
