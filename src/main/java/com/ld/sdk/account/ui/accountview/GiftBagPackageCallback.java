package com.ld.sdk.account.ui.accountview;

import android.os.Handler;
import android.view.View;

import com.ld.sdk.account.api.result.PackageResultInfo.DataBean.ReceivedlistBean;
import com.ld.sdk.account.listener.PackageCallback;
import com.ld.sdk.common.util.DataUtil;

import java.util.List;

/**
 * Installs a loaded gift package list on GiftBagAccountView. A null or empty list only shows the
 * empty placeholder and keeps the current adapter. Otherwise the list is saved under "giftSet",
 * the placeholder is hidden, message 2 is posted to the handler, and a new GiftBagAdapter replaces
 * the old one on the list view.
 */
class GiftBagPackageCallback implements PackageCallback {
  final GiftBagAccountView owner;
  final Handler handler;

  GiftBagPackageCallback(GiftBagAccountView owner, Handler handler) {
    this.owner = owner;
    this.handler = handler;
  }

  @Override
  public void callback(List<ReceivedlistBean> val) {
    if (val == null || val.size() == 0) {
      owner.bkEmptyView.setVisibility(View.VISIBLE);
      return;
    }
    DataUtil.saveObject(owner.mContext, val, "giftSet");
    owner.bkEmptyView.setVisibility(View.INVISIBLE);
    handler.sendEmptyMessage(2);
    owner.mGiftBagAdapter = new GiftBagAdapter(owner, val);
    owner.recyclerView.setAdapter(owner.mGiftBagAdapter);
  }
}
