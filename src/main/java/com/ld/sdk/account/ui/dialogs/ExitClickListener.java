/*
 * Exit-button handler for TipsDialog: cancels the dialog if it is showing and, only when an exit
 * listener is set, calls logoutPage(89) before onExit.
 */
package com.ld.sdk.account.ui.dialogs;

import android.view.View;

import com.ld.sdk.account.AccountApiImpl;

class ExitClickListener implements View.OnClickListener{
    final TipsDialog dialog;
    ExitClickListener(TipsDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        if(dialog.isShowing())
            dialog.cancel();
        if(dialog.exitListener != null){
            AccountApiImpl.getInstance().logoutPage(89);
            dialog.exitListener.onExit();
        }
    }
}
