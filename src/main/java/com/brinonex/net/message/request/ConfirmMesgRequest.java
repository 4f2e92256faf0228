/*
 * Carries the gateway token to EncodeHandler, which writes only the token from its body.
 */
package com.brinonex.net.message.request;

/**
 * The first message on a new connection: the gateway token. Written as type CONFIRM (see GameMessage).
 */
public class ConfirmMesgRequest {
    /**
     * Created empty along with the request; the token is filled in through getBodyObj().setToken.
     */
    private final Body bodyObj = new Body();

    public Body getBodyObj() { return bodyObj; }

    public static class Body {
        private String token;

        public String getToken() { return token; }
        public void setToken(String token) { this.token = token; }
    }
}
