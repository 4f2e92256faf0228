/*
 * Listener that AccountManager.addLdBitListener passes to the balance query. It fans one reply out
 * to every listener in the owner's list.
 */
package com.ld.sdk;

import com.ld.sdk.account.listener.LdBitListener;

class LdBitBroadcaster implements LdBitListener {
    final AccountManager owner;

    LdBitBroadcaster(AccountManager accountManager) {
        this.owner = accountManager;
    }

    @Override
    public void ldBit(int code, String msg, String ldbit, String againLoginTimes, String onceAgainLoginMsg, int daysOfAgentLevel, String firstFillLdBit) {
        // Iterates the owner's live list, skipping null entries.
        for (LdBitListener listener : this.owner.ldBitListeners) {
            if (listener != null) {
                listener.ldBit(code, msg, ldbit, againLoginTimes, onceAgainLoginMsg, daysOfAgentLevel, firstFillLdBit);
            }
        }
    }
}
