/*
 * Copies the gift code of one received package to the system clipboard and shows a toast with the
 * outcome. The code is queried with the item id as a string when the button is tapped, not when
 * the row was built. A null clipboard service shows a failure toast instead.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.PackageResultInfo.DataBean.ReceivedlistBean;
import com.ld.sdk.common.util.LdToastUitl;

class GiftBagCopyClickListener implements View.OnClickListener {
  final GiftBagAdapter adapter;
  final ReceivedlistBean item;

  @Override
  public void onClick(View v) {
    ClipboardManager clipboard =
        (ClipboardManager) adapter.owner.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    if (clipboard != null) {
      ClipData clip =
          ClipData.newPlainText(
              null, AccountApiImpl.getInstance().querGiftCode(item.id + ""));
      clipboard.setPrimaryClip(clip);
      LdToastUitl.ToastMessage(adapter.owner.getContext(), "已复制到剪贴板");
    } else {
      LdToastUitl.ToastMessage(adapter.owner.getContext(), "复制失败");
    }
  }

  GiftBagCopyClickListener(
      GiftBagAdapter adapter, ReceivedlistBean item) {
    this.adapter = adapter;

    this.item = item;
  }
}
