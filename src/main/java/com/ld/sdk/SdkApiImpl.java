/*
 * Implements the SDK entry points for init, login, ID verification, payment, the float window, the
 * exit dialog and enter-game, mostly by delegating to AccountApiImpl, AccountManager and
 * FlyingBall. After login, refreshGameSession starts a chain in runPostLoginChecks: real-name
 * verification, then notices, then VIP info, then coupons. Each step is guarded by a flag and
 * returns after issuing its request. The handlers call runPostLoginChecks again when they have
 * nothing to show, which advances the chain.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.brinonex.net.service.event.OnlineEventListener;
import com.brinonex.net.service.event.PushMsgEventListener;
import com.ld.sdk.analytics.FloatWindowTracker;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.VerifyIdCardListener;
import com.ld.sdk.account.entry.info.GameInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.ui.dialogs.AppUpdateDialog;
import com.ld.sdk.account.ui.dialogs.DialogResultListener;
import com.ld.sdk.account.ui.dialogs.IdCardVerifyHelper;
import com.ld.sdk.account.ui.dialogs.PayErrorDialog;
import com.ld.sdk.account.ui.dialogs.TipDialog;
import com.ld.sdk.account.ui.dialogs.TipsDialog;
import com.ld.sdk.account.ui.floatview.FlyingBall;
import com.ld.sdk.account.utils.Logger;
import com.ld.sdk.charge.PayApiImpl;
import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.charge.util.ScreenFitUtils;
import com.ld.sdk.common.util.DataUtil;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.LdToastUitl;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class SdkApiImpl implements ISdkApi
{
  /**
   * Copied from LdInfo in init and reused for the deferred init in showLoginView and for every
   * payment.
   */
  String appSecret;
  /**
   * Set by refreshGameSession; the notice, VIP and coupon handlers use it for preferences and
   * dialogs.
   */
  Activity activity;
  /**
   * User id from the last refreshGameSession; a different id clears the real-name, notice and VIP
   * flags.
   */
  private String lastSessionKey;
  /**
   * Set as soon as the real-name step is evaluated, so the verification dialog opens at most once
   * per user id.
   */
  private boolean realNameChecked;
  /**
   * Package-private so that VipInfoHandler, CouponHandler and NotifyMsgHandler can set their own
   * step flag.
   */
  boolean vipChecked;
  boolean couponChecked;
  boolean notifyChecked;
  /**
   * Kept so that showTipDialog and DoRelease can tell whether a tip dialog is already on screen.
   */
  private TipDialog tipDialog;
  /**
   * Last ID verification dialog: checkIdCard dismisses a showing one before replacing it, and
   * closeDialog dismisses it.
   */
  private IdCardVerifyHelper realNameDialog;
  
  PushMsgEventListener pushListener = new PushMsgHandler(this);
  
  OnlineEventListener onlineListener = new OnlineStatusListener(this);
  
  /**
   * Shared by the notice, VIP and coupon dialogs as their result listener.
   */
  final DialogResultListener dialogCallback = new RetryDialogListener(this);
  
  @Override
  public void init(Activity activity, LdInfo ldinfo, final InitCallBack initcallBack)
  {
    // Registered first so that later calls through AccountManager, such as the deferred init and
    // showBindPhone, have an activity to use.
    AccountManager.getInstance().setActivity(activity);
    
    ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(activity);
    ImageLoader.getInstance().init(config);
    FlyingBall.getInstance().init(activity);
    
    // ldinfo must be non-null; its secret is stored before the account init so that later calls
    // reuse it.
    appSecret = ldinfo.appSecret;
    
    InitInfo initInfo = new InitInfo();
    initInfo.appSecret = appSecret;
    
    // The event id goes into the callback so the result closes this "init" event; the report
    // helper init below runs without waiting for that result.
    int reportId = FloatWindowTracker.getInstance().startEvent("init", "初始化");
    AccountApiImpl.getInstance().init(activity, initInfo, new InitRequestCallback(this, initcallBack, activity, reportId));

    com.ld.sdk.account.report.InitInfo reportInfo = new com.ld.sdk.account.report.InitInfo();
    reportInfo.channel = ldinfo.channel;
    ReportHelper.getInstance().init(activity, reportInfo);
  }
  
  @Override
  public boolean isInit()
  {
    return AccountApiImpl.getInstance().isInit();
  }
  
  @Override
  public String getAppSecret()
  {
    return appSecret;
  }
  
  @Override
  public void showLoginView(final Activity activity, boolean isSilence, final LoginCallBack loginCallBack)
  {
    //检查更新
    if (AccountApiImpl.getInstance().isUpdate())
    {
      // An update blocks login entirely: the update dialog shows and loginCallBack is not called.
      // E.g. update version 105 against installed 100, with a download URL, shows the dialog; 100
      // or lower continues.
      if (AccountApiImpl.getInstance().getUpdateVersionCode() > DataUtil.getVersionCode(activity, activity.getPackageName())
              && AccountApiImpl.getInstance().getUpdateDownloadUrl() != null)
      {
        
        new AppUpdateDialog(activity).showUpdate(AccountApiImpl.getInstance().getUpdateDownloadUrl());
        return;
      }
    }
    
    // When the account service is not initialised yet, it is initialised now behind a
    // non-cancellable progress dialog, and InitDialogCallback receives that dialog together with
    // the login arguments.
    if (!AccountApiImpl.getInstance().isInit())
    {
      final Dialog progressDialog = LdDialogHelper.showProgress(activity, "正在初始化...", false);
      
      InitInfo initInfo = new InitInfo();
      initInfo.appSecret = appSecret;
      
      // Uses the activity AccountManager got in init, not the one passed in.
      AccountApiImpl.getInstance().init(AccountManager.getInstance().getActivity(), initInfo, new InitDialogCallback(this, progressDialog, activity, isSilence, loginCallBack));
    }
    else
    {
      launchLoginActivity(activity, isSilence, loginCallBack);
    }
  }
  
  /**
   * The login listener is registered before LoginActivity starts so that the result can reach
   * loginCallBack; if starting fails, the exception is only printed and this method does not call
   * the callback.
   */
  void launchLoginActivity(final Activity activity, boolean isSilence, final LoginCallBack loginCallBack)
  {
    LoginResultHandler handler = new LoginResultHandler(this, loginCallBack, activity);
    AccountManager.getInstance().setLoginListener(handler);
    
    try
    {
      activity.startActivity(new Intent(activity, LoginActivity.class));
    }
    catch (final Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Keeps at most one TipDialog at a time on the stored activity; it does nothing with no
   * activity, a finishing activity or a dialog already showing.
   */
  void showTipDialog()
  {
    if (activity == null || activity.isFinishing())
      return;
    if (tipDialog != null && tipDialog.isShowing())
      return;
    tipDialog = new TipDialog(activity);
  }
  
  @Override
  public void loginSilence(final Activity activity, final LoginCallBack loginCallBack)
  {
    // The listener is registered even when no login follows below.
    LoginCallbackWrapper handler = new LoginCallbackWrapper(this, loginCallBack, activity);
    AccountManager.getInstance().setLoginListener(handler);
    
    Session session = AccountFileSystem.getInstance().autoLoadUser(activity);
    // Logs in automatically only from a saved session with autoLogin 1; otherwise it returns
    // without starting a login.
    if (session != null && session.autoLogin == 1)
    {
      final LoginInfo loginInfo = new LoginInfo();
      loginInfo.loginmode = "auto";
      loginInfo.uid = session.sessionId;
      loginInfo.auth = session.loginInfo;
      
      AccountManager.getInstance().login(activity, loginInfo, handler);
    }
  }
  
  @Override
  public void showReLoginView(Activity activity, final LoginCallBack loginCallBack)
  {
    
  }
  
  @Override
  public void showVerifyDialog(final VerifyIdCardListener idCardlistener)
  {
    // Defaults to no phone binding and to the activity AccountManager holds.
    checkIdCard(idCardlistener, false, AccountManager.getInstance().getActivity());
  }
  
  @Override
  public void showVerifyDialog(final VerifyIdCardListener idCardlistener, boolean isBindPhone)
  {
    checkIdCard(idCardlistener, isBindPhone, AccountManager.getInstance().getActivity());
  }
  
  @Override
  public void showVerifyDialog(Activity activity, boolean isBindPhone, final VerifyIdCardListener idCardlistener)
  {
    checkIdCard(idCardlistener, isBindPhone, activity);
  }
  
  /**
   * An authenticated user gets callback code 1 at once, with birthday and adult flag, and no
   * dialog. Otherwise a showing dialog is replaced by a new IdCardVerifyHelper. When not logged
   * in, only a toast is shown, and only if the activity can show it; idCardlistener is not called.
   */
  private void checkIdCard(final VerifyIdCardListener idCardlistener, boolean isBindPhone, Activity activity)
  {
    if (isLogin())
    {
      LdUserInfo uInfo = getUserInfo();
      if (uInfo != null && uInfo.isAuthenticated)
      {
        idCardlistener.callback(1, uInfo.birthday, uInfo.isAdult);
      }
      else
      {
        if (realNameDialog != null && realNameDialog.isShowing())
        {
          realNameDialog.dismiss();
        }
        
        realNameDialog = new IdCardVerifyHelper(activity, idCardlistener, isBindPhone);
      }
    }
    else if (activity != null && !activity.isFinishing())
    {
      LdToastUitl.ToastMessage(activity, "未登录");
    }
  }
  
  @Override
  public void DoRelease(Context context)
  {
    // Dismisses the tip dialog, hides the floating ball (show false always takes the hide branch),
    // then destroys FlyingBall in that order.
    if (tipDialog != null && tipDialog.isShowing())
    {
      tipDialog.dismiss();
    }
    
    showFloatWindow(AccountManager.getInstance().getActivity(), false);
    
    FlyingBall.getInstance().destroy();
  }
  
  @Override
  public void showChargeView(final Activity activity, final LdPayInfo ldinfo, final PayCallback
          payCallback)
  {
    // Requires both a current session and the login state; pay info must be non-null and pass
    // checkError.
    final Session user = AccountManager.getInstance().getCurrentSession();
    if (user != null && isLogin())
    {
      if (ldinfo != null && !ldinfo.checkError())
      {
        boolean isVerifyCard = AccountApiImpl.getInstance().isPayVerifyCard();
        // A null or empty card id counts as unverified, so with pay verification on, payment waits
        // for the ID dialog through VerifyIdCardHandler.
        if (isVerifyCard && (user.cardId == null || user.cardId.equals("")))
        {
          showVerifyDialog(new VerifyIdCardHandler(this, activity, user, ldinfo, payCallback));
        }
        else
        {
          startPay(activity, AccountApiImpl.getInstance().getGameId(), AccountApiImpl.getInstance().getChannelId(), AccountApiImpl.getInstance().getSunChannelId(), appSecret, user.userName, user.sessionId, ldinfo, payCallback);
        }
      }
      else
      {
        showPayError(activity, "支付参数错误！", payCallback);
      }
    }
    else
    {
      showPayError(activity, "请先登录", payCallback);
    }
  }
  
  /**
   * Each rejection opens an error dialog whose listener gets the game's callback and the same
   * message.
   */
  private static void showPayError(Activity activity, String message, PayCallback payCallback)
  {
    PayErrorDialog.create(activity, message, new PayErrorListener(payCallback, message)).show();
  }
  
  /**
   * Builds ChargeInfo from the account and pay data and opens the pay screen with a
   * PayResultHandler that closes the "pay" event and can rerun this method after ID verification.
   * It is static so that VerifyResultHandler can call it without an instance.
   */
  public static void startPay(final Activity activity, String gameId, String channel, String sunChannel, String appSecret, String username, String uid, final LdPayInfo payInfo, final PayCallback payCallback)
  {
    ChargeInfo chargeInfo = new ChargeInfo();
    chargeInfo.username = username;
    chargeInfo.uid = uid;
    
    chargeInfo.gameId = gameId;
    chargeInfo.channel = channel;
    chargeInfo.sunChannel = sunChannel;
    chargeInfo.appSecret = appSecret;
    
    chargeInfo.orderId = payInfo.orderId;
    chargeInfo.amount = payInfo.amount;
    chargeInfo.productId = payInfo.productId;
    chargeInfo.productDesc = payInfo.productDesc;
    chargeInfo.productName = payInfo.productName;
    
    chargeInfo.roleId = payInfo.roleId;
    chargeInfo.roleName = payInfo.roleName;
    chargeInfo.serverId = payInfo.serverId;
    chargeInfo.serverName = payInfo.serverName;
    
      // The same check picks both the list class and where 5 is inserted: index 1 in
      // PortraitChargeList, index 0 in LandscapeChargeList.
      if (ScreenFitUtils.isFileExists())
      {
          chargeInfo.chargeList = new PortraitChargeList();
      } else {
          chargeInfo.chargeList = new LandscapeChargeList();
      }
      if (ScreenFitUtils.isFileExists())
      {
          chargeInfo.chargeList.add(1, Integer.valueOf(5));
      } else {
          chargeInfo.chargeList.add(0, Integer.valueOf(5));
      }

    // The LdCoinRecharge value is copied only when reserved holds that key; otherwise the field
    // keeps its default.
    if (payInfo.reserved != null && payInfo.reserved.containsKey("LdCoinRecharge"))
    {
      chargeInfo.isLdCoinRecharge = payInfo.reserved.get("LdCoinRecharge");
    }

    int reportId = FloatWindowTracker.getInstance().startEvent("pay", "支付");
    new PayApiImpl().showPay(activity, chargeInfo, new PayResultHandler(activity, gameId, channel, sunChannel, appSecret, username, uid, payInfo, payCallback, reportId));
  }
  
  @Override
  public void setDebuggable(boolean debug)
  {
    if (debug)
    {
      Logger.DEBUG = true;
    }
    else
    {
      Logger.DEBUG = false;
    }
  }
  
  @Override
  public void showFloatWindow(Activity activity, boolean show)
  {
    // Shows the full ball only when asked and a logged-in session exists; every other case,
    // including show false, hides it.
    if (show && isLogin() && AccountManager.getInstance().getCurrentSession() != null)
    {
      FlyingBall.getInstance().displayFull(activity);
    }
    else
    {
      FlyingBall.getInstance().disappear();
    }
  }
  
  @Override
  public LdUserInfo getUserInfo()
  {
    Session user = AccountManager.getInstance().getCurrentSession();
    // Returns null when not logged in, or when building the info throws.
    if (user != null && isLogin())
    {
      try
      {
        LdUserInfo uInfo = new LdUserInfo();
        uInfo.username = user.userName;
        uInfo.uid = user.sessionId;
        uInfo.phoneNumber = user.mobile;
        uInfo.avatar = user.avatarUrl;
        
        // Fields the session does not hold stay as empty strings.
        uInfo.password = "";
        uInfo.email = "";
        uInfo.nickName = "";
        uInfo.realName = "";
        uInfo.birthday = "";
        
        // A non-empty card id marks the user as authenticated, and only then are realName, the
        // birthday derived from the card id, and isAdult filled.
        uInfo.isAuthenticated = (user.cardId == null || user.cardId.equals("")) ? false : true;
        
        if (uInfo.isAuthenticated)
        {
          uInfo.realName = user.realName;
          uInfo.birthday = DataUtil.getBirthday(user.cardId);
          uInfo.isAdult = user.isAdult;
        }
        
        return uInfo;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        return null;
      }
    }
    return null;
  }
  
  @Override
  public void showExitView(Activity activity,final ExitCallBack exitcallback)
  {
    // Prefers posting the dialog to AccountManager's main handler. Without a handler, it shows the
    // dialog directly when already on the main looper, and otherwise skips the dialog and reports
    // exit with code 0 at once.
    Handler handler = AccountManager.getInstance().getMainHandler();
    if (handler != null)
    {
      handler.post(new ExitViewTask(this, activity, exitcallback));
    }
	else if (Looper.getMainLooper() == Looper.myLooper())
	{
		showExitDialog(activity,exitcallback);
	}
	else
	{
		exitcallback.onFinish(0, "退出游戏");
	}
  }
  
  private TipsDialog exitDialog;

  final void showExitDialog(final Activity activity, final ExitCallBack exitcallback) {
    // A second call while the dialog shows is ignored, so only the first caller's callback gets
    // the choice: 0 to exit, 1 to continue.
    if(exitDialog != null && exitDialog.isShowing()) {
      return;
    }
    exitDialog = LdDialogHelper.showTipsOnlyNoClose(activity);
    exitDialog.setExitListener(new ExitConfirmListener(this, exitcallback));
    exitDialog.setCloseListener(new ExitContinueListener(this, exitcallback));
  }

  @Override
  public void exitGame(Context context,LdGameInfo info)
  {
    
  }
  
  @Override
  public void enterGame(Context context, LdGameInfo param, EntryCallback callback)
  {
    // A null param or empty uid is rejected with code 1; a null callback makes this rejection
    // silent.
    if (param == null || param.uid == null || param.uid.equals(""))
    {
      if (callback != null)
      {
        Logger.d("ldsdk", "enterGame, 参数错误！！");
        callback.callback(1, "参数错误！！");
      }
      return;
      
    }
    
    Session user = AccountManager.getInstance().getCurrentSession();
    // Also requires a session id; the role data is then copied into GameInfo and the service
    // result reaches the caller through EntryRequestListener.
    if (user != null && isLogin() && user.sessionId != null)
    {
      GameInfo gameInfo = new GameInfo();
      gameInfo.uid = param.uid;
      gameInfo.serverId = param.serverId;
      gameInfo.serverName = param.serverName;
      gameInfo.roleId = param.roleId;
      gameInfo.level = param.level;
      gameInfo.roleName = param.roleName;
      gameInfo.roleType = param.roleType;
      gameInfo.money = param.money;
      gameInfo.partyName = param.partyName;
      
      AccountApiImpl.getInstance().entry_game(gameInfo, new EntryRequestListener(this, callback));
    }
    else
    {
      if (callback != null)
      {
        Logger.d("ldsdk", "enterGame, 请先登录游戏！！");
        callback.callback(1, "请先登录游戏！！");
      }
    }
  }
  
  /** Whether an account is logged in (the account service's login state). */
  boolean isLogin() {
    return AccountApiImpl.getInstance().isLogin();
  }

  void refreshGameSession(final Activity activity, int parentId, String userId)
  {
    String gameId = AccountApiImpl.getInstance().getGameId();
    // The post-login checks are skipped entirely for a null game id and for ids "58" and "8888".
    if (gameId == null || gameId.equals("58") || gameId.equals("8888"))
      return;
    
    this.activity = activity;
    // A new or changed user id clears realNameChecked, vipChecked and notifyChecked and is
    // remembered; couponChecked is left as it is.
    if (lastSessionKey == null || lastSessionKey.equals("") || !lastSessionKey.equals(userId))
    {
      realNameChecked = false;
      vipChecked = false;
      notifyChecked = false;
      lastSessionKey = userId;
    }
    runPostLoginChecks();
  }
  
  /**
   * Starts at most one request per call, in order: the real-name dialog when the mode is non-zero
   * and the user has no real name, then notices, then VIP info, then coupons. E.g. with mode 1 and
   * a user who already has a real name, realNameChecked becomes true, the call falls through to
   * requestNotifyMsg and returns.
   */
  final void runPostLoginChecks() {
    int realNameMode = AccountApiImpl.getInstance().getRealAuth();
    if (!realNameChecked && realNameMode != 0) {
      // Set before the name check, so a user with a real name, or no session, passes this step
      // until the next reset.
      realNameChecked = true;
      Session user = AccountApiImpl.getInstance().getCurSession();
      if (user != null && (user.realName == null || user.realName.equals(""))) {
        // 实名认证对话框
        realNameDialog = new IdCardVerifyHelper(AccountManager.getInstance().getActivity(), new RealNameVerifyHandler(this), false);
        return;
      }
    }
    
    if(!notifyChecked) {
      requestNotifyMsg();
      return;
    }
    
    if(!vipChecked) {
      AccountApiImpl.getInstance().getVipInfo(new VipInfoHandler(this));
      return;
    }
    
    // Last step; CouponHandler sets couponChecked and does not call back here, so the chain ends.
    if(!couponChecked) {
      requestCoupon();
    }
  }
  
  private void requestNotifyMsg()
  {
    AccountApiImpl.getInstance().getNotifyMsg(new NotifyMsgHandler(this));
  }
  
  private void requestCoupon()
  {
    AccountApiImpl.getInstance().getNotifyCoupon(new CouponHandler(this));
  }
  
  @Override
  public void closeDialog()
  {
    // Dismisses the last verification dialog, whether or not it is showing; the reference is kept.
    if (realNameDialog != null)
    {
      realNameDialog.dismiss();
    }
  }
  
  @Override
  public void showBindPhone()
  {
    try
    {
      // Opens LoginActivity on AccountManager's activity with a pageId extra; any exception from
      // building or starting the intent is only printed.
      Intent intent = new Intent(AccountManager.getInstance().getActivity(), LoginActivity.class);
      intent.putExtra("pageId", 42);
      AccountManager.getInstance().getActivity().startActivity(intent);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
}
