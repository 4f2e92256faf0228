// Stand-in for the host framework's channel base class (the host is not in this repo): the
// lifecycle and account entry points that the host calls on a channel plug-in.
package com.dalan.union.dl_base.channelapi;

import android.app.Activity;
import android.content.Intent;

import com.dalan.union.dl_base.channelapi.bean.DLUserInfo;
import com.dalan.union.dl_base.interfaces.IAccountActionListener;
import com.dalan.union.dl_base.interfaces.IDispatcherCb;
import com.dalan.union.dl_base.utils.XmlUtils;
import com.dalan.union.dl_common.utils.LogUtil;

import org.json.JSONObject;

public class SingleSDKChannelAPI {
    public abstract static class SingleSDK {
        protected DLUserInfo dLUserInfo;
        protected String mChannelId;
        protected IAccountActionListener mAccountActionListener;

        public abstract void init(Activity context, boolean isLandscape, IDispatcherCb cb);

        public void login(Activity context, IDispatcherCb cb, IAccountActionListener listener) {
            mChannelId = XmlUtils.getStringValue(context, "CHANNEL_ID");
            mAccountActionListener = listener;
        }

        public abstract void logout(Activity context, IDispatcherCb cb);

        public abstract void buy(Activity context, String orderID, String roleID, String roleName, String roleLevel,
                                 String serverID, String serverName, String productName, String productID,
                                 String info, int productCount, int realPayMoney, String notifyUrl,
                                 String extraInfo, IDispatcherCb cb);

        public abstract void exit(Activity context, IDispatcherCb cb);

        public void uploadUserData(Activity context, JSONObject data) {
            LogUtil.d("uploadUserData " + data);
        }

        public abstract void openUserCenter(Activity context, IDispatcherCb cb);

        public void onCreate(Activity activity) {
        }

        public void onStart(Activity activity) {
        }

        public void onResume(Activity activity, IDispatcherCb cb) {
        }

        public void onPause(Activity activity) {
        }

        public void onStop(Activity activity) {
        }

        public void onDestroy(Activity activity) {
        }

        public void onRestart(Activity activity) {
        }

        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        }

        public boolean onLoginRsp(String loginRsp) {
            return true;
        }

        public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                               int[] grantResults) {
        }
    }
}
