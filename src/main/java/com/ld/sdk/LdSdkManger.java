/*
 * Lazily created singleton facade the game talks to. Each instance method forwards to the
 * instance's one SdkApiImpl, sometimes fixing an argument. Because the instance is created only
 * once, all calls share that SdkApiImpl and its state. showLdPayment is static and goes straight
 * to SdkApiImpl.startPay.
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

/** The SDK's public face: every call hands on to one SdkApiImpl. */
public class LdSdkManger {
    private static LdSdkManger instance;
    private final SdkApiImpl api = new SdkApiImpl();

    /**
     * synchronized keeps two threads from each creating an instance on the first call.
     */
    public static synchronized LdSdkManger getInstance() {
        if (instance == null) {
            instance = new LdSdkManger();
        }
        return instance;
    }

    /**
     * Independent of the singleton: every id and the user are given explicitly and passed on
     * unchanged.
     */
    public static void showLdPayment(Activity activity, String gameId, String channel, String sunChannel, String appSecret, String username, String uid, LdPayInfo payInfo, PayCallback payCallback) {
        SdkApiImpl.startPay(activity, gameId, channel, sunChannel, appSecret, username, uid, payInfo, payCallback);
    }

    public void init(Activity activity, LdInfo info, InitCallBack callBack) {
        api.init(activity, info, callBack);
    }

    public String getAppSecret() {
        return api.getAppSecret();
    }

    public void showLoginView(Activity activity, LoginCallBack callBack) {
        // Always shows the non-silent login page.
        api.showLoginView(activity, false, callBack);
    }

    public void loginSilence(Activity activity, LoginCallBack callBack) {
        api.loginSilence(activity, callBack);
    }

    public LdUserInfo getUserInfo() {
        return api.getUserInfo();
    }

    public void verifyIdCard(VerifyIdCardListener listener) {
        // Uses the one-argument showVerifyDialog, with no activity and no bind-phone flag.
        api.showVerifyDialog(listener);
    }

    public void showChargeView(Activity activity, LdPayInfo payInfo, PayCallback callback) {
        api.showChargeView(activity, payInfo, callback);
    }

    public void showExitView(Activity activity, ExitCallBack callBack) {
        api.showExitView(activity, callBack);
    }

    public void enterGame(Context context, LdGameInfo info, EntryCallback callback) {
        api.enterGame(context, info, callback);
    }

    public void showFloatView(Activity activity) {
        // Showing and hiding the floating window both map onto showFloatWindow, with true here and
        // false in hideFlowView.
        api.showFloatWindow(activity, true);
    }

    public void hideFlowView(Activity activity) {
        api.showFloatWindow(activity, false);
    }

    public void showBingPhone() {
        api.showBindPhone();
    }

    public void closeDialog() {
        api.closeDialog();
    }

    public void DoRelease(Context context) {
        api.DoRelease(context);
    }
}
