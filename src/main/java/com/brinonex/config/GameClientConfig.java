/*
 * Holds the gateway host, port and token used to set up the long connection, plus the boot object
 * that owns it. Handlers such as DispatchGameMessageHandler can therefore stop the connection
 * through getBoot().
 */
package com.brinonex.config;

import com.brinonex.net.GameNetClientBoot;

public class GameClientConfig {
    private String defaultGameGatewayHost;
    private int defaultGameGatewayPort;
    private String gatewayToken;
    // Kept as given; the plain message layout (see GameMessage) signs and encrypts nothing.
    private String rsaPrivateKey;
    /**
     * DispatchGameMessageHandler reads this to stop the connection after a drop. It is null until
     * setBoot is called.
     */
    private GameNetClientBoot boot;

    public String getDefaultGameGatewayHost() { return defaultGameGatewayHost; }
    public void setDefaultGameGatewayHost(String host) { this.defaultGameGatewayHost = host; }
    public int getDefaultGameGatewayPort() { return defaultGameGatewayPort; }
    public void setDefaultGameGatewayPort(int port) { this.defaultGameGatewayPort = port; }
    public String getGatewayToken() { return gatewayToken; }
    public void setGatewayToken(String token) { this.gatewayToken = token; }
    public void setRsaPrivateKey(String rsaPrivateKey) { this.rsaPrivateKey = rsaPrivateKey; }
    public GameNetClientBoot getBoot() { return boot; }
    public void setBoot(GameNetClientBoot boot) { this.boot = boot; }
}
