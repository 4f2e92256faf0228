/*
 * Connects a Netty client to a game gateway using the address and token passed to init, and sends
 * a confirmation request carrying that token once the connection is up. init fills a shared
 * config, builds the bootstrap and its pipeline, then makes the first connect. A failed connect is
 * retried through the Android Handler, and stop closes the channel and the event loop.
 */
package com.brinonex.net;

import android.os.Handler;

import com.brinonex.config.GameClientConfig;
import com.brinonex.net.handler.DispatchGameMessageHandler;
import com.brinonex.net.handler.codec.DecodeHandler;
import com.brinonex.net.handler.codec.EncodeHandler;
import com.brinonex.net.handler.codec.ResponseHandler;
import com.brinonex.net.message.request.ConfirmMesgRequest;
import com.brinonex.net.service.DispatchGameMessageService;
import com.brinonex.net.service.GameMessageService;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

/**
 * @Description: 客户端启动类
 */
public class GameNetClientBoot {
    private int connectCount;
    private Handler mHandler;
    private GameMessageService gameMessageService;
    private DispatchGameMessageService dispatchGameMessageService;
    private Bootstrap bootstrap;
    private Channel channel;
    private GameClientConfig gameClientConfig;
    private EventLoopGroup eventGroup;
    /**
     * Runs when a connect attempt finishes. Because connectCount starts at 0 and the retry branch
     * runs for counts 0 to 4, there are five retries after the first attempt, and then the count
     * resets.
     */
    private ChannelFutureListener channelFutureListener = new ChannelFutureListener() {
        @Override
        public void operationComplete(ChannelFuture future) throws Exception {
            if (future.isSuccess()) {
                System.out.print("连接成功");
                ConfirmMesgRequest confirmMesgRequest = new ConfirmMesgRequest();
                confirmMesgRequest.getBodyObj().setToken(gameClientConfig.getGatewayToken());
                // The channel field was set in doConnect before this callback ran, so the request
                // goes out on the connection that just opened.
                channel.writeAndFlush(confirmMesgRequest);
            } else if (connectCount < 5) {
                // retry up to 5 times, 30 seconds apart
                GameNetClientBoot.this.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        connectCount++;
                        doConnect();
                    }
                }, 30000L);
            } else {
                connectCount = 0;
            }
        }
    };

    public void init(NetGatewayInfo netGatewayInfo) {
        // The no-argument Handler binds to the calling thread's Looper, so init must run on a
        // thread that has one, and retries are posted back to it.
        mHandler = new Handler();
        gameClientConfig = new GameClientConfig();
        gameClientConfig.setDefaultGameGatewayHost(netGatewayInfo.ip);
        gameClientConfig.setDefaultGameGatewayPort(netGatewayInfo.port);
        gameClientConfig.setGatewayToken(netGatewayInfo.token);
        gameClientConfig.setRsaPrivateKey(netGatewayInfo.rsaPrivateKey);
        gameMessageService = GameMessageService.getInstance();
        dispatchGameMessageService = DispatchGameMessageService.getInstance();
        // The config is also given to the dispatch handler, which can reach this boot through it.
        gameClientConfig.setBoot(this);
        onRequest();
    }

    private void onRequest() {
        eventGroup = new NioEventLoopGroup();
        bootstrap = new Bootstrap();
        bootstrap.channel(NioSocketChannel.class).group(eventGroup);
        bootstrap.option(ChannelOption.TCP_NODELAY, true)
                .option(ChannelOption.SO_KEEPALIVE, true)
                .option(ChannelOption.SO_TIMEOUT, 20);//设置超时时间
        bootstrap.handler(new ChannelInitializer<SocketChannel>() {
            @Override
            protected void initChannel(SocketChannel channel) throws Exception {
                // Outbound writes pass only through EncodeHandler, while inbound bytes go through
                // the frame decoder, DecodeHandler, ResponseHandler and the dispatcher in that
                // order.
                channel.pipeline().addLast("EncodeHandler", (new EncodeHandler(gameClientConfig)))
                        .addLast(new LengthFieldBasedFrameDecoder(4194304, 0, 4, -4, 0))
                        .addLast("DecodeHandler", new DecodeHandler())
                        .addLast("responseHandler", new ResponseHandler(gameMessageService))
                        .addLast(new DispatchGameMessageHandler(dispatchGameMessageService, gameClientConfig));
            }
        });
        doConnect();
    }

    public void doConnect() {
        try {
            ChannelFuture channelFuture = bootstrap.connect(new InetSocketAddress(gameClientConfig.getDefaultGameGatewayHost(), gameClientConfig.getDefaultGameGatewayPort()));
            // Each retry replaces this with the channel of the new attempt.
            channel = channelFuture.channel();
            channelFuture.addListener(channelFutureListener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void stop() {
        // If init never ran, eventGroup is null and stop does nothing.
        if (eventGroup != null && !eventGroup.isShutdown()) {
            channel.close();
            // Waits for a 5-second quiet period, but gives up after 30 seconds.
            eventGroup.shutdownGracefully(5, 30, TimeUnit.SECONDS);
        }
    }
}
