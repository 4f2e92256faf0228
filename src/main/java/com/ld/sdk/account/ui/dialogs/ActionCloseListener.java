/*
 * Click handler that dismisses the owning ActionDialog whenever the view it is attached to is
 * clicked.
 */
package com.ld.sdk.account.ui.dialogs;

import android.view.View;

class ActionCloseListener implements View.OnClickListener{

    final ActionDialog owner;
    ActionCloseListener(ActionDialog owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
