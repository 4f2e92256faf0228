/*
 * Plain holder for the role data a game passes to enterGame and exitGame. Level and money are
 * strings; VIP level and power are ints.
 */
package com.ld.sdk;

/** Role data reported on entering the game. */
public class LdGameInfo {
    public String uid;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleType;
    public String level;
    public String money;
    public String partyName;
    public int vipLevel;
    public int powerNum;
}
