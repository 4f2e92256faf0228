/*
 * Receives the pay screen's result. On code -4 it starts ID-card verification, whose handler
 * reruns startPay from the fields kept here. Any other code goes straight to the game's
 * PayCallback. The fields hold every startPay argument for that retry. In both cases it closes the
 * "pay" tracker event, reporting null on code 0 and otherwise the first line of detail.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.analytics.FloatWindowTracker;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.charge.listener.PayListener;

final class PayResultHandler implements PayListener
{
  final LdPayInfo payInfo;
  final PayCallback payCallback;
  final Activity activity;
  final int reportId;
  final String gameId;
  final String channel;
  final String sunChannel;
  final String appSecret;
  final String username;
  final String uid;

  @Override
  public void callback(int code, String orderno, String msg, String transkey, String detail)
  {
    if (code == -4)
    {
      // For -4 the game's callback is not called here; VerifyResultHandler either starts a new
      // payment or shows a toast.
      LdSdkManger.getInstance().verifyIdCard(new VerifyResultHandler(PayResultHandler.this));
    }
    else
    {
      payCallback.callback(code, orderno, msg, transkey, detail);
    }

    // E.g. detail "timeout\nmore" reports "timeout"; without a newline the whole detail is
    // reported. detail must be non-null, since indexOf is called on it for every code.
    int pos = detail.indexOf("\n");
    FloatWindowTracker.getInstance().finishEvent(activity, reportId, code == 0 ? null : (pos != -1 ? detail.substring(0, pos) : detail));

  }

  PayResultHandler(Activity activity, final String gameId, final String channel, final String
          sunChannel, String appSecret, String username, String uid, final LdPayInfo payInfo,
                   final PayCallback payCallback, int reportId)
  {
    super();
    this.activity = activity;
    this.gameId = gameId;
    this.channel = channel;
    this.sunChannel = sunChannel;
    this.appSecret = appSecret;
    this.username = username;
    this.uid = uid;
    this.payInfo = payInfo;
    this.payCallback = payCallback;
    this.reportId = reportId;
  }
}
