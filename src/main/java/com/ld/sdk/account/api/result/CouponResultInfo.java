/*
 * Holds the user's coupons split into an available list and an unavailable list.
 */
package com.ld.sdk.account.api.result;

import com.ld.sdk.account.entry.account.CouponItem;

import java.util.List;

public class CouponResultInfo {
    public List<CouponItem> availablelist;
    public List<CouponItem> unavailablelist;
}
