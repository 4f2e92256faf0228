/*
 * Diverts confirm replies to GameMessageService. Pushes and any other type are forwarded with
 * fireChannelRead, so later handlers such as the dispatch handler still receive them.
 */
package com.brinonex.net.handler.codec;

import com.brinonex.net.message.GameMessage;
import com.brinonex.net.service.GameMessageService;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

/**
 * Takes the replies to the client's requests; every other message goes on down the pipeline.
 */
public class ResponseHandler extends ChannelInboundHandlerAdapter {
    private final GameMessageService gameMessageService;

    public ResponseHandler(GameMessageService gameMessageService) {
        this.gameMessageService = gameMessageService;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        if (msg instanceof GameMessage && ((GameMessage) msg).type == GameMessage.CONFIRM_REPLY) {
            // The reply is consumed here and not forwarded, so no later handler sees it.
            gameMessageService.onResponse((GameMessage) msg);
        } else {
            ctx.fireChannelRead(msg);
        }
    }
}
