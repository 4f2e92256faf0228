package com.ld.sdk;

import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.listener.LDQInfoListener;

class QInfoCallback implements LDQInfoListener {
    final AccountManager owner;
    final LDQInfoListener listener;

    QInfoCallback(AccountManager accountManager, LDQInfoListener lDQInfoListener) {
        this.owner = accountManager;
        this.listener = lDQInfoListener;
    }

    @Override
    public void callback(LDQInfoResult lDQInfoResult) {
        this.owner.qInfoResult = lDQInfoResult;
        LDQInfoListener lDQInfoListener = this.listener;
        if (lDQInfoListener != null) {
            lDQInfoListener.callback(this.owner.qInfoResult);
        }
    }
}
