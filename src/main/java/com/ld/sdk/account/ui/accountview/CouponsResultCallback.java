/*
 * Stores a coupon query result on CouponsAccountView and shows the available list. Only non-null
 * lists replace the stored ones. Only a new available list is saved under "couponSet" and
 * signalled with handler message 4. On a null result the previously held available list is shown
 * again.
 */
package com.ld.sdk.account.ui.accountview;

import com.ld.sdk.account.api.result.CouponResultInfo;
import com.ld.sdk.account.listener.CouponCallback;
import com.ld.sdk.common.util.DataUtil;

class CouponsResultCallback implements CouponCallback {
  final CouponsAccountView owner;

  CouponsResultCallback(CouponsAccountView owner) {
    this.owner = owner;
  }

  @Override
  public void callback(CouponResultInfo val) {
    if (val != null && val.availablelist != null) {
      owner.availableCouponList = val.availablelist;
      DataUtil.saveObject(owner.mContext, owner.availableCouponList, "couponSet");
      owner.mHandler.sendEmptyMessage(4);
    }
    if (val != null && val.unavailablelist != null) {
      owner.expiredCouponList = val.unavailablelist;
    }

    owner.setData(owner.availableCouponList);
  }
}
