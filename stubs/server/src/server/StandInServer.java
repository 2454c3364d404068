// Stand-in for the app's own server: every method the app posts to, with its state in memory,
// seeded from data/server/seed.json and changed by what the app sends. Run by the tests (inside
// their JVM, on a free port) and by the README's start command.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {

    /** The key the app's annex.Encrypt shares with the server. */
    private static final byte[] PHONE_KEY = "xy.basics.phone!".getBytes(StandardCharsets.UTF_8);
    /** The status the app's JsonHttpResponseHandler2 answers by reopening the login screen. */
    static final int ANOTHER_LOGIN = 409;

    interface Method {
        JSONObject call(Map<String, String> params, JSONObject student) throws Exception;
    }

    private final HttpServer http;
    private final Map<String, Method> methods = new HashMap<>();
    private final Map<String, Method> loggedInMethods = new HashMap<>();
    private final Random random = new Random();

    public final JSONObject data;
    public final List<JSONObject> students = new ArrayList<>();
    /** session id -> phone, and phone -> the session of its latest login */
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> latestSession = new HashMap<>();
    /** phone -> the last code sent to it */
    private final Map<String, String> codes = new HashMap<>();
    public final List<JSONObject> logs = new ArrayList<>();
    /** While set, a zip is sent up to its middle, then the rest once this opens: a slow network. */
    public volatile CountDownLatch filesHeld;
    /** The file requests, in order: the path, and its Range header if it had one. */
    public final List<String> fileRequests = new ArrayList<>();
    /** the object store (WorkMethods): "bucket/key" -> the object */
    public final Map<String, byte[]> objects = new HashMap<>();

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on port " + server.port());
    }

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    private StandInServer(int port) throws IOException {
        data = load("seed.json");
        for (Object s : data.getJSONArray("students")) {
            students.add((JSONObject) s);
        }
        LoginMethods.register(this);
        BookMethods.register(this);
        MyMethods.register(this);
        HomeMethods.register(this);
        LiveMethods.register(this);
        WorkMethods.register(this);
        RaceMethods.register(this);
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.createContext("/files/", this::file);
        // a file held halfway (filesHeld) must not hold up the other calls
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r);
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
    }

    /** A data file of data/server/. */
    static JSONObject load(String name) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/server/" + name)) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Where this server answers the files of data/server/files/. */
    String files() {
        return "http://localhost:" + port() + "/files/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last code sent to this phone, as the student would read it from the message. */
    public String code(String phone) {
        synchronized (this) {
            return codes.get(phone);
        }
    }

    void method(String name, Method method) {
        methods.put(name, method);
    }

    /** A method that needs the session of a logged-in student. */
    void loggedInMethod(String name, Method method) {
        loggedInMethods.put(name, method);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (WorkMethods.objects(this, exchange)) {
            return;
        }
        String name = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String session = cookie(exchange);
        JSONObject reply;
        try {
            synchronized (this) {
                if (methods.containsKey(name)) {
                    reply = methods.get(name).call(params, null);
                } else if (!loggedInMethods.containsKey(name)) {
                    reply = null;
                } else if (session == null || !sessions.containsKey(session)) {
                    reply = fail(401, "\u8bf7\u5148\u767b\u5f55");
                } else if (!session.equals(latestSession.get(sessions.get(session)))) {
                    reply = fail(ANOTHER_LOGIN, "\u60a8\u7684\u8d26\u53f7\u5df2\u5728\u53e6\u4e00\u4e2a\u8bbe\u5907\u767b\u5f55");
                } else {
                    reply = loggedInMethods.get(name).call(params, student(sessions.get(session)));
                }
                if (reply != null && reply.containsKey("session")) {
                    String sid = UUID.randomUUID().toString();
                    String phone = (String) reply.remove("session");
                    sessions.put(sid, phone);
                    latestSession.put(phone, sid);
                    exchange.getResponseHeaders().add("Set-Cookie", "SESSION=" + sid + "; Path=/");
                }
            }
        } catch (Exception e) {
            reply = fail(500, String.valueOf(e.getMessage()));
        }
        if (reply == null) {
            byte[] body = ("no such method: " + name).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            return;
        }
        byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The files of data/server/files/ at /files/: whole, or from a byte on ("Range: bytes=N-"). */
    private void file(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] bytes;
        try (InputStream in = StandInServer.class.getResourceAsStream("/server" + path)) {
            bytes = in == null ? null : in.readAllBytes();
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        synchronized (fileRequests) {
            fileRequests.add(range == null ? path : path + " " + range);
        }
        int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
        if (bytes == null || from > 0 && from >= bytes.length) {
            exchange.sendResponseHeaders(bytes == null ? 404 : 416, -1);
            exchange.close();
            return;
        }
        if (from > 0) {
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        }
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, bytes.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            CountDownLatch held = filesHeld;
            int middle = path.endsWith(".zip") && held != null ? (from + bytes.length) / 2 : from;
            out.write(bytes, from, middle - from);
            out.flush();
            if (middle > from) {
                try {
                    held.await(15, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            out.write(bytes, middle, bytes.length - middle);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String cookie(HttpExchange exchange) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String c : header.split(";")) {
                    if (c.trim().startsWith("SESSION=")) {
                        return c.trim().substring("SESSION=".length());
                    }
                }
            }
        }
        return null;
    }

    // ---- helpers for the methods

    static JSONObject ok(String message) {
        JSONObject reply = new JSONObject(true);
        reply.put("status", 200);
        reply.put("message", message);
        return reply;
    }

    static JSONObject fail(int status, String message) {
        JSONObject reply = new JSONObject(true);
        reply.put("status", status);
        reply.put("message", message);
        return reply;
    }

    /** Starts a session for this phone with the reply; an older session of the phone ends. */
    static JSONObject withSession(JSONObject reply, String phone) {
        reply.put("session", phone);
        return reply;
    }

    static String decryptPhone(String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(PHONE_KEY, "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }

    JSONObject student(String phone) {
        for (JSONObject s : students) {
            if (phone.equals(s.getString("telephone"))) {
                return s;
            }
        }
        return null;
    }

    JSONObject byId(String list, int id) {
        for (Object o : data.getJSONArray(list)) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    String newCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return code;
    }

    boolean checkCode(String phone, String code) {
        return code != null && code.equals(codes.get(phone));
    }

    /** The student as the app sees it: no password, the school and class filled in, no nulls. */
    JSONObject view(JSONObject student) {
        JSONObject view = new JSONObject(true);
        for (Map.Entry<String, Object> e : student.entrySet()) {
            if (!e.getKey().equals("loginPwd") && !e.getKey().equals("schoolId") && e.getValue() != null) {
                view.put(e.getKey(), e.getValue());
            }
        }
        if (student.containsKey("schoolId")) {
            view.put("school", byId("schools", student.getIntValue("schoolId")));
        }
        if (student.containsKey("classesId")) {
            view.put("classesName", byId("classes", student.getIntValue("classesId")).getString("name"));
        }
        return view;
    }

    /** "yyyy-M-d HH:mm:ss" as the app sends it, stored as "yyyy-MM-dd HH:mm:ss". */
    static String birthday(String text) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
        format.setLenient(false);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(format.parse(text));
    }
}
