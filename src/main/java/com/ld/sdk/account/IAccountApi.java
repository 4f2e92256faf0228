/*
 * Contract for the account service that AccountApiImpl forwards to method for method. Operations
 * that contact the service return void and report through their listener argument, though a few
 * take no listener at all. The methods after the response-results marker are synchronous queries
 * of state held by the implementation, such as init and login status, ids and the current session.
 * The explicit abstract modifiers add nothing, because Java interface members are already public
 * and abstract.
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

//账号服务接口
public abstract interface IAccountApi {
    //初始化
    public abstract void init(Context context, InitInfo initInfo, RequestListener listener);
    //登陆
    public abstract void login(LoginInfo loginInfo, LoginListener loginListener);
    /**
     * Same LoginInfo and LoginListener contract as login; implementations report the outcome
     * through the listener.
     */
    public abstract void qrCodeLoginQRCode(LoginInfo loginInfo, LoginListener loginListener);
    /**
     * Takes no listener, so completion is not reported to the caller; the implementation defines
     * what the int type means.
     */
    public abstract void logoutPage(int type);
    //注册，修改密码，绑定手机号
    public abstract void accountReg(AccountInfo accountInfo, RequestListener listener);
    /**
     * Like accountReg, these account edits take an AccountInfo and report a code and a message
     * through RequestListener.
     */
    public abstract void findPassword(AccountInfo accountInfo, RequestListener listener);
    public abstract void bindPhone(AccountInfo accountInfo, RequestListener listener);
    public abstract void unBindPhone(AccountInfo accountInfo, RequestListener listener);
    public abstract void modifyPhone(AccountInfo accountInfo, RequestListener listener);
    //发送验证码
    public abstract void waitCode(String phone, VerifyCodeType verifyCodeType, RequestListener listener);
    /**
     * Same request as the RequestListener overload, reported through VerifyCodeCallback instead.
     */
    public abstract void waitCode(String phone, VerifyCodeType verifyCodeType, VerifyCodeCallback listener);
    //修改昵称
    public abstract void updateNickName(AccountInfo accountInfo, RequestListener listener);
    //校验身份证
    public abstract void verifyIdCard(AccountInfo accountInfo, RequestListener listener);
    /**
     * Follows the same AccountInfo plus RequestListener pattern as the edits above.
     */
    public abstract void modifyPwdByOldPwd(AccountInfo accountInfo, RequestListener listener);
    //获取消息列表
    public abstract void getMsgList(MsgListener listener);
    /**
     * Uses MsgListener, as getMsgList does, so one listener type handles both message lists.
     */
    public abstract void getNotifyMsg(MsgListener listener);
    //获取优惠券
    public abstract void getMyCoupon(CouponCallback listener);
    /**
     * Uses CouponCallback, as getMyCoupon does.
     */
    public abstract void getNotifyCoupon(CouponCallback listener);
    //获取会员信息
    public abstract void getVipInfo(VipInfoListener listener);
    public abstract void getLdBitNum(LdBitListener listener);
    //添加领取礼包
    public abstract void addReceivePackage(int packageId, String packageName, String giftCode, String packageDesc);
    //获取活动详情
    public abstract void getActiveDetails(LdBitDetailsListener listener);
    /**
     * gameId is a String here, but an int in getGameInfo and isBespeak.
     */
    public abstract void onBespeak(String gameId, RequestListener listener);
    /**
     * Each upload method takes an OSSProgressCallback for PutObjectRequest progress plus a result
     * listener. Single-path forms use UploadImageListener and list forms use
     * UploadImageListListener.
     */
    public abstract void onArticleImageUpload(String filePath, int type, OSSProgressCallback<PutObjectRequest> listener, UploadImageListener imageListener);
    public abstract void onArticleImageUpload(List<String> filePathList, int type, OSSProgressCallback<PutObjectRequest> listener, UploadImageListListener imageListener);
    public abstract void onAvatarImageUpload(String filePath, OSSProgressCallback<PutObjectRequest> putObjectRequestOSSProgressCallback, UploadImageListener imageListener);
    /**
     * The String versus List<String> overloads are resolved by the path argument's type, which
     * also fixes the listener type the caller must supply.
     */
    public abstract void onFeedbackImageUpload(List<String> filePathList, OSSProgressCallback<PutObjectRequest> putObjectRequestOSSProgressCallback, UploadImageListListener imageListener);
    public abstract void onFeedbackImageUpload(String filePath, OSSProgressCallback<PutObjectRequest> putObjectRequestOSSProgressCallback, UploadImageListener imageListener);
    /**
     * Video upload uses the single-image listener type.
     */
    public abstract void onFeedbackVideoUpload(String filePath, OSSProgressCallback<PutObjectRequest> putObjectRequestOSSProgressCallback, UploadImageListener imageListener);
    //开始游戏
    public abstract void entry_game(GameInfo gameInfo, RequestListener listener);
    //礼包领取
    public abstract void getGiftData(GameInfoListener listener);
    /**
     * id is an int game id, unlike the String gameId taken by onBespeak and receiveGift.
     */
    public abstract void getGameInfo(int id, GameInfoListener listener);
    //设置登录结果
    public abstract void setLoginResult(String loginResult, LoginListener listener);
    public abstract void getLDQVersionInfo(LDQInfoListener listener);
    //添加统计点
    public abstract void onFunnel(String funnelId, String extra, RequestListener listener);

    /**
     * gameId, giftId and uid are all strings supplied by the caller.
     */
    public abstract void receiveGift(String gameId,String giftId,String uid,ReceiveGiftCallback listener);

    /**
     * Both package queries report through PackageCallback.
     */
    public abstract void getPackageData(PackageCallback callback);
    public abstract void getMyPackage(PackageCallback callback);
    //获取预约信息
    public abstract void getBespeakData(UploadImageListListener callback);

    /**
     * Takes no listener, so cancellation is not reported back through this call.
     */
    public abstract void cancelLogin();

    // 长连接
    public abstract void startKeepAlive(PushMsgEventListener pushMsgEventListener, OnlineEventListener onlineEventListener);

    /**
     * The QR methods report through RequestListener; verify, refuse and scan each take a code
     * string.
     */
    public abstract void getLoginQRCode(RequestListener listener);
    public abstract void loginQRcodeVerify(String code,RequestListener listener);
    public abstract void loginQRcodeRefuse(String code,RequestListener listener);
    public abstract void loginQRcodeScan(String code,RequestListener listener);
    public abstract void tovoidUser(RequestListener listener);
    /*============= 响应结果 =============*/
    //自动登录
    public abstract boolean autoLogin(Session session);
    //渠道id
    public abstract String getChannelId();
    //当前session
    public abstract Session getCurSession();
    //游戏id
    public abstract String getGameId();
    //初始化信息
    public abstract InitResult getInitResult();
    //是否实名
    public abstract int getRealAuth();
    //注册类型
    public abstract int getRegType();
    //子渠道id
    public abstract String getSunChannelId();
    //获取更新下载地址
    public abstract String getUpdateDownloadUrl();
    //获取更新版本号
    public abstract int getUpdateVersionCode();
    /**
     * Synchronous, like the other queries after the response-results marker.
     */
    public abstract String getUserId();
    //用户token
    public abstract String getUserToken();
    //是否已预约
    public abstract boolean isBespeak(int gameId);
    //是否关闭百度
    public abstract boolean isCloseBaidu();
    //是否初始化
    public abstract boolean isInit();
    //是否登录
    public abstract boolean isLogin();
    //充值是否需要实名
    public abstract boolean isPayVerifyCard();
    //是否领取过
    public abstract boolean isReceivePackage(int packageId);
    //是否更新
    public abstract boolean isUpdate();
    /**
     * Returns a String for the given packageId; the implementation decides what an unknown id
     * returns.
     */
    public abstract String querGiftCode(String packageId);
}
