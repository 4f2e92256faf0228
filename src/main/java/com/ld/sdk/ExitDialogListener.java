/*
 * Resumes the owning SdkApiImpl's post-login checks once a dialog reports a result. It reaches
 * SdkApiImpl through its RetryDialogListener and ignores whether the dialog was confirmed.
 */
package com.ld.sdk;

import com.ld.sdk.account.ui.dialogs.DialogResultListener;

class ExitDialogListener implements DialogResultListener {
    final RetryDialogListener parent;

    @Override
    public void onDialogResult(boolean confirmed) {
        parent.owner.runPostLoginChecks();
    }

    ExitDialogListener(RetryDialogListener parent) {
        this.parent = parent;
    }
}
