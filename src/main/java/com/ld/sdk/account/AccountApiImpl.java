/*
 * Lazily created singleton that forwards each account operation to one IAccountApi, an
 * AccountApiDelegate built in the constructor. Each method passes its arguments straight through
 * and returns the delegate's value unchanged, so behaviour, threading and listener calls are all
 * decided by the delegate. The delegate is held in a static field, so every instance shares
 * whichever delegate was assigned last.
 */
package com.ld.sdk.account;

import android.content.Context;

import com.brinonex.net.service.event.OnlineEventListener;
import com.brinonex.net.service.event.PushMsgEventListener;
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

public class AccountApiImpl {
    //账号服务接口
    private static IAccountApi iAccountApi;
    /**
     * Created on the first getInstance call; nothing in this class resets it.
     */
    private static AccountApiImpl instance;
    /**
     * synchronized makes the null check and the creation one atomic step, so threads that call
     * this at the same moment the first time share a single object; every later call still takes
     * the class lock.
     */
    public static synchronized AccountApiImpl getInstance() {
        if (instance == null)
            instance = new AccountApiImpl();
        return instance;
    }

    /**
     * Each construction assigns a fresh AccountApiDelegate to the static field, so building
     * another instance with new also replaces the delegate that the getInstance object forwards
     * to.
     */
    public AccountApiImpl() {
        iAccountApi = new AccountApiDelegate();
    }

    /**
     * Results come back through RequestListener as a code and a message. InitDialogCallback is one
     * such listener: it treats ResultCode.Result_Success as success and any other code as an
     * initialization failure.
     */
    public void init(Context context, InitInfo initInfo, RequestListener listener) {
        iAccountApi.init(context, initInfo, listener);
    }

    /**
     * The LoginListener gets a code, a message and a Session. LoginResultHandler and
     * LoginCallbackWrapper are listeners that turn these into the game's LoginCallBack.
     */
    public void login(LoginInfo info, LoginListener loginListener) {
        iAccountApi.login(info, loginListener);
    }

    public void qrCodeLoginQRCode(LoginInfo loginInfo, LoginListener loginListener) {
        iAccountApi.qrCodeLoginQRCode(loginInfo, loginListener);
    }

    /**
     * The int type passes through unchanged; OfflineTask calls this with 88 when the connection
     * goes offline.
     */
    public void logoutPage(int type) {
        iAccountApi.logoutPage(type);
    }

    public void accountReg(AccountInfo accountInfo, RequestListener listener) {
        iAccountApi.accountReg(accountInfo, listener);
    }

    public void findPassword(AccountInfo accountInfo, RequestListener listener) {
        iAccountApi.findPassword(accountInfo, listener);
    }

    public void bindPhone(AccountInfo accountInfo, RequestListener listener) {
        iAccountApi.bindPhone(accountInfo, listener);
    }

    public void unBindPhone(AccountInfo accountInfo, RequestListener listener) {
        iAccountApi.unBindPhone(accountInfo, listener);
    }

    public void modifyPhone(AccountInfo accountInfo, RequestListener listener) {
        iAccountApi.modifyPhone(accountInfo, listener);
    }

    public void waitCode(String phone, VerifyCodeType verifyCodeType, RequestListener listener) {
        iAccountApi.waitCode(phone, verifyCodeType, listener);
    }

    /**
     * Overload of the RequestListener version, chosen by the listener's static type; a bare null
     * listener argument does not compile, because both overloads would match.
     */
    public void waitCode(String phone, VerifyCodeType verifyCodeType, VerifyCodeCallback listener) {
        iAccountApi.waitCode(phone, verifyCodeType, listener);
    }

    public void updateNickName(AccountInfo accountInfo, RequestListener listener) {
        iAccountApi.updateNickName(accountInfo, listener);
    }

    public void verifyIdCard(AccountInfo accountInfo, RequestListener listener) {
        iAccountApi.verifyIdCard(accountInfo, listener);
    }

    public void modifyPwdByOldPwd(AccountInfo accountInfo, RequestListener listener) {
        iAccountApi.modifyPwdByOldPwd(accountInfo, listener);
    }

