/*
 * Filters the coupon result down to coupons not yet recorded under the "dialogCouponSet"
 * preference, records those as shown and opens a coupon dialog listing them. It sets couponChecked
 * before anything else, so runPostLoginChecks stops requesting coupons even when nothing is shown.
 * Unlike the notice and VIP handlers, it never calls runPostLoginChecks itself.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.result.CouponResultInfo;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.account.listener.CouponCallback;
import com.ld.sdk.account.ui.dialogs.CouponDialog;
import com.ld.sdk.common.tools.pref.UserPreference;
import com.ld.sdk.common.util.DataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class CouponHandler implements CouponCallback
{
  final SdkApiImpl sdkApi;

  @Override
  public void callback(CouponResultInfo couponResultInfo)
  {
    sdkApi.couponChecked = true;
    
    // A null result, a null list or an empty list ends here with no dialog.
    if (couponResultInfo != null && couponResultInfo.availablelist != null && couponResultInfo.availablelist.size() > 0)
    {
      List<CouponItem> nlist = new ArrayList<CouponItem>();
      Set<String> hasShowCoupon = UserPreference.getUserPreference().getPrefStringSet(sdkApi.activity, "dialogCouponSet");
      
      for (CouponItem item : couponResultInfo.availablelist)
      {
        // A null stored set means nothing was shown yet, so every coupon is kept; e.g. available A
        // and B with stored {A} keeps only B.
        if (hasShowCoupon == null || !hasShowCoupon.contains(item.num))
        {
          nlist.add(item);
        }
      }
      
      if (nlist.size() > 0)
      {
        // Recorded before the dialog opens, so these coupons are filtered out on the next check.
        DataUtil.markShown(sdkApi.activity, nlist, "dialogCouponSet");
        
        new CouponDialog(sdkApi.activity, nlist, sdkApi.dialogCallback);
      }
    }
    
  }

  CouponHandler(final SdkApiImpl sdkApi)
  {
    super();
    this.sdkApi = sdkApi;
  }
}
