/*
 * Receives the LD-coin balance with extra login-retry, agent-level and first-fill fields, most of
 * them strings.
 */
package com.ld.sdk.account.listener;

/** LD-coin balance reply; code 1000 is success. */
public interface LdBitListener {
    void ldBit(int code, String msg, String ldbit, String againLoginTimes, String onceAgainLoginMsg,
               int daysOfAgentLevel, String firstFillLdBit);
}
