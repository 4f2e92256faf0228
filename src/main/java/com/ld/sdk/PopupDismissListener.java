/*
 * Attached by ShowPopupTask to each popup it shows. When the popup closes it restores the floating
 * view on the owner's activity and reports false to popupCallback, if one is set.
 */
package com.ld.sdk;

import android.content.DialogInterface;

class PopupDismissListener implements DialogInterface.OnDismissListener {
    final ShowPopupTask task;

    PopupDismissListener(ShowPopupTask showPopupTask) {
        this.task = showPopupTask;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        LdSdkManger.getInstance().showFloatView(this.task.owner.activity);
        if (this.task.owner.popupCallback != null) {
            this.task.owner.popupCallback.onDialogResult(false);
        }
    }
}
