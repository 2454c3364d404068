// Stand-in for the race's game server: a socket (Netty) carrying JSON messages, each behind a
// 4-byte length, both ways. It keeps who is online in which race group, pairs two players into a
// room (a random opponent of the group, or an invited classmate who accepts), gives both the
// room's questions, scores each answer once both players have answered and tells each its line,
// answers the online check, rebinds a player who reconnects, and keeps answering the one left
// when the other leaves. Started beside the stand-in server (StandInServer), whose students and
// race data (data.race) it reads. The app's messages: Request {command, data}; the server's:
// Result {command, resultCode, content}.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.util.CharsetUtil;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class GameServer {

    // the commands
    static final int JOIN = 0, MATE = 1, MATCHED = 2, INVITE = 3, QUESTIONS = 4, ANSWER = 5,
            EXIT_MATE_POOL = 6, RECONNECTION = 7, SYNCHRONIZE_REQUEST = 8, SYNCHRONIZE_QUESTION = 9,
            OPPONENT_IS_ONLINE = 10, INVITATION = 11, ACCEPT = 12, REMOVE_ROOM = 14, EXIT_GAME = 15,
            ONLINE_FRIENDS = 16;

    /** A player in a room, with the answers given and the questions whose line was sent. */
    private static class Seat {
        Channel channel;
        JSONObject player;
        boolean left;
        final Map<Integer, JSONObject> answers = new HashMap<>();
        final Set<Integer> told = new HashSet<>();

        Seat(Channel channel, JSONObject player) {
            this.channel = channel;
            this.player = player;
        }

        boolean gone() {
            return left || !channel.isActive();
        }
    }

    private static class Room {
        final String id;
        final int raceGroupId;
        final Seat[] seats = new Seat[2];
        JSONArray questions;

        Room(String id, int raceGroupId) {
            this.id = id;
            this.raceGroupId = raceGroupId;
        }

        Seat seat(Channel channel) {
            return seats[0].channel == channel ? seats[0] : seats[1];
        }

        Seat other(Seat seat) {
            return seats[0] == seat ? seats[1] : seats[0];
        }
    }

    private final StandInServer s;
    private final EventLoopGroup boss = new NioEventLoopGroup(1);
    // one thread: everything below is only touched there
    private final EventLoopGroup worker = new NioEventLoopGroup(1);
    private final Channel server;

    private final Map<Channel, JSONObject> players = new LinkedHashMap<>();
    /** race group -> the player waiting for a random opponent */
    private final Map<Integer, Channel> pool = new HashMap<>();
    /** room id -> a room with only its inviter yet */
    private final Map<String, Room> invitations = new HashMap<>();
    private final Map<String, Room> rooms = new HashMap<>();
    private final Map<Channel, Room> roomOf = new HashMap<>();
    private int lastRoom = 0;
    private final AtomicInteger connections = new AtomicInteger();

    public static GameServer start(StandInServer s, int port) throws InterruptedException {
        return new GameServer(s, port);
    }

    private GameServer(StandInServer s, int port) throws InterruptedException {
        this.s = s;
        ServerBootstrap bootstrap = new ServerBootstrap();
        bootstrap.group(boss, worker).channel(NioServerSocketChannel.class);
        bootstrap.childHandler(new ChannelInitializer<Channel>() {
            @Override
            protected void initChannel(Channel ch) {
                connections.incrementAndGet();
                ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(1 << 20, 0, 4, 0, 4));
                ch.pipeline().addLast(new LengthFieldPrepender(4));
                ch.pipeline().addLast(new StringDecoder(CharsetUtil.UTF_8));
                ch.pipeline().addLast(new StringEncoder(CharsetUtil.UTF_8));
                ch.pipeline().addLast(new SimpleChannelInboundHandler<String>() {
                    @Override
                    protected void channelRead0(ChannelHandlerContext ctx, String msg) {
                        JSONObject request = JSON.parseObject(msg);
                        handle(ctx.channel(), request.getIntValue("command"), request.getString("data"));
                    }

                    @Override
                    public void channelInactive(ChannelHandlerContext ctx) {
                        closed(ctx.channel());
                    }
                });
            }
        });
        server = bootstrap.bind("localhost", port).sync().channel();
    }

    public int port() {
        return ((InetSocketAddress) server.localAddress()).getPort();
    }

    public void stop() {
        server.close().syncUninterruptibly();
        worker.shutdownGracefully(0, 0, TimeUnit.SECONDS).syncUninterruptibly();
        boss.shutdownGracefully(0, 0, TimeUnit.SECONDS).syncUninterruptibly();
    }

    /** The race data, as RaceMethods keeps it. */
    public JSONObject race() {
        return s.data.getJSONObject("race");
    }

    /** How many connections have been opened to it. */
    public int connections() {
        return connections.get();
    }

    /** Whether a player of the student has joined. */
    public boolean online(int studentId) throws Exception {
        return worker.submit(() -> players.values().stream().anyMatch(p -> p.getIntValue("id") == studentId)).get();
    }

    private void handle(Channel ch, int command, String data) {
        Room room = roomOf.get(ch);
        switch (command) {
            case JOIN:
                players.put(ch, JSON.parseObject(data));
                break;
            case MATE:
                players.put(ch, JSON.parseObject(data));
                mate(ch);
                break;
            case INVITE:
                invite(ch, data);
                break;
            case ACCEPT:
                Room invited = invitations.get(data);
                if (invited == null || invited.seats[0].gone() || roomOf.containsKey(invited.seats[0].channel)
                        || !players.containsKey(ch)) {
                    send(ch, ACCEPT, 404, "\u9080\u8bf7\u5df2\u5931\u6548");
                } else {
                    invitations.remove(data);
                    open(invited, ch);
                }
                break;
            case QUESTIONS:
                send(ch, QUESTIONS, 200, room == null ? "[]" : room.questions.toJSONString());
                break;
            case ANSWER:
                if (room != null) {
                    answer(room, room.seat(ch), JSON.parseObject(data));
                }
                break;
            case OPPONENT_IS_ONLINE:
                // the opponent has not answered in time: this player's line, without the
                // opponent's answer
                if (room != null) {
                    Seat seat = room.seat(ch);
                    int index = Integer.parseInt(data);
                    if (seat.answers.containsKey(index)) {
                        tell(room, seat, index, OPPONENT_IS_ONLINE);
                    }
                }
                break;
            case EXIT_MATE_POOL:
                pool.values().remove(ch);
                invitations.values().removeIf(r -> r.seats[0].channel == ch);
                break;
            case REMOVE_ROOM:
            case EXIT_GAME:
                if (room != null) {
                    room.seat(ch).left = true;
                    leave(room, ch);
                }
                break;
            case ONLINE_FRIENDS:
                send(ch, ONLINE_FRIENDS, 200, classmates(ch).toJSONString());
                break;
            case RECONNECTION:
                reconnect(ch, JSON.parseObject(data));
                break;
            case SYNCHRONIZE_QUESTION:
                if (room != null && !room.other(room.seat(ch)).gone()) {
                    send(room.other(room.seat(ch)).channel, SYNCHRONIZE_QUESTION, 200, data);
                }
                break;
            default:
                break;
        }
    }

    private void closed(Channel ch) {
        players.remove(ch);
        pool.values().remove(ch);
        invitations.values().removeIf(r -> r.seats[0].channel == ch);
        Room room = roomOf.get(ch);
        if (room != null) {
            leave(room, ch);
        }
    }

    /** A random opponent: the player waiting in the same race group, or this one waits. */
    private void mate(Channel ch) {
        if (roomOf.containsKey(ch)) {
            return;
        }
        int group = players.get(ch).getIntValue("raceGroupId");
        Channel waiting = pool.get(group);
        if (waiting == null || waiting == ch || !waiting.isActive() || roomOf.containsKey(waiting)
                || players.get(waiting).getIntValue("id") == players.get(ch).getIntValue("id")) {
            pool.put(group, ch);
            return;
        }
        pool.remove(group);
        Room room = new Room(String.valueOf(++lastRoom), group);
        room.seats[0] = new Seat(waiting, players.get(waiting));
        open(room, ch);
    }

    /** Invites the online classmates of the ids ("12,34") to a room the inviter waits in. */
    private void invite(Channel ch, String ids) {
        JSONObject inviter = players.get(ch);
        if (inviter == null || roomOf.containsKey(ch)) {
            return;
        }
        Room room = new Room(String.valueOf(++lastRoom), inviter.getIntValue("raceGroupId"));
        room.seats[0] = new Seat(ch, inviter);
        invitations.put(room.id, room);
        JSONObject invitation = withRoom(inviter, room.id);
        for (String id : ids.split(",")) {
            for (Map.Entry<Channel, JSONObject> e : players.entrySet()) {
                if (String.valueOf(e.getValue().getIntValue("id")).equals(id.trim()) && e.getKey().isActive()
                        && !roomOf.containsKey(e.getKey())) {
                    send(e.getKey(), INVITATION, 200, invitation.toJSONString());
                }
            }
        }
    }

    /** Seats the second player, fixes the questions and tells both who the other is. */
    private void open(Room room, Channel second) {
        room.seats[1] = new Seat(second, players.get(second));
        room.questions = RaceMethods.questions(RaceMethods.group(race(), String.valueOf(room.raceGroupId)));
        rooms.put(room.id, room);
        for (Seat seat : room.seats) {
            roomOf.put(seat.channel, room);
            pool.values().remove(seat.channel);
            send(seat.channel, MATCHED, 200, withRoom(room.other(seat).player, room.id).toJSONString());
        }
    }

    private void answer(Room room, Seat seat, JSONObject answer) {
        int index = answer.getIntValue("index");
        seat.answers.put(index, answer);
        Seat other = room.other(seat);
        if (other.answers.containsKey(index)) {
            tell(room, seat, index, ANSWER);
            tell(room, other, index, ANSWER);
        } else if (other.gone()) {
            tell(room, seat, index, ANSWER);
        }
    }

    /**
     * The end of a question for one player, once: the opponent's letter (empty when none), the
     * player's points and the opponent's.
     */
    private void tell(Room room, Seat seat, int index, int command) {
        if (seat.gone() || !seat.told.add(index)) {
            return;
        }
        JSONObject theirs = room.other(seat).answers.get(index);
        JSONObject line = new JSONObject(true);
        line.put("questionIndex", index);
        line.put("answer", theirs == null || theirs.getString("answer") == null ? "" : theirs.getString("answer"));
        line.put("score", points(room, seat.answers.get(index), index));
        line.put("rivalScore", points(room, theirs, index));
        send(seat.channel, command, 200, line.toJSONString());
    }

    /** 10 a second left on a right answer, twice that on the last question. */
    private static int points(Room room, JSONObject answer, int index) {
        if (answer == null || index >= room.questions.size()
                || !room.questions.getJSONObject(index).getString("answer").equals(answer.getString("answer"))) {
            return 0;
        }
        int seconds = Math.max(0, Math.min(20, answer.getIntValue("seconds")));
        return 10 * seconds * (index == room.questions.size() - 1 ? 2 : 1);
    }

    /** A player left or dropped: the other is answered without waiting for this one. */
    private void leave(Room room, Channel ch) {
        roomOf.remove(ch);
        Seat other = room.other(room.seat(ch));
        if (other.gone()) {
            rooms.remove(room.id);
            return;
        }
        for (int index : other.answers.keySet()) {
            tell(room, other, index, ANSWER);
        }
    }

    /** A player back on a new connection takes its seat again; the other is asked where it is. */
    private void reconnect(Channel ch, JSONObject player) {
        players.put(ch, player);
        Room room = rooms.get(player.getString("roomId"));
        if (room == null) {
            return;
        }
        for (Seat seat : room.seats) {
            if (seat.player.getIntValue("id") == player.getIntValue("id") && !seat.left) {
                roomOf.remove(seat.channel);
                seat.channel = ch;
                roomOf.put(ch, room);
                Seat other = room.other(seat);
                if (!other.gone()) {
                    send(other.channel, SYNCHRONIZE_REQUEST, 200, room.id);
                }
            }
        }
    }

    /** The player's classmates online in the same race group. */
    private JSONArray classmates(Channel ch) {
        JSONArray friends = new JSONArray();
        JSONObject me = players.get(ch);
        JSONObject student = me == null ? null : student(me.getIntValue("id"));
        if (student == null || !student.containsKey("classesId")) {
            return friends;
        }
        Map<Integer, JSONObject> byId = new LinkedHashMap<>();
        for (Map.Entry<Channel, JSONObject> e : players.entrySet()) {
            JSONObject player = e.getValue();
            JSONObject classmate = student(player.getIntValue("id"));
            if (classmate == null || classmate == student || !e.getKey().isActive()
                    || player.getIntValue("raceGroupId") != me.getIntValue("raceGroupId")
                    || !student.get("classesId").equals(classmate.get("classesId"))) {
                continue;
            }
            JSONObject friend = new JSONObject(true);
            friend.put("studentId", classmate.getIntValue("id"));
            friend.put("playing", roomOf.containsKey(e.getKey()) ? 1 : 0);
            friend.put("name", player.getString("name"));
            friend.put("schoolName", player.getString("schoolName"));
            friend.put("pointRecord", classmate.getIntValue("pointrecord"));
            friend.put("dan", player.getString("dan"));
            friend.put("ossHead", player.getString("headImage"));
            byId.put(classmate.getIntValue("id"), friend);
        }
        friends.addAll(byId.values());
        return friends;
    }

    private JSONObject student(int id) {
        synchronized (s) {
            for (JSONObject student : s.students) {
                if (student.getIntValue("id") == id) {
                    return student;
                }
            }
        }
        return null;
    }

    private static JSONObject withRoom(JSONObject player, String roomId) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(player);
        copy.put("roomId", roomId);
        return copy;
    }

    private static void send(Channel ch, int command, int resultCode, String content) {
        JSONObject result = new JSONObject(true);
        result.put("command", command);
        result.put("resultCode", resultCode);
        result.put("content", content);
        ch.writeAndFlush(result.toJSONString());
    }
}
