/*
 * Receives confirm replies from ResponseHandler and turns an accepted one into an online event
 * through DispatchGameMessageService.
 */
package com.brinonex.net.service;

import com.brinonex.net.message.GameMessage;

public class GameMessageService {
    private static final GameMessageService instance = new GameMessageService();

    public static GameMessageService getInstance() {
        return instance;
    }

    /**
     * A confirm reply with code 0 means the gateway took the token: the client is online. After a
     * refusal the gateway closes the connection, which reaches the listener as an offline event.
     */
    public void onResponse(GameMessage reply) {
        // A missing code reads as -1 and a refusal is non-zero, so neither raises an event here.
        if (reply.body.optInt("code", -1) == 0) {
            DispatchGameMessageService.getInstance().dispatchOnline();
        }
    }
}
