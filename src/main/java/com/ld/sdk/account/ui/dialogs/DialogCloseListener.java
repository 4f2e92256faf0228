/*
 * Click handler that dismisses the owning PushMsgDialog when its attached view is clicked.
 */
package com.ld.sdk.account.ui.dialogs;

import android.view.View;

class DialogCloseListener implements View.OnClickListener{
    DialogCloseListener(PushMsgDialog owner){
        this.owner = owner;
    }
    final PushMsgDialog owner;
    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
