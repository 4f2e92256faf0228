/*
 * Forwards each IAccountApi operation to the AccountMgr instance returned by getInstance(). These
 * operations cover init, several kinds of login, account and phone changes, verification codes,
 * messages, coupons, balances, gift packages, uploads and session queries. The class has no
 * fields, so all state it exposes lives in AccountMgr and is read again on every call. Void
 * operations return at once and report through the listener or callback passed with them, while
 * query methods hand back AccountMgr's value directly. Arguments go through without checks or
 * conversion; the only added value is the 0 game id that getGiftData supplies.
 */
package com.ld.sdk.account;

import android.content.Context;

import com.brinonex.net.service.event.OnlineEventListener;
import com.brinonex.net.service.event.PushMsgEventListener;
import com.ld.sdk.account.api.AccountMgr;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.GameInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.ld.sdk.account.listener.CouponCallback;
import com.ld.sdk.account.listener.GameInfoListener;
import com.ld.sdk.account.listener.LDQInfoListener;
import com.ld.sdk.account.listener.LdBitDetailsListener;
import com.ld.sdk.account.listener.LdBitListener;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.listener.MsgListener;
import com.ld.sdk.account.listener.PackageCallback;
import com.ld.sdk.account.listener.ReceiveGiftCallback;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.listener.UploadImageListListener;
import com.ld.sdk.account.listener.UploadImageListener;
import com.ld.sdk.account.listener.VerifyCodeCallback;
import com.ld.sdk.account.listener.VipInfoListener;

import java.util.List;

/**
 * Each method reaches the manager through getInstance() and keeps nothing itself, so changing
 * behaviour means changing AccountMgr rather than this adapter.
 */
public class AccountApiDelegate implements IAccountApi {
    /**
     * Context, init data and listener go to the manager unchanged, and the outcome comes back
     * through the listener. isInit and getInitResult further down query the same manager.
     */
    @Override
    public void init(Context context, InitInfo initInfo, RequestListener listener) {
        AccountMgr.getInstance().init(context, initInfo, listener);
    }

    /**
     * Password or account login uses the same LoginInfo and LoginListener types as the QR-code
     * login below.
     */
    @Override
    public void login(LoginInfo loginInfo, LoginListener listener) {
        AccountMgr.getInstance().login(loginInfo, listener);
    }
    /**
     * 扫码登录
     */
    @Override
    public void qrCodeLoginQRCode(LoginInfo loginInfo, LoginListener listener) {
        // Forwards to AccountMgr.qrCodeLogin, so QR-code login shares the login listener type with
        // the normal login above.
        AccountMgr.getInstance().qrCodeLogin(loginInfo, listener);
    }

    /**
     * The int type is handed over as is; this class gives it no meaning and does not check its
     * range.
     */
    @Override
    public void logoutPage(int type) {
        AccountMgr.getInstance().logoutPage(type);
    }

    /**
     * Registration goes to AccountMgr.registerAccount, and the findPassword and phone-binding
     * methods below follow the same AccountInfo plus RequestListener pattern.
     */
    @Override
    public void accountReg(AccountInfo registerInfo, RequestListener listener) {
        AccountMgr.getInstance().registerAccount(registerInfo, listener);
    }

    @Override
    public void findPassword(AccountInfo findPasswordInfo, RequestListener listener) {
        AccountMgr.getInstance().findPassword(findPasswordInfo, listener);
    }

    @Override
    public void bindPhone(AccountInfo bindPhoneInfo, RequestListener listener) {
        AccountMgr.getInstance().bindPhone(bindPhoneInfo, listener);
    }

    @Override
    public void unBindPhone(AccountInfo unBindPhoneInfo, RequestListener listener) {
        AccountMgr.getInstance().unBindPhone(unBindPhoneInfo, listener);
    }

    @Override
    public void modifyPhone(AccountInfo modifyPhoneInfo, RequestListener listener) {
        AccountMgr.getInstance().modifyPhone(modifyPhoneInfo, listener);
    }

