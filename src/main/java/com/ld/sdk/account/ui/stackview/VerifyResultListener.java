/*
 * Callback that gets whether a captcha answer passed, called on the UI thread.
 */
package com.ld.sdk.account.ui.stackview;

public interface VerifyResultListener {
    void onVerifyResult(boolean passed);
}
