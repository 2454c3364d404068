// Part of the stand-in server: the student's own area (the app's 我的 tab): notices, friends and
// the points given to them, classmates, attendance with its make-ups, auditions and game records.
// Its data is data/server/my.json; the classmates there join the seed's students, and a student's
// second class is added to the seed's student.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static server.StandInServer.fail;
import static server.StandInServer.ok;

class MyMethods {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final StandInServer s;
    private final JSONObject my;

    static void register(StandInServer s) throws IOException {
        MyMethods m = new MyMethods(s);
        m.registerNotices();
        m.registerFriends();
        m.registerAttendance();
        // a row a race group the student has played (RaceMethods keeps the stars), with its dan
        s.loggedInMethod("myRecord", (p, student) -> {
            JSONObject race = s.data.getJSONObject("race");
            JSONArray result = new JSONArray();
            for (Object o : race.getJSONArray("records")) {
                JSONObject record = (JSONObject) o;
                JSONObject group = RaceMethods.group(race, record.getString("raceGroupId"));
                if (record.getIntValue("studentId") == student.getIntValue("id") && group != null) {
                    JSONObject row = RaceMethods.dan(race, record.getIntValue("allStars"));
                    row.put("raceGroupName", group.getString("name"));
                    if (!group.getString("url").isEmpty()) {
                        row.put("raceGroupUrl", group.getString("url"));
                    }
                    result.add(row);
                }
            }
            JSONObject reply = ok("");
            reply.put("result", result);
            return reply;
        });
    }

    private MyMethods(StandInServer s) throws IOException {
        this.s = s;
        my = StandInServer.load("my.json");
        for (JSONObject classmate : list("classmates")) {
            s.students.add(classmate);
        }
        for (Map.Entry<String, Object> e : my.getJSONObject("secondClasses").entrySet()) {
            JSONObject student = student(Integer.parseInt(e.getKey()));
            int classesId = (Integer) e.getValue();
            student.put("classes2Id", classesId);
            student.put("classes2Name", s.byId("classes", classesId).getString("name"));
        }
        // the data's dates are relative to today
        LocalDateTime now = LocalDateTime.now().withNano(0);
        for (JSONObject notice : list("notices")) {
            notice.put("createTime", now.minusDays(notice.getIntValue("daysAgo")).format(TIME));
        }
        for (JSONObject makeup : list("makeups")) {
            String time = makeup.getString("makeupTime");
            makeup.put("makeupDate", LocalDate.now().plusDays(makeup.getIntValue("daysFromNow"))
                    .atTime(time.isEmpty() ? LocalTime.of(9, 0) : LocalTime.parse(time.substring(0, 5))).format(TIME));
        }
        for (JSONObject audition : list("auditions")) {
            audition.put("auditionDate", LocalDate.now().plusDays(audition.getIntValue("daysFromNow"))
                    .atTime(10, 0).format(TIME));
        }
        for (JSONObject lesson : list("lessons")) {
            lesson.put("year", LocalDate.now().getYear() - lesson.getIntValue("yearsAgo"));
        }
        JSONArray given = new JSONArray();
        for (Object pair : my.getJSONArray("pointsGivenToday")) {
            given.add(given(((JSONArray) pair).getIntValue(0), ((JSONArray) pair).getIntValue(1)));
        }
        my.put("pointsGiven", given);
    }

    // ---- notices: the count and banner of the tab, the message list and its details

