/*
 * Contract for everything a game can ask of the SDK. It covers set-up and release, login in its
 * forms, identity checks and phone binding, payment, the floating window, the exit dialog, and
 * role reporting on entering and leaving the game.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Context;

import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.VerifyIdCardListener;

/** What the SDK offers a game; SdkApiImpl does the work. */
public interface ISdkApi {
    void init(Activity activity, LdInfo ldinfo, InitCallBack initcallBack);
    boolean isInit();
    String getAppSecret();
    /**
     * LdSdkManger always passes isSilence false here; silent login has its own method,
     * loginSilence.
     */
    void showLoginView(Activity activity, boolean isSilence, LoginCallBack loginCallBack);
    void loginSilence(Activity activity, LoginCallBack loginCallBack);
    void showReLoginView(Activity activity, LoginCallBack loginCallBack);
    void showVerifyDialog(VerifyIdCardListener idCardlistener);
    /**
     * The three showVerifyDialog overloads differ in whether an activity and the isBindPhone flag
     * are given.
     */
    void showVerifyDialog(VerifyIdCardListener idCardlistener, boolean isBindPhone);
    void showVerifyDialog(Activity activity, boolean isBindPhone, VerifyIdCardListener idCardlistener);
    void DoRelease(Context context);
    void showChargeView(Activity activity, LdPayInfo ldinfo, PayCallback payCallback);
    void setDebuggable(boolean debug);
    void showFloatWindow(Activity activity, boolean show);
    LdUserInfo getUserInfo();
    void showExitView(Activity activity, ExitCallBack exitcallback);
    void exitGame(Context context, LdGameInfo info);
    void enterGame(Context context, LdGameInfo param, EntryCallback callback);
    void closeDialog();
    void showBindPhone();
}
