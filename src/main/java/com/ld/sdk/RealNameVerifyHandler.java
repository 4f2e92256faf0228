/*
 * Listener for the real-name dialog shown after login. It ignores the code, message and adult flag
 * and resumes SdkApiImpl's post-login checks.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.VerifyIdCardListener;

/** The post-login real-name dialog's result: whatever it is, the chain goes on to the next step. */
class RealNameVerifyHandler implements VerifyIdCardListener {
    final SdkApiImpl sdkApi;

    RealNameVerifyHandler(SdkApiImpl sdkApi) {
        this.sdkApi = sdkApi;
    }

    @Override
    public void callback(int code, String msg, boolean isAdult) {
        sdkApi.runPostLoginChecks();
    }
}
