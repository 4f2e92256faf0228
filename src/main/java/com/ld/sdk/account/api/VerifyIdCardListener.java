/*
 * Receives the outcome of ID card verification and whether the user is an adult.
 */
package com.ld.sdk.account.api;

/** code 1: verified; 2: pending; 3: closed by the user; other: failed. */
public interface VerifyIdCardListener {
    void callback(int code, String msg, boolean isAdult);
}
