/*
 * Reply that carries a game's id and the URL to download it from.
 */
package com.ld.sdk.account.api.result;

public class GameInfoResult {
    public String gameId;
    public String downloadUrl;
}
