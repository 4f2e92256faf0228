/*
 * Receives the result of SDK initialisation as a code and a message.
 */
package com.ld.sdk.account.api;

/** code 0: initialised; 1: failed. */
public interface InitCallBack {
    void callback(int code, String msg);
}
