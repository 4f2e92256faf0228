/*
 * Last stop for inbound messages that reach it. A push becomes a PushMsgEvent for the dispatch
 * service; any other type ends here unused. The handler also records whether a close came from
 * this client, so channelInactive can tell a local stop from a drop and report only a drop as
 * offline.
 */
package com.brinonex.net.handler;

import com.brinonex.config.GameClientConfig;
import com.brinonex.net.message.GameMessage;
import com.brinonex.net.service.DispatchGameMessageService;
import com.brinonex.net.service.event.PushMsgEvent;

import org.json.JSONObject;

import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

/**
 * Hands pushes to the dispatch service, and a connection the gateway dropped as an offline event.
 */
public class DispatchGameMessageHandler extends ChannelDuplexHandler {
    private final DispatchGameMessageService dispatchGameMessageService;
    private final GameClientConfig gameClientConfig;
    // Set when this client closes the channel itself (boot stop), which is no offline event.
    private boolean closedByClient;

    public DispatchGameMessageHandler(DispatchGameMessageService dispatchGameMessageService, GameClientConfig gameClientConfig) {
        this.dispatchGameMessageService = dispatchGameMessageService;
        this.gameClientConfig = gameClientConfig;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        // Missing body fields arrive as 0 or as empty strings through optInt and optString.
        if (msg instanceof GameMessage && ((GameMessage) msg).type == GameMessage.PUSH) {
            JSONObject b = ((GameMessage) msg).body;
            dispatchGameMessageService.dispatchPush(new PushMsgEvent(new PushMsgEvent.Msgbody(
                    b.optInt("type"), b.optString("linkurl"), b.optString("title"), b.optString("content"))));
        }
    }

    @Override
    public void close(ChannelHandlerContext ctx, ChannelPromise promise) throws Exception {
        // The flag is set before the close is passed on, so the channelInactive that follows
        // already sees it.
        closedByClient = true;
        super.close(ctx, promise);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        if (!closedByClient) {
            // Offline is dispatched before the boot is stopped, so the listener hears of the drop
            // first.
            dispatchGameMessageService.dispatchOffline();
            // No reconnect after a drop: the event loop is released.
            gameClientConfig.getBoot().stop();
        }
        // Passed on in both cases, so later handlers still see the channel go inactive.
        super.channelInactive(ctx);
    }
}