    public void getMsgList(MsgListener listener) {
        iAccountApi.getMsgList(listener);
    }

    public void getNotifyMsg(MsgListener listener) {
        iAccountApi.getNotifyMsg(listener);
    }

    public void getMyCoupon(CouponCallback listener) {
        iAccountApi.getMyCoupon(listener);
    }

    public void getNotifyCoupon(CouponCallback listener) {
        iAccountApi.getNotifyCoupon(listener);
    }

    public void getVipInfo(VipInfoListener listener) {
        iAccountApi.getVipInfo(listener);
    }

    public void getLdBitNum(LdBitListener listener) {
        iAccountApi.getLdBitNum(listener);
    }

    /**
     * Takes no listener, so the caller gets no result or failure from this call.
     */
    public void addReceivePackage(int packageId, String packageName, String giftCode, String packageDesc) {
        iAccountApi.addReceivePackage(packageId, packageName, giftCode, packageDesc);
    }

    public void getActiveDetails(LdBitDetailsListener listener) {
        iAccountApi.getActiveDetails(listener);
    }

    public void onBespeak(String gameId, RequestListener listener) {
        iAccountApi.onBespeak(gameId, listener);
    }

    /**
     * The OSSProgressCallback gets PutObjectRequest progress. The single-path and list overloads
     * differ in the path argument and in the listener type, UploadImageListener versus
     * UploadImageListListener.
     */
    public void onArticleImageUpload(String filePath, int type, OSSProgressCallback<PutObjectRequest> listener, UploadImageListener imageListener) {
        iAccountApi.onArticleImageUpload(filePath, type, listener, imageListener);
    }

    public void onArticleImageUpload(List<String> filePathList, int type, OSSProgressCallback<PutObjectRequest> listener, UploadImageListListener imageListener) {
        iAccountApi.onArticleImageUpload(filePathList, type, listener, imageListener);
    }

    public void onAvatarImageUpload(String filePath, OSSProgressCallback<PutObjectRequest> listener, UploadImageListener imageListener) {
        iAccountApi.onAvatarImageUpload(filePath, listener, imageListener);
    }

    /**
     * As with article uploads, the String versus List<String> path selects which overload applies
     * and which listener type must be passed.
     */
    public void onFeedbackImageUpload(List<String> filePathList, OSSProgressCallback<PutObjectRequest> listener, UploadImageListListener imageListener) {
        iAccountApi.onFeedbackImageUpload(filePathList, listener, imageListener);
    }

    public void onFeedbackImageUpload(String filePath, OSSProgressCallback<PutObjectRequest> listener, UploadImageListener imageListener) {
        iAccountApi.onFeedbackImageUpload(filePath, listener, imageListener);
    }

    public void onFeedbackVideoUpload(String filePath, OSSProgressCallback<PutObjectRequest> listener, UploadImageListener imageListener) {
        iAccountApi.onFeedbackVideoUpload(filePath, listener, imageListener);
    }

    public void entry_game(GameInfo info, RequestListener listener) {
        iAccountApi.entry_game(info, listener);
    }

    public void getGiftData(GameInfoListener listener) {
        iAccountApi.getGiftData(listener);
    }

    public void getGameInfo(int gameId, GameInfoListener listener) {
        iAccountApi.getGameInfo(gameId, listener);
    }

    /**
     * Takes a login result string and reports through the same LoginListener type that login uses.
     */
    public void setLoginResult(String loginResult, LoginListener listener) {
        iAccountApi.setLoginResult(loginResult, listener);
    }

    public void getLDQVersionInfo(LDQInfoListener listener) {
        iAccountApi.getLDQVersionInfo(listener);
    }

    public void onFunnel(String funnelId, String extra, RequestListener listener) {
        iAccountApi.onFunnel(funnelId, extra,listener);
    }

    /**
     * The uid comes from the caller; it is not read from the current session here.
     */
    public void receiveGift(String gameId, String giftId, String uid, ReceiveGiftCallback listener) { iAccountApi.receiveGift(gameId,giftId,uid,listener); }

    public void getPackageData(PackageCallback callback) {
        iAccountApi.getPackageData(callback);
    }

