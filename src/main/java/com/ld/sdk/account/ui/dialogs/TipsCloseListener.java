/*
 * Close-icon handler for TipsDialog: cancels the dialog if it is showing, then calls
 * closeListener.onClose when a close listener is set.
 */
package com.ld.sdk.account.ui.dialogs;

import android.view.View;

class TipsCloseListener implements View.OnClickListener{

    final TipsDialog dialog;
    TipsCloseListener(TipsDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        if(dialog.isShowing())
            dialog.cancel();
        if(dialog.closeListener != null){
            dialog.closeListener.onClose();
        }
    }
}
