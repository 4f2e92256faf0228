package com.ld.sdk.account.ui.accountview;

import android.widget.Button;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.PackageResultInfo.DataBean.ReceivedlistBean;
import com.ld.sdk.account.listener.ReceiveGiftCallback;
import com.ld.sdk.common.util.LdToastUitl;

/**
 * Handles the reply to a claim request for one package, holding the button that started it so the
 * reply can restore its label.
 */
class GiftBagReceiveCallback implements ReceiveGiftCallback {
  final GiftBagAccountView owner;
  final Button button;
  final ReceivedlistBean item;

  @Override
  public void callback(int code, String message, String giftcode) {
    // The claim label is restored before the switch, for every code.
    button.setText("领取");
    // Codes -1, 1, 2 and 5 toast the server message. Code 3 passes the item to the owner's
    // verifyPhone. Code 200 records the gift code with the package's name and description and
    // redraws the list. Any other code only restores the label.
    switch (code) {
      case -1:
      case 1:
      case 5:
        LdToastUitl.ToastMessage(owner.mContext, message);
        break;
      case 2:
        LdToastUitl.ToastMessage(owner.mContext, message);
        break;
      case 3:
        owner.verifyPhone(item);
        break;
      case 200:
        LdToastUitl.ToastMessage(owner.mContext, "领取成功");
        AccountApiImpl.getInstance()
            .addReceivePackage(item.id, item.packageName, giftcode, item.packageDesc);
        owner.mGiftBagAdapter.notifyDataSetChanged();
        break;
    }
  }

  GiftBagReceiveCallback(
      GiftBagAccountView owner,
      Button button,
      ReceivedlistBean item) {
    this.owner = owner;

    this.button = button;
    this.item = item;
  }
}
