/*
 * Reports whether a gift prompt was confirmed, with the result code, message and gift code.
 */
package com.ld.sdk.account.api;

public interface GiftConfirmCallback {
    void callback(boolean confirmed, int code, String msg, String giftCode);
}