    private void registerNotices() {
        s.loggedInMethod("newNoticeCount", (p, student) -> {
            List<JSONObject> unread = new ArrayList<>();
            for (JSONObject notice : notices(student, "")) {
                if (!notice.getBooleanValue("read")) {
                    unread.add(notice);
                }
            }
            JSONObject reply = ok("");
            reply.put("result", unread.size());
            reply.put("newNoticeCountType", unread.isEmpty() ? "" : typeName(unread.get(0)));
            if (!unread.isEmpty()) {
                reply.put("type", unread.get(0).getIntValue("type"));
            }
            return reply;
        });
        // a page of the notices of one type (all of them under the name allNoticesName), newest
        // first; the notices sent are read from then on
        s.loggedInMethod("noticeList", (p, student) -> {
            List<JSONObject> notices = notices(student, p.getOrDefault("typeName", ""));
            JSONArray result = new JSONArray();
            for (JSONObject notice : page(notices, p)) {
                JSONObject row = new JSONObject(true);
                row.put("id", notice.getIntValue("id"));
                row.put("type", notice.getIntValue("type"));
                row.put("title", typeName(notice));
                row.put("content", notice.getString("content"));
                row.put("createTime", notice.getString("createTime"));
                row.put("refId", notice.getIntValue("refId"));
                result.add(row);
                notice.put("read", true);
            }
            JSONObject reply = ok("");
            reply.put("total", notices.size());
            reply.put("result", result);
            return reply;
        });
        s.loggedInMethod("removeNotice", (p, student) -> {
            for (JSONObject notice : notices(student, "")) {
                if (notice.getIntValue("id") == Integer.parseInt(p.get("noticeId"))) {
                    my.getJSONArray("notices").remove(notice);
                    return ok("\u6210\u529f\u5220\u9664\u8be5\u6761\u6d88\u606f\uff01");
                }
            }
            return fail(500, "\u8be5\u6d88\u606f\u4e0d\u5b58\u5728");
        });
        // the friend who started a race against the student
        s.loggedInMethod("friendInfo", (p, student) -> {
            JSONObject friend = student(Integer.parseInt(p.get("studentId")));
            if (friend == null) {
                return fail(500, "\u8be5\u540c\u5b66\u4e0d\u5b58\u5728");
            }
            JSONObject result = profile(friend);
            result.put("sendRecord", givenToday(student, friend) ? 1 : 0);
            JSONObject reply = ok("");
            reply.put("result", result);
            return reply;
        });
        s.loggedInMethod("makeAuditionMessage", (p, student) -> {
            JSONObject audition = audition(student, p.get("id"));
            if (audition == null) {
                return fail(500, "\u8be5\u63d2\u8865\u4e0d\u5b58\u5728");
            }
            JSONObject result = new JSONObject(true);
            for (String key : new String[] {"id", "attendanceStatus", "auditionDate", "classhourName", "teacherName", "classpropertyName"}) {
                result.put(key, audition.get(key));
            }
            JSONObject reply = ok("");
            reply.put("result", result);
            return reply;
        });
        // flag 1: the student took part in the audition
        s.loggedInMethod("isMakeAudition", (p, student) -> {
            JSONObject audition = audition(student, p.get("id"));
            if (audition == null || audition.getIntValue("attendanceStatus") != 2 || !"1".equals(p.get("flag"))) {
                return fail(500, "\u8be5\u63d2\u8865\u5df2\u5904\u7406");
            }
            audition.put("attendanceStatus", 1);
            return ok("\u5df2\u786e\u8ba4\u63d2\u8865");
        });
        s.loggedInMethod("makeMissLessonMessage", (p, student) -> {
            JSONObject makeup = makeup(student, p.get("id"));
            if (makeup == null) {
                return fail(500, "\u8be5\u8865\u8bfe\u4e0d\u5b58\u5728");
            }
            JSONObject reply = ok("");
            reply.put("result", makeupView(makeup));
            return reply;
        });
        // flag 1: the student took the make-up lesson, which can be confirmed once its time has come
        s.loggedInMethod("isMakeMissLessons", (p, student) -> {
            JSONObject makeup = makeup(student, p.get("id"));
            if (makeup == null || makeup.getIntValue("status") != 2 || !"1".equals(p.get("flag"))
                    || LocalDateTime.parse(makeup.getString("makeupDate"), TIME).isAfter(LocalDateTime.now())) {
                return fail(500, "\u8be5\u8865\u8bfe\u4e0d\u80fd\u786e\u8ba4");
            }
            makeup.put("status", 6);
            return ok("\u5df2\u786e\u8ba4\u8865\u8bfe");
        });
    }

