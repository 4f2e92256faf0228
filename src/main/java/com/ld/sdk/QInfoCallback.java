/*
 * Completion listener for AccountManager.requestQInfo that stores every result in the owner's
 * cache, successful or not, then passes it on to the caller's listener if there is one.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.listener.LDQInfoListener;

class QInfoCallback implements LDQInfoListener {
    final AccountManager owner;
    final LDQInfoListener listener;

    QInfoCallback(AccountManager accountManager, LDQInfoListener listener) {
        this.owner = accountManager;
        this.listener = listener;
    }

    @Override
    public void callback(LDQInfoResult result) {
        // Stored before notifying, so a listener that calls requestQInfo again sees the fresh
        // value.
        this.owner.qInfoResult = result;
        if (this.listener != null) {
            this.listener.callback(this.owner.qInfoResult);
        }
    }
}
