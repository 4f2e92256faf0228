/*
 * Shows ready-made dialogs and returns each one already visible, so the caller keeps the reference
 * it needs to dismiss it or check it later.
 */
package com.ld.sdk.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.ld.sdk.account.ui.dialogs.TipsDialog;

public class LdDialogHelper {
    /** Shows a spinner with the text; the caller dismisses it. */
    public static Dialog showProgress(Context context, String text, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(text);
        dialog.setCancelable(cancelable);
        // Touching outside the dialog never cancels it, even when cancelable is true; in that case
        // only the back key cancels it.
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before it is returned, so the caller only has to dismiss it.
        dialog.show();
        return dialog;
    }

    /** The exit prompt; it closes only through its own buttons. */
    public static TipsDialog showTipsOnlyNoClose(Activity activity) {
        // The activity is used as the dialog's context, because a dialog window needs an activity
        // to attach to.
        TipsDialog dialog = new TipsDialog(activity);
        dialog.show();
        return dialog;
    }
}
