/*
 * Handles the VIP step of the post-login chain: it sets vipChecked and shows a VipNoticeDialog for
 * only the first vipup entry when the list is non-empty. Otherwise it calls runPostLoginChecks so
 * that the coupon step runs.
 */
package com.ld.sdk;

import com.ld.sdk.account.entry.info.VipInfo;
import com.ld.sdk.account.listener.VipInfoListener;
import com.ld.sdk.account.ui.dialogs.VipNoticeDialog;

class VipInfoHandler implements VipInfoListener
{
  final SdkApiImpl sdkApi;

  @Override
  public void callback(VipInfo vipInfo)
  {
    sdkApi.vipChecked = true;
    
    if (vipInfo != null && vipInfo.vipup != null && vipInfo.vipup.size() > 0)
    {
      new VipNoticeDialog(sdkApi.activity, vipInfo.vipup.get(0), sdkApi.dialogCallback);
    }
    else
    {
      // No VIP notice to wait on, so the chain continues here.
      sdkApi.runPostLoginChecks();
    }
  }

  VipInfoHandler(final SdkApiImpl sdkApi)
  {
    super();
    this.sdkApi = sdkApi;
  }
}
