/*
 * Reports the exit dialog's exit choice to the game's ExitCallBack as code 0, the same code
 * showExitView reports when no dialog can be shown.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.ui.dialogs.ExitListener;

class ExitConfirmListener implements ExitListener
{
  final SdkApiImpl sdkApi;
  final ExitCallBack exitCallback;

  @Override
  public void onExit()
  {
    exitCallback.onFinish(0, "退出游戏");
  }

  ExitConfirmListener(final SdkApiImpl sdkApi, final ExitCallBack exitcallback)
  {
    super();
    this.sdkApi = sdkApi;
    this.exitCallback = exitcallback;
  }
}
