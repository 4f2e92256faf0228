package com.ld.sdk.account.ui.accountview;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.GiftConfirmCallback;
import com.ld.sdk.account.api.result.PackageResultInfo.DataBean.ReceivedlistBean;
import com.ld.sdk.common.util.LdToastUitl;

/**
 * Completes a gift claim that went through a confirmation step for one package. A successful
 * confirmed claim is recorded through AccountApiImpl, and the adapter is notified so every row is
 * redrawn from the updated state.
 */
class GiftBagReceiveConfirmCallback implements GiftConfirmCallback {
  final GiftBagAccountView owner;
  final ReceivedlistBean item;

  @Override
  public void callback(boolean confirmed, int code, String msg, String giftCode) {
    // The gift code is recorded only when the user confirmed and the code is 200.
    if (confirmed && code == 200) {
      AccountApiImpl.getInstance()
          .addReceivePackage(item.id, item.packageName, giftCode, item.packageDesc);
      owner.mGiftBagAdapter.notifyDataSetChanged();
    }
    // Any confirmed reply shows its message, whether or not it succeeded; an unconfirmed reply
    // shows nothing.
    if (confirmed) {
      LdToastUitl.ToastMessage(owner.mContext, msg);
    }
  }

  GiftBagReceiveConfirmCallback(
      GiftBagAccountView owner, ReceivedlistBean item) {
    this.owner = owner;

    this.item = item;
  }
}
