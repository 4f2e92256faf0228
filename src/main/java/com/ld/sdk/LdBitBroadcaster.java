package com.ld.sdk;

import com.ld.sdk.account.listener.LdBitListener;

class LdBitBroadcaster implements LdBitListener {
    final AccountManager owner;

    LdBitBroadcaster(AccountManager accountManager) {
        this.owner = accountManager;
    }

    @Override
    public void ldBit(int i, String str, String str2, String str3, String str4, int i2, String str5) {
        for (LdBitListener listener : this.owner.ldBitListeners) {
            if (listener != null) {
                listener.ldBit(i, str, str2, str3, str4, i2, str5);
            }
        }
    }
}