    public void getMyPackage(PackageCallback callback) {
        iAccountApi.getMyPackage(callback);
    }

    public void getBespeakData(UploadImageListListener callback) {
        iAccountApi.getBespeakData(callback);
    }

    /**
     * No listener, so the caller is not told whether the cancel took effect.
     */
    public void cancelLogin() {
        iAccountApi.cancelLogin();
    }

    /**
     * LoginResultHandler calls this after a login with a session and passes SdkApiImpl's
     * listeners. Their handlers then post PushMsgDisplayTask and OfflineTask work to the main
     * handler.
     */
    public void startKeepAlive(PushMsgEventListener pushMsgEventListener, OnlineEventListener onlineEventListener) {
        iAccountApi.startKeepAlive(pushMsgEventListener, onlineEventListener);
    }

    public void getLoginQRCode(RequestListener listener) {
        iAccountApi.getLoginQRCode(listener);
    }

    public void loginQRcodeVerify(String code, RequestListener listener) {
        iAccountApi.loginQRcodeVerify(code, listener);
    }

    public void loginQRcodeRefuse(String code, RequestListener listener) {
        iAccountApi.loginQRcodeRefuse(code, listener);
    }

    /**
     * Like loginQRcodeVerify and loginQRcodeRefuse, this takes a code string and reports through
     * RequestListener.
     */
    public void loginQRcodeScan(String code,RequestListener listener){ iAccountApi.loginQRcodeScan(code,listener); }
    public void tovoidUser(RequestListener listener){ iAccountApi.tovoidUser(listener); }
    /*============= 响应结果 =============*/
    //自动登录
    public boolean autoLogin(Session session) {
        // Synchronous: returns the delegate's boolean for the given Session and takes no listener.
        return iAccountApi.autoLogin(session);
    }
    //渠道id
    public String getChannelId() {
        return iAccountApi.getChannelId();
    }
    //当前session
    public Session getCurSession() {
        return iAccountApi.getCurSession();
    }
    //游戏id
    public String getGameId() {
        return iAccountApi.getGameId();
    }
    //初始化信息
    public InitResult getInitResult() {
        return iAccountApi.getInitResult();
    }
    //是否实名
    public int getRealAuth() {
        // Returns an int rather than a boolean; the delegate defines its values.
        return iAccountApi.getRealAuth();
    }
    //注册类型
    public int getRegType() {
        return iAccountApi.getRegType();
    }
    //子渠道id
    public String getSunChannelId() {
        // Read by VerifyIdCardHandler together with getGameId and getChannelId when it starts a
        // payment.
        return iAccountApi.getSunChannelId();
    }
    //获取更新下载地址
    public String getUpdateDownloadUrl() {
        return iAccountApi.getUpdateDownloadUrl();
    }
    //获取更新版本号
    public int getUpdateVersionCode() {
        return iAccountApi.getUpdateVersionCode();
    }

    public String getUserId() {
        return iAccountApi.getUserId();
    }
    //用户token
    public String getUserToken() {
        return iAccountApi.getUserToken();
    }
    //是否已预约
    public boolean isBespeak(int gameId) {
        return iAccountApi.isBespeak(gameId);
    }
    //是否关闭百度
    public boolean isCloseBaidu() {
        return iAccountApi.isCloseBaidu();
    }
    //是否初始化
    public boolean isInit() {
        return iAccountApi.isInit();
    }
    //是否登录
    public boolean isLogin() {
        return iAccountApi.isLogin();
    }
    //充值是否需要实名
    public boolean isPayVerifyCard() {
        // VerifyIdCardHandler's flow is the identity check whose outcome gates startPay.
        return iAccountApi.isPayVerifyCard();
    }
    //是否领取过
    public boolean isReceivePackage(int id) {
        return iAccountApi.isReceivePackage(id);
    }
    //是否更新
    public boolean isUpdate() {
        return iAccountApi.isUpdate();
    }
    /**
     * packageId is passed through as given; the delegate decides what a missing code returns.
     */
    public String querGiftCode(String packageId) {
        return iAccountApi.querGiftCode(packageId);
    }
}
