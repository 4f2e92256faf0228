/*
 * Plain data holder with the gateway address, token and key for one connection.
 */
package com.brinonex.net;

/**
 * Where the long connection goes and what it confirms with.
 */
public class NetGatewayInfo {
    public String ip;
    public int port;
    public String token;
    public String rsaPrivateKey;
}
