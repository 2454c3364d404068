/*
 * Keeps one shared Netty client connection to the game server, whose address comes from
 * TwitterRestClient. connect must run before the other methods: it builds the bootstrap, event
 * loop and pipeline, starts an asynchronous connect and publishes the new channel in the static
 * field. sendMessage writes strings on that channel and waits for a pending connect if needed.
 * nettySocketStop closes the channel and nettySocketReconnect opens a new one with the same
 * bootstrap.
 */
package com.xy.basics.racing.socket;

import com.xy.basics.annex.TwitterRestClient;
import com.xy.basics.racing.handler.ClientHandler;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.FixedRecvByteBufAllocator;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;

public class NettySocket {
	static NettySocket nettySocket = new NettySocket();

	private Bootstrap bootstrap; // 创建客户端连接引导
	private EventLoopGroup worker; // 创建事件循环线程组
	public static Channel channel;// 创建通道客户端
	ChannelFuture channelFuture;

	private String hostName = "localhost";
	private int port = 4000;

	// 单例获取
	public static NettySocket shardIntance() {
		return nettySocket;
	}

	// 连接服务端地址与端口
	public void connect() {

		// The bootstrap and event loop group are created once and reused by later calls.
		if (bootstrap == null) {
			bootstrap = new Bootstrap();
		}
		if (worker == null) {
			worker = new NioEventLoopGroup(); // 创建事件循环线程组
		}
		bootstrap.group(worker); // 指定时间循环线程
		bootstrap.channel(NioSocketChannel.class); // 指定通道模式，后台长连接
		bootstrap.handler(new ChannelInitializer<Channel>() { // 异步初始化所有incoming和outcoming，设置handler

					// 初始化所有incoming和outcoming
					@Override
					protected void initChannel(Channel channel) throws Exception {
						channel.pipeline().addLast(new StringEncoder());// 添加最基本的字符串编码器
						// Splits inbound bytes into frames by a 4-byte length field at offset 0,
						// strips that field and allows frames up to 2^30 bytes; for example length
						// 5 followed by hello yields the frame hello for StringDecoder.
						channel.pipeline().addLast(new LengthFieldBasedFrameDecoder(1073741824, 0, 4, 0, 4));
						channel.pipeline().addLast(new StringDecoder());// 添加最基本的字符串解码器
						channel.pipeline().addLast(new ClientHandler());// 实现客户端handler
					}

				});

		bootstrap.option(ChannelOption.RCVBUF_ALLOCATOR, new FixedRecvByteBufAllocator(65535));// 设置缓冲区

		// 连接游戏服务器地址与端口
		channelFuture = bootstrap.connect(TwitterRestClient.gameIP, TwitterRestClient.gamePort);
		// The connect is asynchronous, so the new channel may not be active yet; an earlier
		// channel is closed before being replaced.
		if(channel!=null){
			channel.close();
			channel=channelFuture.channel();
		}else{
			channel=channelFuture.channel();
		}
	}

	public void sendMessage(final String msg) {
		if (channel != null) {
			final Channel ch = channel;
			final ChannelFuture cf = channelFuture;
			// While this channel's connect is still pending, the write waits for it and is dropped
			// if the connect fails.
			if (cf != null && cf.channel() == ch && !cf.isDone()) {
				cf.addListener(new ChannelFutureListener() {
					@Override
					public void operationComplete(ChannelFuture future) throws Exception {
						if (future.isSuccess()) {
							ch.writeAndFlush(msg);
						}
					}
				});
			} else {
				ch.writeAndFlush(msg);
			}
		}
	}
	/**
	 * 与服务器断开连接
	 */
	public void nettySocketStop(){
		// Relies on connect having run, since channelFuture is set only there or in
		// nettySocketReconnect.
		channelFuture.channel().close();
	}
	/**
	 * 重新连接服务器
	 */
	public void nettySocketReconnect(){
		channelFuture = bootstrap.connect(TwitterRestClient.gameIP, TwitterRestClient.gamePort);
		channel = channelFuture.channel();
	}
}
