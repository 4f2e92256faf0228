/*
 * An alert that shows itself during construction unless the activity is finishing.
 */
package com.ld.sdk.account.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

/** The external login app answered, but it is too old for this SDK; shown as soon as it is built. */
public class UpgradePromptDialog extends AlertDialog {
    public UpgradePromptDialog(Activity activity) {
        super(activity);
        // If the activity is finishing, the object is still built but never shown. The return only
        // skips the setup and the show() call.
        if (activity.isFinishing()) {
            return;
        }
        setTitle("提示");
        setMessage("登录插件版本过低，请更新到最新版本后再登录");
        setButton(BUTTON_POSITIVE, "确定", (OnClickListener) null);
        show();
    }
}
