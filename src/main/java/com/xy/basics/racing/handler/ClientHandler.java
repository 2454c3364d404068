package com.xy.basics.racing.handler;

import com.xy.basics.GameNettySocket.GameNettyClient;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

/**
 * The inbound end of the game socket: each message, and the closing of the connection, goes to
 * GameNettyClient.
 */
public class ClientHandler extends SimpleChannelInboundHandler<String> {

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, String msg) {
        GameNettyClient.getInstance().onMessage(msg);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        GameNettyClient.getInstance().onClosed(ctx.channel());
        super.channelInactive(ctx);
    }
}
