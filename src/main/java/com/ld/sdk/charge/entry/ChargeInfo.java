/*
 * A plain holder for the order, user, game and role data that the payment screen shows and sends.
 */
package com.ld.sdk.charge.entry;

import java.util.List;

/** Everything the payment screen needs for one order. */
public class ChargeInfo {
    public String username;
    public String uid;
    public String gameId;
    public String channel;
    public String sunChannel;
    public String appSecret;
    public String orderId;
    /**
     * Cents as decimal text. PayApiImpl trims and parses it for display and sends it to the server
     * unchanged.
     */
    public String amount;
    public String productId;
    public String productName;
    public String productDesc;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
    /** Payment ways offered, in order. */
    public List<Integer> chargeList;
    public String isLdCoinRecharge;
}
