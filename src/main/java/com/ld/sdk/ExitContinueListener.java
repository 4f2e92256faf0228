/*
 * Reports the exit dialog's close choice to the game's ExitCallBack as code 1, telling it to keep
 * running, as opposed to code 0 from ExitConfirmListener.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.ui.dialogs.CloseListener;

class ExitContinueListener implements CloseListener
{
  final SdkApiImpl sdkApi;
  final ExitCallBack exitCallback;

  @Override
  public void onClose()
  {
    exitCallback.onFinish(1, "继续游戏");
  }

  ExitContinueListener(final SdkApiImpl sdkApi, final ExitCallBack exitcallback)
  {
    super();
    this.sdkApi = sdkApi;
    this.exitCallback = exitcallback;
  }
}
