package com.ld.sdk;

import com.ld.sdk.account.ui.dialogs.DialogResultListener;

/**
 * false means the dialog opened the user center: the post-login checks go on when that popup
 * closes (ExitDialogListener becomes its callback). true runs them at once.
 */
class RetryDialogListener implements DialogResultListener {

    final SdkApiImpl owner;

    @Override
    public void onDialogResult(boolean confirmed) {
        if (!confirmed) {
            AccountManager.getInstance().setPopupCallback(new ExitDialogListener(this));
        } else {
            owner.runPostLoginChecks();
        }
    }

    RetryDialogListener(SdkApiImpl owner) {
        this.owner = owner;
    }
}
