/*
 * One user-center message; AccountMsgView sorts messages into tabs by type.
 */
package com.ld.sdk.account.entry.info;

public class AccountMsgInfo {
    public String id;
    /** User center tab: 0 system, 1 mine, 2 activity. */
    public int type;
    public String title;
    public String content;
    public String time;
}
