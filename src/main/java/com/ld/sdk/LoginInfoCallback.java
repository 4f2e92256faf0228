/*
 * Decides how to open the external login activity in the com.ld.phonestore package from the plugin
 * info result. With info (code 1), an unresolvable activity leads to the download dialog, and a
 * flagged update compares the installed versionCode with the advertised one. Without info, it
 * launches the installed activity if it resolves and otherwise shows a toast. The same intent is
 * reused, with its target set before each resolve.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.listener.LDQInfoListener;
import com.ld.sdk.common.util.LdToastUitl;

class LoginInfoCallback implements LDQInfoListener
{
  final QuickLoginManager manager;
  final Intent intent;
  final Activity tActivity;
  
  @Override
  public void callback(LDQInfoResult result)
  {
    if(result.code == 1) {
      intent.setClassName("com.ld.phonestore", "com.android.accountmanager.LoginActivity");
      // resolveActivity returns null when no installed app handles the intent.
      ResolveInfo resolveInfo = tActivity.getPackageManager().resolveActivity(intent, 0);
      if(null == resolveInfo) {
        // Passes false here, unlike the outdated-install case below, which passes true.
        manager.showLoadingDialog(result.download_url, false);
      } else {
        if(result.isUpdate == 1) {
          // Finds the plugin among installed packages; e.g. installed versionCode 10 against
          // version_code 12 opens the download dialog, while 12 or more launches login. If no
          // package matches, nothing happens.
          for(PackageInfo info: tActivity.getPackageManager().getInstalledPackages(0)) {
            if(info.packageName.equals("com.ld.phonestore")) {
              if(info.versionCode < result.version_code) {
                manager.showLoadingDialog(result.download_url, true);
              } else {
                manager.startLoginActivity(intent);
              }
              // Stops after the first matching package.
              return;
            }
          }
        } else {
          manager.startLoginActivity(intent);
        }
      }
    } else { //获取不到插件信息时，直接打开已安装的
        intent.setClassName("com.ld.phonestore", "com.android.accountmanager.LoginActivity");
        ResolveInfo resolveInfo= tActivity.getPackageManager().resolveActivity(intent, 0);
        if(resolveInfo != null) {
          manager.startLoginActivity(intent);
        } else {
          LdToastUitl.ToastMessage(tActivity, "获取登录插件信息失败！");
        }
      }
  }
  
  LoginInfoCallback(final QuickLoginManager manager, final Intent intent, final Activity tActivity) {
    super();
    this.manager = manager;
    this.intent = intent;
    this.tActivity = tActivity;
  }
}
