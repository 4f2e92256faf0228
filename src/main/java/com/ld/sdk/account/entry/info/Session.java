/*
 * Holds the account state that login calls pass to LoginListener. It is serialised to disk so a
 * later start can log in silently with it.
 */
package com.ld.sdk.account.entry.info;

import java.io.Serializable;

/** The logged-in account as the server returns it; saved to disk for silent login. */
public class Session implements Serializable {
    /**
     * Kept fixed so a session saved by one build can still be read after fields are added;
     * changing this value makes every saved session unreadable.
     */
    private static final long serialVersionUID = 1L;
    public String sessionId;
    public String userName;
    public String timestamp;
    public String sign;
    public String loginInfo;
    public String mobile;
    public String avatarUrl;
    public String realName;
    public String cardId;
    public boolean isAdult;
    public boolean hasPhone;
    /** 1: log in silently with this session on next start. */
    public int autoLogin;
    /** How the user logged in; 3 is QQ. */
    public int loginWay;
}
