/*
 * Connects the union SDK's single-channel interface to the LdSdkManger SDK. init fills an LdInfo
 * from XML config keys and starts the SDK. login, buy and exit open SDK views and turn each
 * callback code into an onFinished code on the dispatcher callback stored for that call.
 * uploadUserData forwards role data when a role enters the game, and the lifecycle hooks show or
 * hide the float view and release the SDK. The uid from a successful login feeds uploadUserData,
 * so login must succeed first; whether logout has ever run decides where SDK logout notices go.
 */
package com.cysarel.leidian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dalan.union.dl_base.channelapi.SingleSDKChannelAPI;
import com.dalan.union.dl_base.channelapi.bean.DLUserInfo;
import com.dalan.union.dl_base.interfaces.IAccountActionListener;
import com.dalan.union.dl_base.interfaces.IDispatcherCb;
import com.dalan.union.dl_base.utils.XmlUtils;
import com.dalan.union.dl_common.utils.JsonMaker;
import com.dalan.union.dl_common.utils.LogUtil;
import com.ld.sdk.LdGameInfo;
import com.ld.sdk.LdInfo;
import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LeidianChannelAPI extends SingleSDKChannelAPI.SingleSDK {
    private Context mContext = null;
    private IDispatcherCb mLoginCb;
    /**
     * Stays null until logout has run once; while it is null, an SDK logout notice (code 2 in the
     * login callback) goes to the account listener instead.
     */
    private IDispatcherCb mLogoutCb;
    private IDispatcherCb mPayCb;
    private IDispatcherCb mExitCb;
    /**
     * Holds the token parsed from the server's login response in onLoginRsp; stays null until a
     * parse succeeds.
     */
    private String accessToken ;
    /**
     * Set by each successful login and copied into the role data that uploadUserData sends, so it
     * is null before the first successful login.
     */
    private String  uid ;

    @Override
    public void init(Activity context, boolean b, IDispatcherCb iDispatcherCb) {
        mContext = context;

        LdInfo info = new LdInfo();
        // All four values are read from the app's XML config by key and handed to the SDK as they
        // are.
        info.gameId = XmlUtils.getStringValue(context, "GAME_ID");
        info.channel = XmlUtils.getStringValue(context, "CHANNEL_ID");
        info.sunChannel = XmlUtils.getStringValue(context, "SUN_CHANNEL_ID");
        info.appSecret = XmlUtils.getStringValue(context, "LD_APP_KEY");
        LdSdkManger.getInstance().init(context, info, new InitCallBack() {

            @Override
            public void callback(int code, String desc) {
                // Only code 0 counts as success; any other code just logs desc.
                if (code == 0) {
                    LogUtil.d("雷电初始化成功");
                }else{
                    LogUtil.d("雷电初始化失败："+desc);
                }
                String result="初始化返回--" + "code: " + code + " ,desc: " + desc;
                LogUtil.d(result);
            }
        });
        // Reports 0 as soon as the SDK init call returns, without waiting for InitCallBack, so
        // this result does not depend on the init code.
        iDispatcherCb.onFinished(0, null);
    }

    @Override
    public void login(Activity context, IDispatcherCb iDispatcherCb, IAccountActionListener iAccountActionListener) {
        super.login(context, iDispatcherCb, iAccountActionListener);
        // Each login call replaces the stored callback, so the SDK's answer goes to the most
        // recent caller.
        mLoginCb = iDispatcherCb;

        LdSdkManger.getInstance().showLoginView(context, new LoginCallBack() {
            @Override
            public void callback(int code, final String uid, final String timestamp, final String sign, final String decs) {
                String result = "雷电:"+"登录返回--\n" + "code:" + code + "\n" + "uid: " + uid + "\n" + "timestamp:" +  timestamp  + "\n" + "desc:" + decs;
                LogUtil.d(result);
                // Codes map as 0 to success with login JSON, 1 to result 4 after a toast, and 2 to
                // a logout notice; any other code reports nothing.
                if (code == 0) {
                    LeidianChannelAPI.this.uid = uid;
                    // The SDK's sign is passed on as the session ID in the login JSON; name is
                    // left unset on the new DLUserInfo.
                    dLUserInfo = new DLUserInfo();
                    dLUserInfo.sessionID = sign;
                    dLUserInfo.uid = uid;
                    JSONObject jsonObject = JsonMaker.makeLoginResponse(dLUserInfo.uid, dLUserInfo.name, dLUserInfo.sessionID, mChannelId, false, "");
                    mLoginCb.onFinished(0, jsonObject);
                } else if (code == 1) {
                    String loginFailed = "登录失败：" + decs;
                   Toast.makeText(context,loginFailed,Toast.LENGTH_SHORT).show();
					mLoginCb.onFinished(4, null);
                } else if (code == 2) {
                    LogUtil.d(" logoutCallBack onSuccess");

                    // A logout notice goes to the logout callback if logout has ever been called,
                    // otherwise to the account listener; with neither, it is only logged.
                    if (mLogoutCb != null) {
                        LogUtil.d("UnionRebuild logoutCb");
                        mLogoutCb.onFinished(22, null);
                    } else if (iAccountActionListener != null) {
                        LogUtil.d("UnionRebuild accountActionListener");
                        iAccountActionListener.onAccountLogout();
                    }

                }
            }
        });
    }

    @Override
    public void logout(Activity context, IDispatcherCb iDispatcherCb) {
        mLogoutCb = iDispatcherCb;
        // Reports logout (22) at once without calling the SDK; storing the callback also sends
        // later SDK logout notices here instead of to login's listener.
        mLogoutCb.onFinished(22, null);
    }

    @Override
    public void buy(final Activity context, String orderID, String roleID, String roleName, String roleLevel, String serverID, String serverName, String productName, String productID, String info_arg, int productCount, int realPayMoney, String notifyUrl, String extra_info, IDispatcherCb iDispatcherCb) {
        this.mPayCb = iDispatcherCb;
        // Only the order, amount, product, role and server fields reach the SDK; roleLevel,
        // productCount, notifyUrl and extra_info are not passed.
        LdPayInfo ldPayInfo = new LdPayInfo();
        ldPayInfo.orderId = orderID;
        // The amount is passed as a plain decimal string with no unit change, e.g. realPayMoney
        // 600 becomes "600".
        ldPayInfo.amount = realPayMoney + "";
        ldPayInfo.productId = productID;
        ldPayInfo.productDesc = info_arg;
        ldPayInfo.productName = productName;
        ldPayInfo.roleId = roleID;
        ldPayInfo.roleName = roleName;
        ldPayInfo.serverId = serverID;
        ldPayInfo.serverName = serverName;

        LdSdkManger.getInstance().showChargeView(context, ldPayInfo, new PayCallback() {
            @Override
            public void callback(int code, String uid, String billno, String timestamp, String decs) {
                String result = "code:" + code + " uid: " + uid + " timestamp " + timestamp +" decs " + decs;
                LogUtil.d(result);
                // Code 0 reports 0 and any other code reports 4; neither result carries data.
                if (code == 0) {
                   // 支付成功
                    if(mPayCb!=null){
                        mPayCb.onFinished(0,null);
                    }
                } else {
                   // 支付失败
					mPayCb.onFinished(4,null);
                }
            }
        });
    }

    @Override
    public void exit(final Activity context, IDispatcherCb iDispatcherCb) {
        this.mExitCb=iDispatcherCb;

        LdSdkManger.getInstance().showExitView(context, new ExitCallBack() {
            @Override
            public void onFinish(int state, String s) {
                // Only state 0 ends the game; any other state reports nothing and the activity
                // stays open.
                if(state==0) {
                    JSONObject cbJSon = new JSONObject();
                    try {
                        cbJSon.put("msg", "退出游戏");
                        cbJSon.put("content", 32);
                        cbJSon.put("extra","");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The exit is reported (25 with the msg/content/extra JSON) before the SDK is
                    // released and the activity is finished.
                    mExitCb.onFinished(25, cbJSon);
                    //释放
                    LdSdkManger.getInstance().DoRelease(context);
                    //APP退出
                    context.finish();

                }

            }
        });

    }

    @Override
    public void uploadUserData(Activity context, JSONObject jsonObject) {
        super.uploadUserData(context, jsonObject);
        try {
            // getInt and getString throw JSONException on a missing or mistyped key, which skips
            // every later step, including enterGame; the exception is only printed.
            int action = jsonObject.getInt("action");
            // Action 4 returns before any role data is built or sent.
            if (action == 4) {
                return;
            }
            LdGameInfo ldGameInfo = new LdGameInfo();
            // Taken from the last successful login, so it is null if no login has succeeded yet.
            ldGameInfo.uid = uid;//用户id
            ldGameInfo.serverId = jsonObject.getString("serverID");//区服id
            ldGameInfo.serverName =jsonObject.getString("serverName");//区服名称

            ldGameInfo.roleId =jsonObject.getString("roleID");
            // Role name and type are fixed placeholder text rather than values from the JSON.
            ldGameInfo.roleName = "默认";//角色名称
            ldGameInfo.roleType = "默认";
            ldGameInfo.level = jsonObject.getString("roleLevel");//角色等级
            // balance is read as an int and sent as a string, e.g. 1500 becomes "1500".
            ldGameInfo.money = jsonObject.getInt("balance") + "";//玩家现有金额
            ldGameInfo.partyName = jsonObject.getString("roleAssociationName");//帮派名称

            ldGameInfo.vipLevel =  jsonObject.getInt("vipLevel");//vip等级
            ldGameInfo.powerNum =  jsonObject.getInt("rolePower");//角色战力值
            // Only actions 1 and 2 call enterGame; for other actions the info is built but nothing
            // is sent, and the SDK's result is only logged.
            if (action == 2 || action == 1) {
                LdSdkManger.getInstance().enterGame(context, ldGameInfo, new EntryCallback() {
                    @Override
                    public void callback(int code, String desc) {
                        String result = "登录角色, code(" + code + ") desc:" + desc;
                        LogUtil.d(result);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openUserCenter(Activity context, IDispatcherCb iDispatcherCallback) {

    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
    }


    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
    }

    @Override
    public void onResume(Activity activity, IDispatcherCb iDispatcherCallback) {
        // The float view is shown before the base class's resume and hidden again in onPause.
        LdSdkManger.getInstance().showFloatView(activity);
        super.onResume(activity, iDispatcherCallback);
    }

    @Override
    public void onPause(Activity activity) {
       LdSdkManger.getInstance().hideFlowView(activity);
        super.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        // Releases the SDK after the base class's teardown; exit also releases before finishing
        // the activity.
        super.onDestroy(activity);
        //释放
        LdSdkManger.getInstance().DoRelease(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(activity, requestCode, resultCode, intent);
    }

    @Override
    public boolean onLoginRsp(String loginRsp) {
        try {
            JSONObject rspJson = new JSONObject(loginRsp);
            String loginInfo=rspJson.optString("loginInfo");
            // loginInfo is a JSON string nested inside the response; if it is missing or not JSON,
            // the parse throws and accessToken keeps its old value.
            JSONObject loginInfoJson = new JSONObject(loginInfo);
            accessToken = loginInfoJson.optString("token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The base class gets the response whether or not the token was parsed.
        return super.onLoginRsp(loginRsp);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
