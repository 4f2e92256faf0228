/*
 * Turns an account-layer login result into the game's LoginCallBack. On a result with a session it
 * also starts the keep-alive connection with the owner's push and online listeners. Unlike
 * LoginCallbackWrapper, it folds codes into a smaller result set and calls the callback without a
 * null check, so it needs a non-null LoginCallBack.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

class LoginResultHandler implements LoginListener {

    final SdkApiImpl owner;
    final LoginCallBack callback;
    final Activity activity;

    @Override
    public void callback(int code, String message, Session session) {
        if (reportsCodeOnly(code)) {
            callback.callback(code, "", "", "", message);
        }else if(session != null){
            // 1000 and 3002 map to 0, other codes above 1000 map to 1
            int resultCode = (code == ResultCode.Result_Success ||
                    code == ResultCode.Result_Error_Login_Toast_CardId) ? 0 : (code > ResultCode.Result_Success ? 1 : code);
            // refreshGameSession gets the original code, not the folded resultCode, so it can
            // still tell the two success codes apart.
            owner.refreshGameSession(activity, code, session.userName);
            owner.showFloatWindow(activity, true);
            // Codes at or below Result_Success that are neither listed above nor mapped by the
            // condition pass through unchanged.
            callback.callback(resultCode, session.sessionId,
                    session.timestamp, session.sign, message);
            // Keep-alive starts only on this session path, and only after the game has been told
            // about the login.
            AccountApiImpl.getInstance().startKeepAlive(owner.pushListener, owner.onlineListener);
        }else {
            callback.callback(code, "", "", "", message);
        }
    }

    /** The error and quit codes that reach the game without the session's fields. */
    static boolean reportsCodeOnly(int code) {
        // LoginCallbackWrapper also uses this check, so adding or removing a code here changes how
        // both handlers report it.
        return code == ResultCode.Result_Error || code == ResultCode.Result_Error_Network || code == ResultCode.Result_Error_Exception
                || code == ResultCode.Result_Error_Param || code == ResultCode.QUIT_GAME || code == ResultCode.QUIT_LOGIN;
    }

    LoginResultHandler(SdkApiImpl owner, LoginCallBack callback, Activity activity) {
        this.owner = owner;
        this.callback = callback;
        this.activity = activity;
    }
}
