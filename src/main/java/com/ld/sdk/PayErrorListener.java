/*
 * Dismiss listener for the pay error dialog. It reports the failure to the game with code -1,
 * empty strings for the three middle arguments and the given message last; with no callback it
 * does nothing.
 */
package com.ld.sdk;

import android.content.DialogInterface;

import com.ld.sdk.account.api.PayCallback;

/** Tells the game the payment failed, with the message shown, once the error dialog closes. */
class PayErrorListener implements DialogInterface.OnDismissListener {
    final PayCallback payCallback;
    final String message;

    PayErrorListener(PayCallback payCallback, String message) {
        this.payCallback = payCallback;
        this.message = message;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (payCallback != null)
            payCallback.callback(-1, "", "", "", message);
    }
}
