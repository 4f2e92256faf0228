/*
 * Serialises the confirm request, the only outbound message type, into one frame whose JSON body
 * holds the token.
 */
package com.brinonex.net.handler.codec;

import com.brinonex.config.GameClientConfig;
import com.brinonex.net.message.GameMessage;
import com.brinonex.net.message.request.ConfirmMesgRequest;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

/**
 * Writes a request as one frame of the layout described in GameMessage.
 */
public class EncodeHandler extends MessageToByteEncoder<ConfirmMesgRequest> {

    public EncodeHandler(GameClientConfig gameClientConfig) {
    }

    @Override
    protected void encode(ChannelHandlerContext ctx, ConfirmMesgRequest msg, ByteBuf out) throws Exception {
        // With a null token, org.json's put adds no key and the body is {}.
        byte[] body = new JSONObject().put("token", msg.getBodyObj().getToken()).toString().getBytes(StandardCharsets.UTF_8);
        // The length counts itself and the type, 4 bytes each, plus the body. For example, a
        // 20-byte body gives a length field of 28.
        out.writeInt(8 + body.length).writeInt(GameMessage.CONFIRM).writeBytes(body);
    }
}
