/*
 * An alert dialog whose title, message and positive button depend on the login type and on whether
 * this is an update. The positive button opens the download URL in whatever app handles
 * ACTION_VIEW.
 */
package com.ld.sdk.account.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.ld.sdk.common.util.LdToastUitl;

/** QQ/WeChat login needs the external login app: offers its download (or update) page. */
public class LoginPromptDialog extends AlertDialog {
    public LoginPromptDialog(Activity activity) {
        super(activity);
    }

    public void showPrompt(final Activity activity, String loginType, final String downloadUrl, boolean isUpdate) {
        // If the activity is finishing, showing a dialog on its window could fail, so the prompt
        // is skipped and nothing is shown.
        if (activity.isFinishing()) {
            return;
        }
        // "qq" and "wx" pick their own titles, and any other value, including null, gets the
        // generic one.
        setTitle("qq".equals(loginType) ? "QQ登录" : "wx".equals(loginType) ? "微信登录" : "登录");
        setMessage(isUpdate ? "登录插件版本过低，更新后才能继续登录" : "需要先安装登录插件才能继续登录");
        setButton(BUTTON_POSITIVE, isUpdate ? "更新" : "下载", (dialog, which) -> {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
            } catch (Exception e) {
                LdToastUitl.ToastMessage(activity, "无法打开下载地址");
            }
        });
        // A null listener means the negative button just closes the dialog.
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
        show();
    }
}
