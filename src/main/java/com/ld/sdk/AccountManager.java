/*
 * Process-wide singleton that fronts account operations: it forwards login, verify-code, funnel,
 * balance and info requests to AccountApiImpl, wrapping listeners so analytics events get closed
 * and results reach the right callbacks. Replies come back through LoginResultWrapper,
 * RequestResultWrapper, LdBitBroadcaster and QInfoCallback. These read and write this object's
 * package-private fields, so those fields are shared state. The activity set by setActivity is
 * used both for analytics and as the host of the user center popup, which showUserCenterPopup
 * builds on the main thread through ShowPopupTask.
 */
package com.ld.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LDQInfoListener;
import com.ld.sdk.account.listener.LdBitListener;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.listener.RequestListener;

import java.util.ArrayList;
import java.util.List;

public class AccountManager {
    private static AccountManager instance;
    private AccountInfo accountInfo;
    Activity activity;
    LoginListener loginListener;
    /**
     * Receives non-quit login results from LoginResultWrapper. dispatchLoginResult clears it, so
     * one registration serves results only until the next dispatch.
     */
    LoginListener secondaryLoginListener;
    /**
     * Created lazily by addLdBitListener before any LdBitBroadcaster exists, so the broadcaster
     * always finds it non-null.
     */
    List<LdBitListener> ldBitListeners;
    private boolean pending;
    /**
     * Written by QInfoCallback with every reply, failed ones included. requestQInfo reuses it only
     * when its code is 1.
     */
    LDQInfoResult qInfoResult;
    UserCenterPopupWindow userCenterPopup;
    com.ld.sdk.account.ui.dialogs.DialogResultListener popupCallback;
    private Handler mainHandler;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public synchronized static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setSecondaryLoginListener(LoginListener loginListener) {
        this.secondaryLoginListener = loginListener;
    }

    /**
     * Drops the secondary listener before notifying the primary one, so later results routed by
     * LoginResultWrapper no longer reach it.
     */
    public void dispatchLoginResult(int code, String message, Session session) {
        this.secondaryLoginListener = null;
        LoginListener loginListener = this.loginListener;
        if (loginListener != null) {
            loginListener.callback(code, message, session);
        }
    }


  public void login(final Activity activity, final LoginInfo loginInfo, final LoginListener loginListener) {
        // Non-auto logins go through image verification first when the server provides one
        if (!loginInfo.loginmode.equals("auto") && AccountApiImpl.getInstance().getInitResult() != null && AccountApiImpl.getInstance().getInitResult().verifyimgUrl != null) {
            // On a pass, LoginVerifyCallback makes the same AccountApiImpl.login call as the else
            // branch. On a failure it reports Result_Error to loginListener without sending a
            // request.
            new com.ld.sdk.account.ui.stackview.ImageVerifyView(activity, new LoginVerifyCallback(this, loginInfo, loginListener));
        } else {
            AccountApiImpl.getInstance().login(loginInfo, loginListener);
        }
    }

    /**
     * LoginResultWrapper closes event eventId for wx and qq logins. It sends quit codes to
     * loginListener and everything else to secondaryLoginListener.
     */
    public void submitLoginResult(String result, String loginWay, int eventId) {
        AccountApiImpl.getInstance().setLoginResult(result, new LoginResultWrapper(this, loginWay, eventId));
    }

    public void requestVerifyCode(String phone, VerifyCodeType verifyCodeType, RequestListener requestListener) {
        // The event opened here is closed by RequestResultWrapper when the server answers, with a
        // null message on success.
        int eventId = com.ld.sdk.analytics.FloatWindowTracker.getInstance().startEvent("verify_code", "获取验证码");
        AccountApiImpl.getInstance().waitCode(phone, verifyCodeType, new RequestResultWrapper(this, eventId, requestListener));
    }

    public void addLdBitListener(LdBitListener ldBitListener) {
        if (this.ldBitListeners == null) {
            this.ldBitListeners = new ArrayList();
        }
        // A listener already in the list is not added again, but the balance query below still
        // runs.
        if (!this.ldBitListeners.contains(ldBitListener)) {
            this.ldBitListeners.add(ldBitListener);
        }
        // Every call triggers a fresh query, and LdBitBroadcaster fans the reply out to all
        // registered listeners, not only the one just added.
        AccountApiImpl.getInstance().getLdBitNum(new LdBitBroadcaster(this));
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void requestQInfo(LDQInfoListener listener) {
        // The cache is served only when it succeeded (code 1) and a listener exists. A null
        // listener still triggers a fetch that refreshes the cache.
        if (this.qInfoResult != null && this.qInfoResult.code == 1 && listener != null) {
            listener.callback(this.qInfoResult);
        } else {
            AccountApiImpl.getInstance().getLDQVersionInfo(new QInfoCallback(this, listener));
        }
    }

    public void reportFunnel(int funnelId, int extra, RequestListener requestListener) {
        // Both ints are sent as decimal strings, e.g. 7 and 0 become "7" and "0".
        AccountApiImpl.getInstance().onFunnel(funnelId + "", extra + "", requestListener);
    }

    public boolean isRealNameMissing() {
        // A null or empty realName counts as missing. If reading the session throws, the method
        // reports false.
        try {
            Session curSession = AccountApiImpl.getInstance().getCurSession();
            return curSession.realName == null || curSession.realName.equals("");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setPopupCallback(com.ld.sdk.account.ui.dialogs.DialogResultListener dialogResultListener) {
        this.popupCallback = dialogResultListener;
    }

    public void showUserCenterPopup(final int pageIndex) {
        Activity activity = this.activity;
        // Without a live host activity the request is silently dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // setActivity normally creates the handler; this covers calls made before it.
        if (this.mainHandler == null) {
            this.mainHandler = new Handler(Looper.getMainLooper());
        }
        // Posting to the main looper lets callers on any thread open the popup. ShowPopupTask
        // builds a new window or switches the showing one to pageIndex.
        this.mainHandler.post(new ShowPopupTask(this, pageIndex));
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        // A new handler is made on every call; it always targets the main looper.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public Activity getActivity() {
        return this.activity;
    }

    public Session getCurrentSession() {
        return AccountApiImpl.getInstance().getCurSession();
    }

    public boolean isPending() {
        return this.pending;
    }

    public boolean isBaiduClosed() {
        return AccountApiImpl.getInstance().isCloseBaidu();
    }

    public Handler getMainHandler() {
        return this.mainHandler;
    }

    public boolean isUserCenterClosed() {
        // True when no popup was ever created or the last one is no longer showing.
        return this.userCenterPopup == null || !this.userCenterPopup.isShowing();
    }

    public AccountInfo getAccountInfo() {
        return this.accountInfo;
    }
}
