/*
 * Value type for a decoded frame. The numeric type decides how the JSON body is read, and the
 * constants are shared by the encoder, the decoder and the handlers.
 */
package com.brinonex.net.message;

import org.json.JSONObject;

/**
 * One decoded gateway message. Each frame on the wire is, big-endian:
 * [int length, counting its own 4 bytes][int type][UTF-8 JSON body].
 * Types: 1 confirm request {"token"}; 2 confirm reply {"code": 0 accepted, else refused};
 * 3 push {"type", "linkurl", "title", "content"}.
 */
public class GameMessage {
    /**
     * These values are the type field on the wire; both ends must agree on them.
     */
    public static final int CONFIRM = 1, CONFIRM_REPLY = 2, PUSH = 3;

    public final int type;
    public final JSONObject body;

    public GameMessage(int type, JSONObject body) {
        this.type = type;
        this.body = body;
    }
}
