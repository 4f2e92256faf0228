/*
 * One coupon: number, title, amount and end time, all held as strings.
 */
package com.ld.sdk.account.entry.account;

public class CouponItem {
    public String num;
    /** User center coupon row. */
    public String title;
    public String amount;
    public String endtime;
}