    // ---- friends, classmates, points and friend requests

    private void registerFriends() {
        s.loggedInMethod("friends", (p, student) -> {
            List<JSONObject> friends = new ArrayList<>();
            for (JSONObject friend : friends(student)) {
                JSONObject row = profile(friend);
                row.put("sendRecord", givenToday(student, friend) ? 1 : 0);
                friends.add(row);
            }
            friends.sort(Comparator.comparingInt((JSONObject f) -> -f.getIntValue("pointRecord")));
            JSONObject reply = ok("");
            reply.put("total", friends.size());
            reply.put("result", page(friends, p));
            return reply;
        });
        s.loggedInMethod("sendPointRecord", (p, student) -> {
            JSONObject friend = student(Integer.parseInt(p.get("sendStudentId")));
            if (friend == null || !friends(student).contains(friend)) {
                return fail(500, "\u8be5\u540c\u5b66\u4e0d\u662f\u4f60\u7684\u597d\u53cb");
            }
            if (givenToday(student, friend)) {
                return fail(500, "\u4eca\u5929\u5df2\u7ecf\u9001\u8fc7\u8be5\u597d\u53cb\u79ef\u5206");
            }
            if (student.getIntValue("pointrecord") < 1) {
                return fail(500, "\u4f60\u7684\u79ef\u5206\u4e0d\u8db3");
            }
            student.put("pointrecord", student.getIntValue("pointrecord") - 1);
            friend.put("pointrecord", friend.getIntValue("pointrecord") + 1);
            my.getJSONArray("pointsGiven").add(given(student.getIntValue("id"), friend.getIntValue("id")));
            notify(friend, 17, 0, student.getString("userName") + "\u9001\u7ed9\u4f601\u79ef\u5206");
            JSONObject reply = ok("");
            reply.put("pointrecord", student.getIntValue("pointrecord"));
            return reply;
        });
        s.loggedInMethod("removeFriend", (p, student) -> {
            JSONObject friend = student(Integer.parseInt(p.get("studentId")));
            for (Object o : my.getJSONArray("friends")) {
                JSONArray pair = (JSONArray) o;
                if (friend != null && pair.contains(student.getIntValue("id")) && pair.contains(friend.getIntValue("id"))) {
                    my.getJSONArray("friends").remove(pair);
                    return ok("\u6210\u529f\u5220\u9664\u8be5\u597d\u53cb\uff01");
                }
            }
            return fail(500, "\u8be5\u540c\u5b66\u4e0d\u662f\u4f60\u7684\u597d\u53cb");
        });
        // the classes of the student's school
        s.loggedInMethod("classes", (p, student) -> {
            JSONArray result = new JSONArray();
            for (Object o : s.data.getJSONArray("classes")) {
                JSONObject classes = (JSONObject) o;
                if (classes.getIntValue("schoolId") == student.getIntValue("schoolId")) {
                    JSONObject row = new JSONObject(true);
                    row.put("id", classes.getIntValue("id"));
                    row.put("name", classes.getString("name"));
                    result.add(row);
                }
            }
            JSONObject reply = ok("");
            reply.put("result", result);
            return reply;
        });
        // the other students of the class whose name or nickname holds the text
        s.loggedInMethod("searchFriend", (p, student) -> {
            int classesId = Integer.parseInt(p.get("classesId"));
            String name = p.getOrDefault("userName", "");
            JSONArray result = new JSONArray();
            for (JSONObject other : s.students) {
                if (other != student && (other.getIntValue("classesId") == classesId || other.getIntValue("classes2Id") == classesId)
                        && (other.getString("userName") != null && other.getString("userName").contains(name)
                        || other.getString("nickName") != null && other.getString("nickName").contains(name))) {
                    result.add(profile(other));
                }
            }
            JSONObject reply = ok("");
            reply.put("result", result);
            return reply;
        });
        // a request, and a notice of it, to each student named who is not yet a friend
        s.loggedInMethod("addFriends", (p, student) -> {
            String ids = p.getOrDefault("studentIdsStr", "");
            if (ids.isEmpty()) {
                return fail(500, "\u8bf7\u9009\u62e9\u8981\u6dfb\u52a0\u7684\u540c\u5b66");
            }
            for (String id : ids.split(",")) {
                JSONObject other = student(Integer.parseInt(id.trim()));
                if (other == null || other == student || friends(student).contains(other) || pending(student, other)) {
                    continue;
                }
                JSONObject request = new JSONObject(true);
                request.put("id", nextId("friendRequests"));
                request.put("from", student.getIntValue("id"));
                request.put("to", other.getIntValue("id"));
                request.put("state", 0);
                my.getJSONArray("friendRequests").add(request);
                notify(other, 14, request.getIntValue("id"), student.getString("userName") + "\u7533\u8bf7\u52a0\u4f60\u4e3a\u597d\u53cb");
            }
            return ok("\u5df2\u53d1\u9001\u597d\u53cb\u7533\u8bf7");
        });
        s.loggedInMethod("addFriendsMessage", (p, student) -> {
            JSONObject request = request(student, p.get("id"));
            if (request == null) {
                return fail(500, "\u8be5\u597d\u53cb\u7533\u8bf7\u5df2\u5904\u7406");
            }
            JSONObject result = profile(student(request.getIntValue("from")));
            result.put("ossHead", "");
            JSONObject reply = ok("");
            reply.put("result", result);
            return reply;
        });
        s.loggedInMethod("agreedAddFriends", (p, student) -> {
            JSONObject request = request(student, p.get("id"));
            if (request == null) {
                return fail(500, "\u8be5\u597d\u53cb\u7533\u8bf7\u5df2\u5904\u7406");
            }
            request.put("state", 1);
            JSONArray pair = new JSONArray();
            pair.add(request.getIntValue("from"));
            pair.add(request.getIntValue("to"));
            my.getJSONArray("friends").add(pair);
            return ok("\u5df2\u540c\u610f\u597d\u53cb\u7533\u8bf7");
        });
        s.loggedInMethod("refuseFriends", (p, student) -> {
            JSONObject request = request(student, p.get("id"));
            if (request == null) {
                return fail(500, "\u8be5\u597d\u53cb\u7533\u8bf7\u5df2\u5904\u7406");
            }
            request.put("state", 2);
            return ok("\u5df2\u62d2\u7edd\u597d\u53cb\u7533\u8bf7");
        });
    }

