package com.ld.sdk.account.ui.accountview;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.GiftConfirmCallback;
import com.ld.sdk.account.api.result.PackageResultInfo.DataBean.ReceivedlistBean;
import com.ld.sdk.common.util.LdToastUitl;

/**
 * Handles the confirm dialog that follows a claim.
 */
class GiftBagReceiveConfirmCallback implements GiftConfirmCallback {
  final GiftBagAccountView owner;
  final ReceivedlistBean item;

  @Override
  public void callback(boolean paramBoolean, int code, String paramString1, String paramString2) {
    // The gift code in paramString2 is recorded only when the user confirmed and the code is 200.
    if (paramBoolean && code == 200) {
      AccountApiImpl.getInstance()
          .addReceivePackage(item.id, item.packageName, paramString2, item.packageDesc);
      owner.mGiftBagAdapter.notifyDataSetChanged();
    }
    // The message is shown for any confirmed result, whatever the code.
    if (paramBoolean) {
      LdToastUitl.ToastMessage(owner.mContext, paramString1);
    }
  }

  GiftBagReceiveConfirmCallback(
      GiftBagAccountView paramGiftBagAccountView, ReceivedlistBean paramReceivedlistBean) {
    this.owner = paramGiftBagAccountView;

    item = paramReceivedlistBean;
  }
}
