/*
 * An alert that shows itself as soon as it is constructed, with one button that only closes it.
 */
package com.ld.sdk.account.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;

/** Tells the user the account went offline (signed in elsewhere); shown as soon as it is built. */
public class TipDialog extends AlertDialog {
    public TipDialog(Context context) {
        super(context);
        setTitle("提示");
        setMessage("您的账号已在其他设备登录或已下线，请重新登录");
        setButton(BUTTON_POSITIVE, "确定", (OnClickListener) null);
        // Touches outside the dialog are ignored, but the back key can still cancel it, since
        // cancelable stays at its default.
        setCanceledOnTouchOutside(false);
        show();
    }
}
