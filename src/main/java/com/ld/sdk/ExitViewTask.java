/*
 * Runnable that showExitView posts to the main handler, so that showExitDialog builds its dialog
 * on that handler's thread with the original activity and callback.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.api.ExitCallBack;

class ExitViewTask implements Runnable
{
  final SdkApiImpl sdkApi;
  final ExitCallBack exitCallback;
  final Activity activity;

  @Override
  public void run()
  {
    sdkApi.showExitDialog(activity, exitCallback);
  }

  ExitViewTask(final SdkApiImpl sdkApi, final Activity activity, final ExitCallBack exitcallback)
  {
    super();
    this.sdkApi = sdkApi;
    this.activity = activity;
    this.exitCallback = exitcallback;
  }
}