    /**
     * There are two overloads for the same phone and VerifyCodeType. This one reports through the
     * generic RequestListener, and the next one reports through VerifyCodeCallback.
     */
    @Override
    public void waitCode(String phone, VerifyCodeType verifyCodeType, RequestListener listener) {
        AccountMgr.getInstance().waitCode(phone, verifyCodeType, listener);
    }

    /**
     * The callback-based overload is picked by the compiler from the argument's static type, so
     * passing null needs a cast to choose one.
     */
    @Override
    public void waitCode(String phone, VerifyCodeType verifyCodeType, VerifyCodeCallback callback) {
        AccountMgr.getInstance().waitCode(phone, verifyCodeType, callback);
    }

    @Override
    public void updateNickName(AccountInfo updateNickNameInfo, RequestListener listener) {
        AccountMgr.getInstance().updateNickName(updateNickNameInfo, listener);
    }

    @Override
    public void verifyIdCard(AccountInfo accountInfo, RequestListener listener) {
        AccountMgr.getInstance().verifyIdCard(accountInfo, listener);
    }

    @Override
    public void modifyPwdByOldPwd(AccountInfo accountInfo, RequestListener listener) {
        AccountMgr.getInstance().modifyPwdByOldPwd(accountInfo, listener);
    }

    @Override
    public void getMsgList(MsgListener msgListener) {
        AccountMgr.getInstance().getMsgList(msgListener);
    }

    @Override
    public void getNotifyMsg(MsgListener msgListener) {
        AccountMgr.getInstance().getNotifyMsg(msgListener);
    }

    @Override
    public void getMyCoupon(CouponCallback couponCallback) {
        AccountMgr.getInstance().getMyCoupon(couponCallback);
    }

    @Override
    public void getNotifyCoupon(CouponCallback couponCallback) {
        AccountMgr.getInstance().getNotifyCoupon(couponCallback);
    }

    @Override
    public void getVipInfo(VipInfoListener vipInfoListener) {
        AccountMgr.getInstance().getVipInfo(vipInfoListener);
    }

    @Override
    public void getLdBitNum(LdBitListener ldBitListener) {
        AccountMgr.getInstance().getLdBitNum(ldBitListener);
    }

    @Override
    public void addReceivePackage(int packageId, String packageName, String giftCode, String packageDesc) {
        // No listener is taken, so the caller gets no result or error for this call. The gift
        // code is passed on as given.
        AccountMgr.getInstance().addReceivePackage(packageId, packageName, giftCode, packageDesc);
    }

    @Override
    public void getActiveDetails(LdBitDetailsListener ldBitAvtiveDetailsListener) {
        AccountMgr.getInstance().getActiveDetails(ldBitAvtiveDetailsListener);
    }

    @Override
    public void onBespeak(String gameId, RequestListener listener) {
        AccountMgr.getInstance().onBespeak(gameId, listener);
    }

    /**
     * Single article image upload: the Alibaba OSS progress callback receives PutObjectRequest
     * transfer progress, while the UploadImageListener gets the upload result. The type argument
     * passes through unchanged.
     */
    @Override
    public void onArticleImageUpload(String imabeName, int type, OSSProgressCallback<PutObjectRequest> callback, UploadImageListener listener) {
        AccountMgr.getInstance().onArticleImageUpload(imabeName, type, callback, listener);
    }

    /**
     * The list overload forwards to AccountMgr.onAvatarImageListUpload with the same type. Its
     * result arrives through UploadImageListListener rather than the single-image listener.
     */
    @Override
    public void onArticleImageUpload(List<String> imabeList, int type, OSSProgressCallback<PutObjectRequest> callback, UploadImageListListener listener) {
        AccountMgr.getInstance().onAvatarImageListUpload(imabeList, type, callback, listener);
    }

