package com.ld.sdk.account.ui.accountview;

import android.view.View;

import com.ld.sdk.account.api.result.PackageResultInfo.DataBean.ReceivedlistBean;

/**
 * Forwards a tap on a row's claim button to the owner view's receiveGift, passing the captured
 * item and that row's button view.
 */
class GiftBagReceiveClickListener implements View.OnClickListener {
  final GiftBagAdapter adapter;
  final ReceivedlistBean item;
  final GiftBagViewHolder holder;

  @Override
  public void onClick(View v) {
    adapter.owner.receiveGift(item, holder.copyView);
  }

  GiftBagReceiveClickListener(
      GiftBagAdapter adapter,
      ReceivedlistBean item,
      GiftBagViewHolder holder) {
    this.adapter = adapter;

    this.item = item;
    this.holder = holder;
  }
}
