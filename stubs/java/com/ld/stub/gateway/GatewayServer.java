// Stand-in for the long-connection gateway: a netty server on 127.0.0.1 that takes the client's
// confirm request, checks its token, answers it, pushes messages to the confirmed client on request
// and can drop it. Frames: [int length incl. itself][int type][UTF-8 JSON] (types 1 confirm,
// 2 confirm reply {"code"}, 3 push {"type","linkurl","title","content"}).
package com.ld.stub.gateway;

import com.brinonex.net.message.GameMessage;

import org.json.JSONObject;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

public class GatewayServer {
    private final String token;
    private final NioEventLoopGroup group = new NioEventLoopGroup(1);
    private Channel server;
    private volatile Channel client;

    public GatewayServer(String token) {
        this.token = token;
    }

    /** Binds 127.0.0.1:port (0 = any free port). */
    public GatewayServer start(int port) throws InterruptedException {
        server = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(4194304, 0, 4, -4, 0),
                                new SimpleChannelInboundHandler<ByteBuf>() {
                                    @Override
                                    protected void channelRead0(ChannelHandlerContext ctx, ByteBuf frame) throws Exception {
                                        frame.skipBytes(4);
                                        if (frame.readInt() != GameMessage.CONFIRM) return;
                                        JSONObject body = new JSONObject(frame.toString(StandardCharsets.UTF_8));
                                        boolean ok = token.equals(body.optString("token", null));
                                        ChannelFuture f = send(ctx.channel(), GameMessage.CONFIRM_REPLY, new JSONObject().put("code", ok ? 0 : 1));
                                        if (ok) client = ctx.channel();
                                        else f.addListener(ChannelFutureListener.CLOSE);
                                    }
                                });
                    }
                }).bind("127.0.0.1", port).sync().channel();
        return this;
    }

    public int getPort() {
        return ((InetSocketAddress) server.localAddress()).getPort();
    }

    /** Waits until a client has confirmed with the right token. */
    public boolean awaitClient(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (client == null && System.currentTimeMillis() < end) Thread.sleep(10);
        return client != null;
    }

    /** Whether the confirmed client is still connected. */
    public boolean connected() {
        Channel c = client;
        return c != null && c.isActive();
    }

    public void push(int type, String linkurl, String title, String content) throws Exception {
        send(client, GameMessage.PUSH, new JSONObject().put("type", type).put("linkurl", linkurl)
                .put("title", title).put("content", content)).sync();
    }

    /** Closes the confirmed client's connection (the client goes offline). */
    public void drop() {
        Channel c = client;
        client = null;
        if (c != null) c.close().syncUninterruptibly();
    }

    public void stop() {
        drop();
        if (server != null) server.close().syncUninterruptibly();
        group.shutdownGracefully(0, 1, TimeUnit.SECONDS);
    }

    private static ChannelFuture send(Channel ch, int type, JSONObject body) {
        byte[] b = body.toString().getBytes(StandardCharsets.UTF_8);
        return ch.writeAndFlush(ch.alloc().buffer(8 + b.length).writeInt(8 + b.length).writeInt(type).writeBytes(b));
    }
}
