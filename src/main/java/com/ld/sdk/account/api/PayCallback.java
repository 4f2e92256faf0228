/*
 * Delivers a payment result: code, user id, billno, timestamp and message.
 */
package com.ld.sdk.account.api;

public interface PayCallback {
    void callback(int code, String uid, String billno, String timestamp, String msg);
}
