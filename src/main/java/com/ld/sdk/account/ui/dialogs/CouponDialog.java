/*
 * Lists the new coupons in an alert that the constructor shows at once. Any dismissal, whether by
 * the button, the back key or a tap outside, reports true.
 */
package com.ld.sdk.account.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import com.ld.sdk.account.entry.account.CouponItem;

import java.util.List;

/** The new coupons, one line each; closing it reports true so the login chain goes on. */
public class CouponDialog {
    public CouponDialog(Activity activity, List<CouponItem> coupons, DialogResultListener resultListener) {
        StringBuilder text = new StringBuilder();
        for (CouponItem item : coupons) {
            // The separator goes only between items, so n coupons give n lines, and an empty list
            // gives an empty message.
            text.append(text.length() == 0 ? "" : "\n").append(item.title).append("  ").append(item.amount)
                    .append("  有效期至 ").append(item.endtime);
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("您获得了代金券").setMessage(text)
                .setPositiveButton("我知道了", null).create();
        // The button has no listener of its own, so its default dismiss is what triggers this.
        dialog.setOnDismissListener(d -> resultListener.onDialogResult(true));
        dialog.show();
    }
}
