/*
 * Plain holder for the ids and secret the game passes to init.
 */
package com.ld.sdk;

/** The game's ids and key, given to init. */
public class LdInfo {
    public String gameId;
    public String channel;
    public String sunChannel;
    public String appSecret;
}
