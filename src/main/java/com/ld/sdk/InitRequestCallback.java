/*
 * Receives the account service's init result and maps it to the SDK's own codes for the game's
 * InitCallBack: 0 for success, 1 for any other code. It then updates the float-window tracker with
 * the game id and a flag from AccountManager, and closes the "init" tracker event. requestId must
 * be the id that startEvent returned in init, so that finishEvent closes the right event.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.analytics.FloatWindowTracker;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.listener.RequestListener;

class InitRequestCallback implements RequestListener
{
  final SdkApiImpl sdkApi;
  final InitCallBack initCallback;
  final Activity activity;
  final int requestId;
  
  @Override
  public void callback(int code, String message)
  {
    if (code == ResultCode.Result_Success)
    {
      initCallback.callback(0, message);
    }
    else
    {
      initCallback.callback(1, message);
    }
    
    FloatWindowTracker.getInstance().updateGame(activity, AccountApiImpl.getInstance().getGameId(), !AccountManager.getInstance().isBaiduClosed());
    // The error passed is null on success and the service message otherwise.
    FloatWindowTracker.getInstance().finishEvent(activity, requestId, code == ResultCode.Result_Success ? null : message);
  }
  
  InitRequestCallback(final SdkApiImpl sdkApi, final InitCallBack initcallBack, Activity activity, int requestId) {
    super();
    this.sdkApi = sdkApi;
    this.initCallback = initcallBack;
    this.activity = activity;
    this.requestId = requestId;
  }
}
