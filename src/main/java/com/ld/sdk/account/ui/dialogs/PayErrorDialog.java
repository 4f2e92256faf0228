/*
 * Builds an unshown payment-failure alert with the given message. The caller shows it and learns
 * of its closing through the dismiss listener.
 */
package com.ld.sdk.account.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** Shows why a payment could not start; the dismiss listener hears of every way it closes. */
public class PayErrorDialog {
    public static AlertDialog create(Activity activity, String message, DialogInterface.OnDismissListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("支付失败").setMessage(message)
                .setPositiveButton("确定", null).create();
        // A dismiss listener, unlike a button listener, also fires on back-key and outside-tap
        // closes.
        dialog.setOnDismissListener(listener);
        return dialog;
    }
}
