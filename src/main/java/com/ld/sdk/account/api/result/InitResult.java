/*
 * Values from the initialisation reply that change how later logins and the exit screen behave.
 */
package com.ld.sdk.account.api.result;

public class InitResult {
    /** Set when logins must pass an image captcha first. */
    public String verifyimgUrl;
    /** Game id in the app store; 0 shows no QR code on exit. */
    public int ldstoregameid;
}
