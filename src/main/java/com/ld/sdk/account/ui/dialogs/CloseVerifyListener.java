/*
 * Close-button handler for the IdCardVerifyHelper dialog: reports code 3 with an empty string and
 * false to the caller's VerifyIdCardListener, then dismisses the dialog.
 */
package com.ld.sdk.account.ui.dialogs;

import android.view.View;

import com.ld.sdk.account.api.VerifyIdCardListener;

class CloseVerifyListener implements View.OnClickListener{
    final IdCardVerifyHelper owner;
    final VerifyIdCardListener listener;
    CloseVerifyListener(IdCardVerifyHelper owner,VerifyIdCardListener listener){
        this.owner = owner;
        this.listener = listener;
    }
    @Override
    public void onClick(View v) {
        listener.callback(3, "", false);
        owner.dismiss();
    }
}
