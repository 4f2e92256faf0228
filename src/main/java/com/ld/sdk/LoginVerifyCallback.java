/*
 * Bridge from the image verification view back to login, created by AccountManager.login when a
 * verification image is configured. A pass performs the deferred AccountApiImpl.login with the
 * saved LoginInfo and listener. A failure reports Result_Error with a fixed message and a null
 * session, and no request is sent.
 */
package com.ld.sdk;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.ui.stackview.VerifyResultListener;

class LoginVerifyCallback implements VerifyResultListener {
    final AccountManager owner;
    final LoginInfo loginInfo;
    final LoginListener listener;

    LoginVerifyCallback(AccountManager accountManager, LoginInfo loginInfo, LoginListener loginListener) {
        this.owner = accountManager;
        this.loginInfo = loginInfo;
        this.listener = loginListener;
    }

    @Override
    public void onVerifyResult(boolean passed) {
        if (passed) {
            AccountApiImpl.getInstance().login(this.loginInfo, this.listener);
        } else {
            // No null check, so the listener given to AccountManager.login must be non-null on
            // this path.
            this.listener.callback(ResultCode.Result_Error, "验证失败", null);
        }
    }
}