    /**
     * Avatar upload takes no type argument, unlike the article uploads above.
     */
    @Override
    public void onAvatarImageUpload(String imabeName, OSSProgressCallback<PutObjectRequest> callback, UploadImageListener listener) {
        AccountMgr.getInstance().onAvatarImageUpload(imabeName, callback, listener);
    }

    /**
     * The feedback uploads come as a list overload and a single-path overload. The compiler picks
     * one by whether a List or a String is passed.
     */
    @Override
    public void onFeedbackImageUpload(List<String> filePathList, OSSProgressCallback<PutObjectRequest> callback, UploadImageListListener listener) {
        AccountMgr.getInstance().onFeedbackImageUpload(filePathList, callback, listener);
    }

    @Override
    public void onFeedbackImageUpload(String filePath, OSSProgressCallback<PutObjectRequest> callback, UploadImageListener listener) {
        AccountMgr.getInstance().onFeedbackImageUpload(filePath, callback, listener);
    }

    /**
     * The video upload uses the same progress callback and single-result listener types as the
     * image uploads.
     */
    @Override
    public void onFeedbackVideoUpload(String filePath, OSSProgressCallback<PutObjectRequest> callback, UploadImageListener listener) {
        AccountMgr.getInstance().onFeedbackVideoUpload(filePath, callback, listener);
    }

    @Override
    public void entry_game(GameInfo gameInfo, RequestListener listener) {
        AccountMgr.getInstance().entry_game(gameInfo, listener);
    }

    /**
     * Hands an already obtained login result string to AccountMgr together with the listener. This
     * class does not parse or check the string.
     */
    @Override
    public void setLoginResult(String loginResult, LoginListener loginListener) {
        AccountMgr.getInstance().setLoginResult(loginResult, loginListener);
    }

    @Override
    public void getLDQVersionInfo(LDQInfoListener ldqInfoListener) {
        AccountMgr.getInstance().getLDQVersionInfo(ldqInfoListener);
    }

    @Override
    public void onFunnel(String funnelId, String extra, RequestListener listener) {
        AccountMgr.getInstance().onFunnel(funnelId, extra, listener);
    }

    @Override
    public void receiveGift(String gameId, String giftId, String uid, ReceiveGiftCallback receiveGiftCallback) {
        // The public name is receiveGift but the manager method is receivePackageCode. The user
        // id is passed through unchanged.
        AccountMgr.getInstance().receivePackageCode(gameId, giftId, uid, receiveGiftCallback);
    }

    /**
     * Calls the same manager method as getGameInfo with a fixed game id of 0. For example,
     * getGiftData(l) behaves exactly like getGameInfo(0, l).
     */
    @Override
    public void getGiftData(GameInfoListener gameInfoListener) {
        AccountMgr.getInstance().getGiftData(0, gameInfoListener);
    }

    /**
     * The caller's int game id is passed straight into getGiftData. A game id of 0 therefore
     * matches the no-argument getGiftData above.
     */
    @Override
    public void getGameInfo(int gameId, GameInfoListener gameInfoListener) {
        AccountMgr.getInstance().getGiftData(gameId, gameInfoListener);
    }

    /**
     * Forwards to AccountMgr.getUserBespeakInfo. The result comes through UploadImageListListener,
     * the same listener type the list uploads use.
     */
    @Override
    public void getBespeakData(UploadImageListListener listener) {
        AccountMgr.getInstance().getUserBespeakInfo(listener);
    }

    @Override
    public void cancelLogin() {
        AccountMgr.getInstance().cancelLogin();
    }

    @Override
    public void getPackageData(PackageCallback packageCallback) {
        AccountMgr.getInstance().getPackageData(packageCallback);
    }

    @Override
    public void getMyPackage(PackageCallback packageCallback) {
        AccountMgr.getInstance().getMyPackage(packageCallback);
    }

    /**
     * Both listeners go to the manager: one is for push-message events and the other for
     * online-state events.
     */
    @Override
    public void startKeepAlive(PushMsgEventListener pushMsgEventListener, OnlineEventListener onlineEventListener) {
        AccountMgr.getInstance().startKeepAlive(pushMsgEventListener, onlineEventListener);
    }

