/*
 * Reads the type and the JSON body of one frame into a GameMessage for the handlers after it.
 */
package com.brinonex.net.handler.codec;

import com.brinonex.net.message.GameMessage;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageDecoder;

/**
 * Turns one whole frame (length field still in front) into a GameMessage.
 */
public class DecodeHandler extends MessageToMessageDecoder<ByteBuf> {
    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf frame, List<Object> out) throws Exception {
        // The length field was only needed to cut the frame. Skipping it leaves the reader on the
        // type.
        frame.skipBytes(4);
        int type = frame.readInt();
        // toString reads from the reader index to the end, so the body is everything after the 8
        // header bytes. A body that is not valid JSON throws a JSONException.
        out.add(new GameMessage(type, new JSONObject(frame.toString(StandardCharsets.UTF_8))));
    }
}
