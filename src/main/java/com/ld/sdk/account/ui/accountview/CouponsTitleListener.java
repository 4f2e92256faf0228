/*
 * Switches CouponsAccountView between its available and expired coupon lists by matching the
 * tapped title against titles[0] and titles[1]; any other title is ignored.
 */
package com.ld.sdk.account.ui.accountview;

import com.ld.sdk.account.ui.accountview.weight.RBOnClickListener;

class CouponsTitleListener implements RBOnClickListener {
  final CouponsAccountView owner;

  @Override
  public void listener(String title) {
    if (title.equals(owner.titles[0])) {
      owner.setData(owner.availableCouponList);
    } else if (title.equals(owner.titles[1])) {
      owner.setData(owner.expiredCouponList);
    }
  }

  CouponsTitleListener(CouponsAccountView owner) {
    this.owner = owner;
  }
}
