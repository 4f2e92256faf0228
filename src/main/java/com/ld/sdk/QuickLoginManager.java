/*
 * Singleton that starts a qq or wx login through an external login activity and feeds its reply
 * back into AccountManager. launchLogin saves the activity, type and caller listener and opens an
 * analytics event. It then starts the activity if it resolves, or otherwise asks AccountManager
 * for app info through LoginInfoCallback. The reply arrives at handleLoginResult, which decrypts
 * the payload and calls submitLoginResult with the saved type and event id. startLogin reuses the
 * fields saved by an earlier launchLogin. The caller hears outcomes as a click on a throwaway View
 * whose tag identifies the case.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.ui.dialogs.LoginPromptDialog;
import com.ld.sdk.account.ui.dialogs.UpgradePromptDialog;
import com.ld.sdk.common.util.CryptoUtil;
import com.ld.sdk.common.util.LdToastUitl;

public class QuickLoginManager {
    private static QuickLoginManager instance;
    private Activity activity;
    /**
     * Set by showLoadingDialog during auto_login; startLogin then picks the provider from the
     * saved user instead of reusing loginType.
     */
    private boolean autoLoginFlag;
    private View.OnClickListener callback;
    private LoginPromptDialog loadingDialog;


    /**
     * Guards startLoginActivity against double launches; handleLoginResult clears it.
     */
    boolean launching;
    private int loginEventId;
    private String loginType;

    public static synchronized QuickLoginManager getInstance() {
        if (instance == null) {
            instance = new QuickLoginManager();
        }
        return instance;
    }

    public void startLogin() {
        if (!this.autoLoginFlag) {
            launchLogin(this.activity, this.loginType, this.callback);
            return;
        }
        // The saved user is marked so it won't auto-login again. A loginWay of 3 picks qq; any
        // other value, or no saved user, falls back to wx.
        Session autoLoadUser = AccountFileSystem.getInstance().autoLoadUser(this.activity);
        if (autoLoadUser != null) {
            autoLoadUser.autoLogin = 0;
            AccountFileSystem.getInstance().syncSaveUserData(this.activity, autoLoadUser);
            if (autoLoadUser.loginWay == 3) {
                launchLogin(this.activity, "qq", this.callback);
                return;
            }
        }
        launchLogin(this.activity, "wx", this.callback);
    }

    public void launchLogin(Activity activity, String loginType, View.OnClickListener callback) {
        try {
            this.activity = activity;
            this.loginType = loginType;
            this.callback = callback;
            // Events are opened only for qq and wx, so other types keep the previous loginEventId.
            if (loginType.equals("qq") || loginType.equals("wx")) {
                String eventKey = loginType.equals("qq") ? "qq_login" : "wechat_login";
                String eventName = loginType.equals("qq") ? "QQ登录" : "微信登录";
                this.loginEventId = com.ld.sdk.analytics.FloatWindowTracker.getInstance().startEvent(eventKey, eventName);
            }
            Intent intent = new Intent();
            intent.setClassName("com.android.flysilkworm", "com.android.accountmanager.LoginActivity");
            // resolveActivity returns null when no installed app provides that component.
            if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                startLoginActivity(intent);
            } else {
                // The login activity cannot be resolved; query the app info first
                AccountManager.getInstance().requestQInfo(new LoginInfoCallback(this, intent, activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void showLoadingDialog(final String downloadUrl, final boolean isUpdate) {
        // During auto_login the caller is told through a tag-104 click, and autoLoginFlag is set
        // before the prompt appears.
        if (this.loginType.equals("auto_login") && this.callback != null) {
            this.autoLoginFlag = true;
            View view = new View(this.activity);
            view.setTag(104);
            view.setOnClickListener(this.callback);
            view.performClick();
        }
        // A prompt already on screen is kept rather than stacking a second one.
        if (this.loadingDialog == null || !this.loadingDialog.isShowing()) {
            this.loadingDialog = new LoginPromptDialog(this.activity);
            this.loadingDialog.showPrompt(this.activity, this.loginType, downloadUrl, isUpdate);
        }
    }

    final void startLoginActivity(Intent intent) {
        // Repeat calls are dropped while launching is true.
        if (this.launching) {
            return;
        }
        this.launching = true;
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one; ResetFlagTask runs two seconds later.
        new Handler().postDelayed(new ResetFlagTask(this), 2000L);
        intent.putExtra("login_type", this.loginType);
        intent.putExtra("game_id", AccountApiImpl.getInstance().getGameId());
        intent.putExtra("channel_id", AccountApiImpl.getInstance().getChannelId());
        intent.putExtra("sun_channel_id", AccountApiImpl.getInstance().getSunChannelId());
        intent.putExtra("appSecret", LdSdkManger.getInstance().getAppSecret());
        intent.putExtra("packageName", this.activity.getPackageName());
        intent.putExtra("isNew", true);
        intent.setPackage(this.activity.getPackageName());
        // The host activity receives the reply under request code 1123.
        this.activity.startActivityForResult(intent, 1123);
        // Closes any prompt left by showLoadingDialog once the activity has been started.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    public void handleLoginResult(Intent intent) {
        try {
            this.launching = false;
            // A missing code reads as -2, which matches no branch, so nothing happens beyond
            // clearing launching.
            int code = intent.getIntExtra("code", -2);
            String desc = intent.getStringExtra("desc");
            String secretKey = intent.getStringExtra("secretKey");
            String result = intent.getStringExtra("result");
            boolean isNewVersion = intent.getBooleanExtra("isNewVersion", false);
            // Codes 0 and 1 both count as success. Without isNewVersion, the upgrade prompt is
            // shown and nothing is submitted.
            if ((code == 1 || code == 0) && !isNewVersion) {
                new UpgradePromptDialog(this.activity);
                return;
            }
            if (code == 1 || code == 0) {
                // Decrypted first with CryptoUtil.KEY, then with the returned secretKey. With no
                // secretKey the raw result is submitted.
                if (secretKey != null && !secretKey.equals("")) {
                    result = CryptoUtil.decrypt(CryptoUtil.decrypt(result, CryptoUtil.KEY), secretKey);
                }
                AccountManager.getInstance().submitLoginResult(result, this.loginType, this.loginEventId);
            } else if (code == -1) {
                handleLoginError(desc);
            }
        } catch (Exception e) {
            // Any failure here, decryption included, is reported as a login error with a fixed
            // message.
            e.printStackTrace();
            handleLoginError("登录失败");
        }
    }

    private void handleLoginError(String message) {
        // Closes the analytics event with the error message, then notifies the caller with a
        // tag-11 click and a toast. With no callback only the event is closed.
        com.ld.sdk.analytics.FloatWindowTracker.getInstance().finishEvent(this.activity, this.loginEventId, message);
        if (this.callback != null) {
            View view = new View(this.activity);
            view.setTag(11);
            view.setOnClickListener(this.callback);
            view.performClick();
            LdToastUitl.ToastMessage(this.activity, message);
        }
    }

}
