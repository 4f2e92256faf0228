/*
 * Answers a gift confirmation by opening the phone-binding screen when the user confirmed; the
 * other arguments and the owner passed in are ignored.
 */
package com.ld.sdk.account.ui.accountview;

import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.api.GiftConfirmCallback;

class GiftBagBindPhoneCallback implements GiftConfirmCallback {
  GiftBagBindPhoneCallback(GiftBagAccountView owner) {}

  @Override
  public void callback(boolean confirmed, int code, String msg, String giftCode) {
    if (confirmed) {
      LdSdkManger.getInstance().showBingPhone();
    }
  }
}
