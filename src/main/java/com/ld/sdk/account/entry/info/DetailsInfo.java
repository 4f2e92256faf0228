/*
 * Text fields are kept exactly as received, so amount and createtime stay strings and any
 * formatting is left to the screen.
 */
package com.ld.sdk.account.entry.info;

/** One row of the game bills or of the LD-coin ledger. */
public class DetailsInfo {
    public String desc;
    public String amount;
    public String createtime;
    /** Payment source: 1 WeChat, 2 Alipay, 3/4 their QR codes, 5 LD coins, 6 coupon. */
    public int chargetype;
}