    @Override
    public void getLoginQRCode(RequestListener requestListener) {
        AccountMgr.getInstance().getLoginQRCode(requestListener);
    }

    /**
     * Verify, refuse and scan below all take the same qrCodeVerify string, and each one forwards
     * it to the manager method of the same name.
     */
    @Override
    public void loginQRcodeVerify(String qrCodeVerify, RequestListener requestListener) {
        AccountMgr.getInstance().loginQRcodeVerify(qrCodeVerify, requestListener);

    }

    @Override
    public void loginQRcodeRefuse(String qrCodeVerify, RequestListener requestListener) {
        AccountMgr.getInstance().loginQRcodeRefuse(qrCodeVerify, requestListener);

    }

    @Override
    public void loginQRcodeScan(String qrCodeVerify, RequestListener requestListener) {
        AccountMgr.getInstance().loginQRcodeScan(qrCodeVerify, requestListener);
    }

    @Override
    public void tovoidUser(RequestListener requestListener) {
        AccountMgr.getInstance().tovoidUser(requestListener);
    }

    /**
     * Unlike the listener-based calls, this one is synchronous from the caller's view and returns
     * the manager's boolean for the given session.
     */
    @Override
    public boolean autoLogin(Session session) {
        return AccountMgr.getInstance().autoLogin(session);
    }

    /**
     * This and the following getters and is-checks return AccountMgr's value at call time. Nothing
     * is cached here, so each call reflects the manager's current state.
     */
    @Override
    public String getChannelId() {
        return AccountMgr.getInstance().getChannelId();
    }

    @Override
    public Session getCurSession() {
        return AccountMgr.getInstance().getCurSession();
    }

    @Override
    public String getGameId() {
        return AccountMgr.getInstance().getGameId();
    }

    @Override
    public InitResult getInitResult() {
        return AccountMgr.getInstance().getInitResult();
    }

    @Override
    public int getRealAuth() {
        return AccountMgr.getInstance().getRealAuth();
    }

    @Override
    public int getRegType() {
        return AccountMgr.getInstance().getRegType();
    }

    @Override
    public String getSunChannelId() {
        return AccountMgr.getInstance().getSunChannelId();
    }

    @Override
    public String getUpdateDownloadUrl() {
        return AccountMgr.getInstance().getUpdateDownloadUrl();
    }

    @Override
    public int getUpdateVersionCode() {
        return AccountMgr.getInstance().getUpdateVersionCode();
    }

    @Override
    public String getUserId() {
        return AccountMgr.getInstance().getUserId();
    }

    @Override
    public String getUserToken() {
        return AccountMgr.getInstance().getUserToken();
    }

    /**
     * The game id here is an int, while onBespeak above takes it as a String. Callers holding one
     * form must convert it before using the other.
     */
    @Override
    public boolean isBespeak(int gameId) {
        return AccountMgr.getInstance().isBespeak(gameId);
    }

    @Override
    public boolean isCloseBaidu() {
        return AccountMgr.getInstance().isCloseBaidu();
    }

    @Override
    public boolean isInit() {
        return AccountMgr.getInstance().isInit();
    }

    @Override
    public boolean isLogin() {
        return AccountMgr.getInstance().isLogin();
    }

    @Override
    public boolean isPayVerifyCard() {
        return AccountMgr.getInstance().isPayVerifyCard();
    }

    /**
     * The package id is an int here, as in addReceivePackage, but querGiftCode below takes it as a
     * String.
     */
    @Override
    public boolean isReceivePackage(int id) {
        return AccountMgr.getInstance().isReceivePackage(id);
    }

    @Override
    public boolean isUpdate() {
        return AccountMgr.getInstance().isUpdate();
    }

    @Override
    public String querGiftCode(String packageId) {
        // The package id string is passed through, and the gift code comes back directly from
        // AccountMgr.
        return AccountMgr.getInstance().querGiftCode(packageId);
    }
}
