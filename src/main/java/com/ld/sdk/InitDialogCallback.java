/*
 * Handles the result of the SDK initialization request that runs while a dialog is on screen. The
 * dialog is always dismissed first. A success code then opens the login screen with the caller's
 * activity, flag and callback, and any other code fails the login callback at once.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.listener.RequestListener;

/**
 * 初始化弹窗回调
 */
class InitDialogCallback implements RequestListener {

    final SdkApiImpl host;
    final Dialog dialog;
    final Activity activity;
    final boolean needLoginAfterInit;
    final LoginCallBack loginCallback;

    @Override
    public void callback(int code, String message) {
        dialog.dismiss();
        if (code == ResultCode.Result_Success) {
            host.launchLoginActivity(activity, needLoginAfterInit, loginCallback);
        } else {
            // Code 1 with null session fields tells the game that login cannot go ahead because
            // initialization failed; the login screen is never opened on this path.
            loginCallback.callback(1, null, null, null, "初始化异常, 无法登陆");
        }
    }

    InitDialogCallback(SdkApiImpl host, Dialog dialog, Activity activity, boolean needLoginAfterInit, LoginCallBack loginCallback) {
        this.host = host;
        this.dialog = dialog;
        this.activity = activity;
        this.needLoginAfterInit = needLoginAfterInit;
        this.loginCallback = loginCallback;
    }
}
