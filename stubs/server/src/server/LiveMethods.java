// Part of the stand-in server: the live lessons of the student's class (data/server/live.json),
// the teacher's comments, the replays, the courseware and the entrance to the classroom. A
// lesson's time is given in minutes from the server's start, so that the lessons that are over
// and those to come stay so on any date.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static server.StandInServer.fail;
import static server.StandInServer.ok;

class LiveMethods {

    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static void register(StandInServer s) throws IOException {
        JSONObject live = StandInServer.load("live.json");
        long now = new Date().getTime();
        List<JSONObject> lessons = new ArrayList<>();
        for (Object o : live.getJSONArray("lessons")) {
            JSONObject lesson = (JSONObject) o;
            long start = now + lesson.getLongValue("start") * 60000;
            lesson.put("startTime", format(start));
            lesson.put("endTime", format(start + lesson.getLongValue("minutes") * 60000));
            lesson.put("startMillis", start);
            lesson.put("endMillis", start + lesson.getLongValue("minutes") * 60000);
            lessons.add(lesson);
        }

        // The app asks finished=0 for its tab of lessons that are over (comment, playback) and
        // finished=1 for the tab of those still open (to come, under way, or over but not yet
        // closed by the teacher): closed ones newest first, open ones soonest first.
        s.loggedInMethod("courses", (p, student) -> {
            boolean closed = "0".equals(p.get("finished"));
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject lesson : lessons) {
                if (lesson.getIntValue("classesId") == student.getIntValue("classesId")
                        && lesson.getString("courseType").equals(p.get("courseType"))
                        && lesson.getBooleanValue("closed") == closed) {
                    found.add(lesson);
                }
            }
            Comparator<JSONObject> byStart = Comparator.comparingLong(l -> l.getLongValue("startMillis"));
            found.sort(closed ? byStart.reversed() : byStart);
            int size = Integer.parseInt(p.get("size"));
            int from = (Integer.parseInt(p.get("page")) - 1) * size;
            JSONArray result = new JSONArray();
            for (int i = Math.max(from, 0); i < Math.min(from + size, found.size()); i++) {
                result.add(row(s, found.get(i), student));
            }
            JSONObject reply = ok("");
            reply.put("result", result);
            return reply;
        });
        s.loggedInMethod("courseReviews", (p, student) -> {
            JSONObject lesson = lesson(lessons, student, p.get("courseId"));
            JSONObject review = find(live.getJSONArray("reviews"), p.get("courseId"), student);
            if (lesson == null) {
                return fail(500, "\u8bfe\u7a0b\u4e0d\u5b58\u5728");
            }
            if (review == null) {
                return fail(500, "\u8001\u5e08\u8fd8\u6ca1\u6709\u8bc4\u4ef7");
            }
            JSONObject result = new JSONObject(true);
            result.put("courseName", lesson.getString("courseName"));
            result.put("teacherName", lesson.getString("teacherName"));
            result.put("startTime", lesson.getString("startTime"));
            result.put("star", review.getIntValue("star"));
            result.put("content", review.getString("content"));
            JSONObject reply = ok("");
            reply.put("result", result);
            return reply;
        });
        s.loggedInMethod("courseReplay", (p, student) -> {
            JSONObject lesson = lesson(lessons, student, p.get("courseId"));
            JSONObject replay = find(live.getJSONArray("replays"), p.get("courseId"), null);
            if (lesson == null) {
                return fail(500, "\u8bfe\u7a0b\u4e0d\u5b58\u5728");
            }
            if (replay == null) {
                return fail(500, "\u6682\u65e0\u56de\u653e");
            }
            JSONObject result = new JSONObject(true);
            result.put("courseName", lesson.getString("courseName"));
            result.put("startTime", lesson.getString("startTime"));
            result.put("endTime", lesson.getString("endTime"));
            result.put("parts", replay.getJSONArray("parts"));
            JSONObject reply = ok("");
            reply.put("result", result);
            return reply;
        });
        // type 0: the files of the courseware; type 1: a page that previews it
        s.loggedInMethod("materials", (p, student) -> {
            JSONObject lesson = lesson(lessons, student, p.get("courseId"));
            JSONObject materials = find(live.getJSONArray("materials"), p.get("courseId"), null);
            if (lesson == null) {
                return fail(500, "\u8bfe\u7a0b\u4e0d\u5b58\u5728");
            }
            if (materials == null) {
                return fail(500, "\u6682\u65e0\u8bfe\u4ef6");
            }
            JSONObject result = new JSONObject(true);
            result.put("type", materials.getIntValue("type"));
            if (materials.getIntValue("type") == 0) {
                result.put("courseName", lesson.getString("courseName"));
                result.put("files", materials.getJSONArray("files"));
            } else {
                result.put("previewUrl", previewPage(materials));
            }
            JSONObject reply = ok("");
            reply.put("result", result);
            return reply;
        });
        // the classroom opens when the lesson starts and closes when it ends
        s.loggedInMethod("entranceParameters", (p, student) -> {
            JSONObject lesson = lesson(lessons, student, p.get("classId"));
            long time = new Date().getTime();
            if (lesson == null) {
                return fail(500, "\u8bfe\u7a0b\u4e0d\u5b58\u5728");
            }
            if (time < lesson.getLongValue("startMillis")) {
                return fail(500, "\u8bfe\u7a0b\u8fd8\u6ca1\u6709\u5f00\u59cb");
            }
            if (time > lesson.getLongValue("endMillis")) {
                return fail(500, "\u8bfe\u7a0b\u5df2\u7ed3\u675f");
            }
            JSONObject result = new JSONObject(true);
            result.put("host", live.getJSONObject("classroom").getString("host"));
            result.put("port", live.getJSONObject("classroom").getIntValue("port"));
            result.put("roomId", lesson.getString("roomId"));
            result.put("nickName", student.getString("nickName"));
            result.put("password", lesson.getString("password"));
            result.put("uid", student.getIntValue("id"));
            JSONObject reply = ok("");
            reply.put("result", result);
            return reply;
        });
    }

    private static String format(long millis) {
        return new SimpleDateFormat(TIME).format(new Date(millis));
    }

    /** A lesson as the lists show it; attendance only once it is closed. */
    private static JSONObject row(StandInServer s, JSONObject lesson, JSONObject student) {
        JSONObject row = new JSONObject(true);
        row.put("classId", lesson.getIntValue("classId"));
        row.put("classesName", s.byId("classes", lesson.getIntValue("classesId")).getString("name"));
        for (String key : new String[] {"courseName", "content", "teacherName", "startTime", "endTime"}) {
            row.put(key, lesson.getString(key));
        }
        if (lesson.getBooleanValue("closed")) {
            row.put("attendance", lesson.getJSONArray("attended").contains(student.getIntValue("id"))
                    ? "\u51fa\u52e4" : "\u7f3a\u52e4");
        }
        return row;
    }

    /** The lesson of the student's class with this classId, or null. */
    private static JSONObject lesson(List<JSONObject> lessons, JSONObject student, String classId) {
        for (JSONObject lesson : lessons) {
            if (lesson.getString("classId").equals(classId)
                    && lesson.getIntValue("classesId") == student.getIntValue("classesId")) {
                return lesson;
            }
        }
        return null;
    }

    /** The entry of the list for this classId (and this student, when given), or null. */
    private static JSONObject find(JSONArray list, String classId, JSONObject student) {
        for (Object o : list) {
            JSONObject entry = (JSONObject) o;
            if (entry.getString("classId").equals(classId)
                    && (student == null || entry.getIntValue("studentId") == student.getIntValue("id"))) {
                return entry;
            }
        }
        return null;
    }

    /** The preview page: the courseware's title and pages, as a data: URL that needs no server. */
    private static String previewPage(JSONObject materials) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(materials.getString("title")).append("</title></head><body><h2>")
                .append(materials.getString("title")).append("</h2>");
        JSONArray pages = materials.getJSONArray("pages");
        for (int i = 0; i < pages.size(); i++) {
            html.append("<p>").append(i + 1).append(". ").append(pages.getString(i)).append("</p>");
        }
        html.append("</body></html>");
        return "data:text/html;charset=utf-8;base64,"
                + Base64.getEncoder().encodeToString(html.toString().getBytes(StandardCharsets.UTF_8));
    }
}
