/*
 * Receives whether a dialog ended confirmed; CouponDialog always reports true.
 */
package com.ld.sdk.account.ui.dialogs;

public interface DialogResultListener {
    void onDialogResult(boolean confirmed);
}
