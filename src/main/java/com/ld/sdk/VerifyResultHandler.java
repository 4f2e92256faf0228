/*
 * Completes the verification that PayResultHandler starts on pay code -4. Code 1 restarts the
 * payment through startPay with the stored arguments. Code 2 shows a toast saying verification is
 * in progress, and any other code shows a toast saying verification failed. Only code 1 leads to a
 * new PayCallback result.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.VerifyIdCardListener;
import com.ld.sdk.common.util.LdToastUitl;

class VerifyResultHandler implements VerifyIdCardListener
{
  final PayResultHandler payContext;

  @Override
  public void callback(int code, String msg, boolean isAdult)
  {
    if (code == 1)
    {
      SdkApiImpl.startPay(payContext.activity, payContext.gameId, payContext.channel, payContext.sunChannel, payContext.appSecret, payContext.username, payContext.uid, payContext.payInfo, payContext.payCallback);
    }
    else if (code == 2)
    {
      LdToastUitl.ToastMessage(payContext.activity, "实名信息验证中，请稍后再试!");
    }
    else
    {
      LdToastUitl.ToastMessage(payContext.activity, "验证未通过!");
    }
  }

  VerifyResultHandler(final PayResultHandler payResultHandler)
  {
    super();
    this.payContext = payResultHandler;
  }
}
