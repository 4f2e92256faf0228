/*
 * Order data for a payment. checkError rejects an order that lacks an id or product name, or whose
 * amount is bad.
 */
package com.ld.sdk;

import java.util.Map;

public class LdPayInfo {
    public String orderId;
    /** Whole amount as a decimal string, e.g. "600". */
    public String amount;
    public String productId;
    public String productName;
    public String productDesc;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
    /** Optional extras; "LdCoinRecharge" marks an LD-coin top-up. */
    public Map<String, String> reserved;

    /** True when the order cannot be paid: no order id or product name, or amount not a positive integer. */
    public boolean checkError() {
        // An empty amount passes this test but fails parseInt below, so it is still an error.
        if (orderId == null || orderId.isEmpty() || productName == null || productName.isEmpty() || amount == null) {
            return true;
        }
        try {
            // trim allows surrounding spaces, so " 600 " passes. "6.00", "0" and "-5" fail, and a
            // value past int range throws and counts as an error.
            return Integer.parseInt(amount.trim()) <= 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
