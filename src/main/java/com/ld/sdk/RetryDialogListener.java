package com.ld.sdk;

import com.ld.sdk.account.ui.dialogs.DialogResultListener;

/**
 * Declining sets the exit dialog as the popup callback instead of running the post-login checks;
 * confirming runs them at once.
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
