// Part of the stand-in server: the questions of a work's sections (data/server/work.json), the
// points for a finished section, the records of submitted works, the corrected wrong answers, and
// the object store the app uploads its recordings to (the OSS SDK's PUT, path style:
// /<bucket>/<key>).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import static server.StandInServer.fail;
import static server.StandInServer.ok;

class WorkMethods {

    static void register(StandInServer s) throws IOException {
        JSONArray all = StandInServer.load("work.json").getJSONArray("questions");
        long[] recordInfoId = {1};
        // ids: "12,15," as the section's questions, in that order
        s.loggedInMethod("questions", (p, student) -> {
            JSONArray result = new JSONArray();
            for (String id : p.getOrDefault("ids", "").split(",")) {
                for (Object q : all) {
                    if (!id.isEmpty() && id.trim().equals(((JSONObject) q).getString("id"))) {
                        result.add(served(s, q));
                    }
                }
            }
            if (result.isEmpty()) {
                return fail(500, "\u6ca1\u6709\u627e\u5230\u9898\u76ee");
            }
            JSONObject reply = ok("");
            reply.put("result", result);
            return reply;
        });
        // the stars (1 to 5) of a finished section become as many points
        s.loggedInMethod("addScoreByWork", (p, student) -> {
            int score = Integer.parseInt(p.get("score"));
            if (score < 1 || score > 5 || p.get("busyworkId") == null) {
                return fail(500, "\u79ef\u5206\u9886\u53d6\u5931\u8d25");
            }
            student.put("pointrecord", student.getIntValue("pointrecord") + score);
            JSONObject reply = ok("");
            reply.put("result", student.getIntValue("pointrecord"));
            return reply;
        });
        // A work's record: the first submission (firstCommit 1) holds every section; a section
        // done again later (firstCommit 0) replaces its questions' answers, the score and stars.
        s.loggedInMethod("addRecord", (p, student) -> {
            JSONArray questions = JSON.parseArray(p.get("questionJson"));
            int score = Integer.parseInt(p.get("score"));
            if (questions.size() != Integer.parseInt(p.get("questionNum")) || score < 0 || score > 100) {
                return fail(500, "\u6210\u7ee9\u6570\u636e\u6709\u8bef");
            }
            JSONArray records = student.getJSONArray("workRecords");
            if (records == null) {
                records = new JSONArray();
                student.put("workRecords", records);
            }
            JSONObject record = null;
            for (Object r : records) {
                if (((JSONObject) r).getString("busyworkId").equals(p.get("busyworkId"))) {
                    record = (JSONObject) r;
                }
            }
            if (record == null || "1".equals(p.get("firstCommit"))) {
                if (record != null) {
                    records.remove(record);
                }
                record = new JSONObject(true);
                record.put("busyworkId", p.get("busyworkId"));
                record.put("type", Integer.parseInt(p.get("type")));
                record.put("questions", new JSONArray());
                records.add(record);
            }
            JSONArray kept = record.getJSONArray("questions");
            for (Object o : questions) {
                JSONObject q = (JSONObject) o;
                kept.removeIf(k -> ((JSONObject) k).getString("questionId").equals(q.getString("questionId")));
                q.put("recordInfoId", recordInfoId[0]++);
                kept.add(q);
            }
            for (String key : Arrays.asList("score", "starNum", "errorNum", "beginTime", "endTime", "index",
                    "firstCount", "secondCount", "thirdCount")) {
                record.put(key, p.get(key));
            }
            return ok("\u63d0\u4ea4\u6210\u529f");
        });
        // the recorded answers (recordInfoIds) of questions now answered right (ids)
        s.loggedInMethod("correctErrorQuestion", (p, student) -> {
            List<String> ids = Arrays.asList(p.getOrDefault("ids", "").split(","));
            List<String> recordInfoIds = Arrays.asList(p.getOrDefault("recordInfoIds", "").split(","));
            JSONArray records = student.getJSONArray("workRecords");
            int corrected = 0;
            for (Object r : records == null ? new JSONArray() : records) {
                for (Object o : ((JSONObject) r).getJSONArray("questions")) {
                    JSONObject q = (JSONObject) o;
                    if (recordInfoIds.contains(q.getString("recordInfoId")) && ids.contains(q.getString("questionId"))) {
                        q.put("corrected", true);
                        corrected++;
                    }
                }
            }
            return corrected > 0 ? ok("") : fail(500, "\u6ca1\u6709\u53ef\u8ba2\u6b63\u7684\u9519\u9898");
        });
    }

    /** A copy of a question of work.json, its files (/files/...) at this server's own address. */
    static Object served(StandInServer s, Object question) {
        return JSON.parse(JSON.toJSONString(question).replaceAll("(?<=[\"\u2605\u2606])/files/", s.files()));
    }

    /**
     * The object store: a PUT keeps its body under its path, a GET of a kept path answers it.
     * Answers whether the exchange was one of these.
     */
    static boolean objects(StandInServer s, HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        if (exchange.getRequestMethod().equals("PUT")) {
            byte[] object = exchange.getRequestBody().readAllBytes();
            synchronized (s) {
                s.objects.put(key, object);
            }
            body = new byte[0];
            exchange.getResponseHeaders().add("ETag", "\"" + md5(object) + "\"");
            exchange.getResponseHeaders().add("x-oss-request-id", key);
        } else {
            synchronized (s) {
                body = exchange.getRequestMethod().equals("GET") ? s.objects.get(key) : null;
            }
            if (body == null) {
                return false;
            }
        }
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        return true;
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
