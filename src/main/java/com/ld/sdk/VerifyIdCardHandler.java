/*
 * Decides whether a payment goes ahead based on the result of an identity check. Status 1 starts
 * the payment with the game, channel and sub-channel ids from AccountApiImpl, the owner's app
 * secret and the held session's user name and session id. Status 2 only shows an in-progress
 * toast. Any other status fails the pay callback with code 1005 and the session id.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.VerifyIdCardListener;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.common.util.LdToastUitl;

class VerifyIdCardHandler implements VerifyIdCardListener {

    final SdkApiImpl owner;
    final Activity activity;
    final Session session;
    final LdPayInfo payInfo;
    final PayCallback payCallback;

    @Override
    public void callback(int status, String message, boolean verified) {
        if (status == 1) {
            SdkApiImpl.startPay(activity, AccountApiImpl.getInstance().getGameId(),
                    AccountApiImpl.getInstance().getChannelId(),
                    AccountApiImpl.getInstance().getSunChannelId(),
                    owner.appSecret, session.userName,
                    session.sessionId, payInfo, payCallback);
        } else if (status == 2) {
            // The pay callback does not fire here, so the game gets no result for this attempt
            // until it tries again.
            LdToastUitl.ToastMessage(activity, "实名信息验证中，请稍后再试!");
        } else {
            payCallback.callback(1005,
                    session.sessionId, "", "", "用户未实名认证");
        }
    }

    VerifyIdCardHandler(SdkApiImpl owner,
                        Activity activity, Session session,
                        LdPayInfo payInfo, PayCallback payCallback) {
        this.owner = owner;
        this.activity = activity;
        this.session = session;
        this.payInfo = payInfo;
        this.payCallback = payCallback;
    }
}