    // ---- attendance: the student's lessons of a class and year, and the make-ups of missed ones

    private void registerAttendance() {
        // one row a month: its lessons' dates, attendance types and ids
        s.loggedInMethod("attendance", (p, student) -> {
            Map<Integer, JSONArray> months = new TreeMap<>();
            for (JSONObject lesson : lessons(student, p.get("classesId"))) {
                if (lesson.getString("year").equals(p.get("year"))) {
                    JSONObject model = new JSONObject(true);
                    model.put("date", lesson.getString("date"));
                    model.put("type", type(lesson));
                    model.put("attendanceId", lesson.getIntValue("id"));
                    months.computeIfAbsent(Integer.parseInt(lesson.getString("date").substring(0, 2)), k -> new JSONArray()).add(model);
                }
            }
            JSONArray result = new JSONArray();
            for (Map.Entry<Integer, JSONArray> month : months.entrySet()) {
                JSONObject row = new JSONObject(true);
                row.put("month", month.getKey() + "\u6708");
                row.put("attendanceModels", month.getValue());
                result.add(row);
            }
            JSONObject reply = ok("");
            reply.put("result", result);
            return reply;
        });
        // the years with lessons of the class, newest first
        s.loggedInMethod("attendanceChooseTime", (p, student) -> {
            TreeMap<Integer, String> years = new TreeMap<>(Comparator.reverseOrder());
            for (JSONObject lesson : lessons(student, p.get("classesId"))) {
                years.put(lesson.getIntValue("year"), lesson.getString("year"));
            }
            if (years.isEmpty()) {
                return fail(500, "\u6682\u65e0\u8003\u52e4\u8bb0\u5f55");
            }
            JSONObject reply = ok("");
            JSONArray result = new JSONArray();
            result.addAll(years.values());
            reply.put("result", result);
            return reply;
        });
        s.loggedInMethod("makeMissLessonInfo", (p, student) -> {
            for (JSONObject lesson : lessons(student, null)) {
                if (lesson.getString("id").equals(p.get("attendanceId")) && lesson.containsKey("makeupId")) {
                    JSONObject reply = ok("");
                    reply.put("result", makeupView(makeup(student, lesson.getString("makeupId"))));
                    return reply;
                }
            }
            return fail(500, "\u6682\u65e0\u8865\u8bfe\u5b89\u6392");
        });
        // the student's answer to an arranged make-up: 3 takes it, 4 answers an online one, 5 gives it up
        s.loggedInMethod("editMakeMissLessonState", (p, student) -> {
            JSONObject makeup = makeup(student, p.get("id"));
            String status = p.get("status");
            if (makeup == null || makeup.getIntValue("status") != 2 || !"3".equals(status) && !"4".equals(status) && !"5".equals(status)) {
                return fail(500, "\u8be5\u8865\u8bfe\u5df2\u5904\u7406");
            }
            makeup.put("status", Integer.parseInt(status));
            return ok("\u5df2\u63d0\u4ea4\u8865\u8bfe\u72b6\u6001\uff01");
        });
    }

