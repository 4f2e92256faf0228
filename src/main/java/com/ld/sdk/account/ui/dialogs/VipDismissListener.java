/*
 * Dismiss hook for VipNoticeDialog that passes owner.notifyOnDismiss to the result callback, if
 * there is one; the flag turns false only after the privilege button is pressed.
 */
package com.ld.sdk.account.ui.dialogs;

import android.content.DialogInterface;

class VipDismissListener implements DialogInterface.OnDismissListener{
    final VipNoticeDialog owner;
    final DialogResultListener callback;

    VipDismissListener(VipNoticeDialog owner,DialogResultListener callback){
        this.owner = owner;
        this.callback = callback;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (callback != null)
            callback.onDialogResult(owner.notifyOnDismiss);
    }
}
