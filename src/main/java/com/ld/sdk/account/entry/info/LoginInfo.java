/*
 * Login request arguments: the mode, the user id and the auth value.
 */
package com.ld.sdk.account.entry.info;

public class LoginInfo {
    /** "auto" for a silent login from the saved session. */
    public String loginmode;
    public String uid;
    public String auth;
}
