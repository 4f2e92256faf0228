/*
 * Delivers a login result: code, user id, timestamp, signature and message.
 */
package com.ld.sdk.account.api;

/** code 0: logged in; 1: failed; 2: logged out from the SDK UI. */
public interface LoginCallBack {
    void callback(int code, String uid, String timestamp, String sign, String msg);
}