    // ---- helpers

    private List<JSONObject> list(String name) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : my.getJSONArray(name)) {
            list.add((JSONObject) o);
        }
        return list;
    }

    private JSONObject student(int id) {
        for (JSONObject student : s.students) {
            if (student.getIntValue("id") == id) {
                return student;
            }
        }
        return null;
    }

    /** A student as the friend lists and searches show one. */
    private JSONObject profile(JSONObject student) {
        JSONObject row = new JSONObject(true);
        row.put("studentId", student.getIntValue("id"));
        row.put("name", student.getString("userName"));
        JSONObject school = s.byId("schools", student.getIntValue("schoolId"));
        row.put("schoolName", school == null ? "" : school.getString("name"));
        row.put("pointRecord", student.getIntValue("pointrecord"));
        row.put("dan", my.getJSONObject("dans").getOrDefault(student.getString("id"), "\u65b0\u624b"));
        return row;
    }

    private List<JSONObject> friends(JSONObject student) {
        List<JSONObject> friends = new ArrayList<>();
        int id = student.getIntValue("id");
        for (Object o : my.getJSONArray("friends")) {
            JSONArray pair = (JSONArray) o;
            if (pair.getIntValue(0) == id || pair.getIntValue(1) == id) {
                friends.add(student(pair.getIntValue(0) == id ? pair.getIntValue(1) : pair.getIntValue(0)));
            }
        }
        return friends;
    }

    private static JSONObject given(int from, int to) {
        JSONObject given = new JSONObject(true);
        given.put("from", from);
        given.put("to", to);
        given.put("date", LocalDate.now().toString());
        return given;
    }

    private boolean givenToday(JSONObject from, JSONObject to) {
        for (JSONObject given : list("pointsGiven")) {
            if (given.getIntValue("from") == from.getIntValue("id") && given.getIntValue("to") == to.getIntValue("id")
                    && given.getString("date").equals(LocalDate.now().toString())) {
                return true;
            }
        }
        return false;
    }

    private boolean pending(JSONObject from, JSONObject to) {
        for (JSONObject request : list("friendRequests")) {
            if (request.getIntValue("from") == from.getIntValue("id") && request.getIntValue("to") == to.getIntValue("id")
                    && request.getIntValue("state") == 0) {
                return true;
            }
        }
        return false;
    }

    /** The student's friend request of this id that waits for an answer, or null. */
    private JSONObject request(JSONObject student, String id) {
        for (JSONObject request : list("friendRequests")) {
            if (request.getString("id").equals(id) && request.getIntValue("to") == student.getIntValue("id")
                    && request.getIntValue("state") == 0) {
                return request;
            }
        }
        return null;
    }

    private int nextId(String name) {
        int max = 0;
        for (JSONObject o : list(name)) {
            max = Math.max(max, o.getIntValue("id"));
        }
        return max + 1;
    }

    private String typeName(JSONObject notice) {
        return my.getJSONObject("noticeTypes").getString(notice.getString("type"));
    }

    /** The student's notices of one type (all for "" or allNoticesName), newest first. */
    private List<JSONObject> notices(JSONObject student, String typeName) {
        List<JSONObject> notices = new ArrayList<>();
        for (JSONObject notice : list("notices")) {
            if (notice.getIntValue("studentId") == student.getIntValue("id") && (typeName.isEmpty()
                    || typeName.equals(my.getString("allNoticesName")) || typeName.equals(typeName(notice)))) {
                notices.add(notice);
            }
        }
        notices.sort(Comparator.comparing((JSONObject n) -> n.getString("createTime"))
                .thenComparingInt(n -> n.getIntValue("id")).reversed());
        return notices;
    }

    private void notify(JSONObject student, int type, int refId, String content) {
        JSONObject notice = new JSONObject(true);
        notice.put("id", nextId("notices"));
        notice.put("studentId", student.getIntValue("id"));
        notice.put("type", type);
        notice.put("refId", refId);
        notice.put("read", false);
        notice.put("content", content);
        notice.put("createTime", LocalDateTime.now().withNano(0).format(TIME));
        my.getJSONArray("notices").add(notice);
    }

    private static List<JSONObject> page(List<JSONObject> list, Map<String, String> p) {
        int size = Integer.parseInt(p.getOrDefault("size", "15"));
        int from = (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * size;
        return list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
    }

    /** The student's lessons, of one class unless classesId is null, in date order. */
    private List<JSONObject> lessons(JSONObject student, String classesId) {
        List<JSONObject> lessons = new ArrayList<>();
        for (JSONObject lesson : list("lessons")) {
            if (lesson.getIntValue("studentId") == student.getIntValue("id")
                    && (classesId == null || lesson.getString("classesId").equals(classesId))) {
                lessons.add(lesson);
            }
        }
        lessons.sort(Comparator.comparing((JSONObject l) -> l.getString("year") + l.getString("date")));
        return lessons;
    }

    /** 1 attended, 3 missed and made up (taken, answered or confirmed), else the absence: 2 or 4. */
    private int type(JSONObject lesson) {
        if (lesson.getIntValue("absence") == 0) {
            return 1;
        }
        JSONObject makeup = lesson.containsKey("makeupId") ? byId("makeups", lesson.getIntValue("makeupId")) : null;
        int status = makeup == null ? 0 : makeup.getIntValue("status");
        return status == 3 || status == 4 || status == 6 ? 3 : lesson.getIntValue("absence");
    }

    private JSONObject byId(String name, int id) {
        for (JSONObject o : list(name)) {
            if (o.getIntValue("id") == id) {
                return o;
            }
        }
        return null;
    }

    /** The make-up of this id for one of the student's lessons, or null. */
    private JSONObject makeup(JSONObject student, String id) {
        for (JSONObject lesson : lessons(student, null)) {
            if (id != null && id.equals(lesson.getString("makeupId"))) {
                return byId("makeups", lesson.getIntValue("makeupId"));
            }
        }
        return null;
    }

    private static JSONObject makeupView(JSONObject makeup) {
        JSONObject view = new JSONObject(true);
        for (String key : new String[] {"id", "status", "makeupType", "makeupDate", "makeupTime", "makeupAddress", "teacherName", "scheduleName"}) {
            view.put(key, makeup.get(key));
        }
        return view;
    }

    private JSONObject audition(JSONObject student, String id) {
        for (JSONObject audition : list("auditions")) {
            if (audition.getString("id").equals(id) && audition.getIntValue("studentId") == student.getIntValue("id")) {
                return audition;
            }
        }
        return null;
    }
}
