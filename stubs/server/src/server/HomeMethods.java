// Part of the stand-in server: the home tab's work (in progress until its end time, finished
// after it), the error rates computed from the student's recorded answers, and the questions of a
// finished work's section. Data: data/server/home.json.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.StandInServer.fail;
import static server.StandInServer.ok;

class HomeMethods {

    static void register(StandInServer s) throws IOException {
        JSONObject home = StandInServer.load("home.json");
        // the questions themselves, as the question screen gets them
        JSONArray questions = StandInServer.load("work.json").getJSONArray("questions");
        s.loggedInMethod("curSchedule", (p, student) -> works(s, home, student, false, 5, 6, 7, 8, 9));
        s.loggedInMethod("curScheduleExamination", (p, student) -> works(s, home, student, false, 11));
        s.loggedInMethod("history", (p, student) -> works(s, home, student, true, 5, 6, 7, 8, 9, 11));
        s.loggedInMethod("unitErrorRate", (p, student) -> errorRates(home, student, true));
        s.loggedInMethod("questionErrorRate", (p, student) -> errorRates(home, student, false));
        // ids: "12,15," as the app sends them
        s.loggedInMethod("historyQuestions", (p, student) -> {
            JSONArray result = new JSONArray();
            for (String id : p.getOrDefault("ids", "").split(",")) {
                if (!id.isEmpty()) {
                    JSONObject question = byId(questions, Integer.parseInt(id));
                    if (question == null) {
                        return fail(500, "\u9898\u76ee\u4e0d\u5b58\u5728");
                    }
                    result.add(WorkMethods.served(s, question));
                }
            }
            JSONObject reply = ok("");
            reply.put("result", result);
            return reply;
        });
    }

    /** The student's work of these types, finished (past its end time) or in progress. */
    static JSONObject works(StandInServer s, JSONObject home, JSONObject student, boolean finished, Integer... types) {
        LocalDateTime now = LocalDateTime.now();
        JSONArray result = new JSONArray();
        for (Object o : home.getJSONArray("busyworks")) {
            JSONObject work = (JSONObject) o;
            boolean ended = LocalDateTime.parse(work.getString("endTime")).isBefore(now);
            if (ended == finished && Arrays.asList(types).contains(work.getInteger("type"))
                    && Arrays.asList(work.getString("studentIds").split(",")).contains(student.getString("id"))) {
                result.add(item(s, home, work, student));
            }
        }
        JSONObject reply = ok("");
        reply.put("result", result);
        return reply;
    }

    /**
     * A work as the cards get it: its questions [{id, classify}], the student's stars, and how many
     * have done it: the recorded ones, and those who submitted it since (addRecord).
     */
    static JSONObject item(StandInServer s, JSONObject home, JSONObject work, JSONObject student) {
        JSONObject item = new JSONObject(true);
        item.putAll(work);
        item.remove("questionIds");
        JSONArray questions = new JSONArray();
        for (Object id : work.getJSONArray("questionIds")) {
            JSONObject question = byId(home.getJSONArray("questions"), (Integer) id);
            JSONObject entry = new JSONObject(true);
            entry.put("id", question.getIntValue("id"));
            entry.put("classify", question.getIntValue("classify"));
            questions.add(entry);
        }
        item.put("questions", questions);
        item.put("star", "0,0,0,0");
        Set<String> done = new HashSet<>();
        for (Map.Entry<String, Object> stars : home.getJSONObject("stars").entrySet()) {
            for (Object o : (JSONArray) stars.getValue()) {
                if (((JSONObject) o).getIntValue("busyworkId") == work.getIntValue("id")) {
                    done.add(stars.getKey());
                    if (stars.getKey().equals(student.getString("id"))) {
                        item.put("star", ((JSONObject) o).getString("star"));
                    }
                }
            }
        }
        // a record's stars are as the app sent them: "overall,s1,s2,s3"
        for (JSONObject other : s.students) {
            for (Object r : other.getJSONArray("workRecords") == null ? List.of() : other.getJSONArray("workRecords")) {
                if (((JSONObject) r).getIntValue("busyworkId") == work.getIntValue("id")) {
                    done.add(other.getString("id"));
                    if (other == student) {
                        item.put("star", ((JSONObject) r).getString("starNum"));
                    }
                }
            }
        }
        item.put("completionNumber", done.size());
        return item;
    }

    /**
     * The student's wrong and right answers by unit (the work's schedule) or by question type: the
     * recorded ones, and those of the works submitted since (addRecord), a question with a star
     * or corrected later counting as right.
     */
    static JSONObject errorRates(JSONObject home, JSONObject student, boolean byUnit) {
        Map<String, int[]> counts = new LinkedHashMap<>();
        JSONArray records = new JSONArray();
        JSONArray recorded = home.getJSONObject("records").getJSONArray(student.getString("id"));
        records.addAll(recorded == null ? List.of() : recorded);
        for (Object w : student.getJSONArray("workRecords") == null ? List.of() : student.getJSONArray("workRecords")) {
            for (Object o : ((JSONObject) w).getJSONArray("questions")) {
                JSONObject answer = (JSONObject) o;
                // only the home tab's works and questions have a unit and a type to count under
                if (byId(home.getJSONArray("busyworks"), ((JSONObject) w).getIntValue("busyworkId")) == null
                        || byId(home.getJSONArray("questions"), answer.getIntValue("questionId")) == null) {
                    continue;
                }
                JSONObject record = new JSONObject(true);
                record.put("busyworkId", ((JSONObject) w).getIntValue("busyworkId"));
                record.put("questionId", answer.getIntValue("questionId"));
                record.put("correct", answer.getIntValue("star") > 0 || answer.getBooleanValue("corrected"));
                records.add(record);
            }
        }
        for (Object o : records) {
            JSONObject record = (JSONObject) o;
            String name;
            if (byUnit) {
                name = byId(home.getJSONArray("busyworks"), record.getIntValue("busyworkId"))
                        .getJSONObject("schedule").getString("name");
            } else {
                int type = byId(home.getJSONArray("questions"), record.getIntValue("questionId")).getIntValue("type");
                name = byId(home.getJSONArray("questionTypes"), type).getString("name");
            }
            counts.computeIfAbsent(name, k -> new int[2])[record.getBooleanValue("correct") ? 1 : 0]++;
        }
        JSONArray result = new JSONArray();
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            JSONObject rate = new JSONObject(true);
            rate.put("name", e.getKey());
            rate.put("errorNumber", e.getValue()[0]);
            rate.put("correctNumber", e.getValue()[1]);
            result.add(rate);
        }
        JSONObject reply = ok("");
        reply.put("result", result);
        return reply;
    }

    static JSONObject byId(JSONArray list, int id) {
        for (Object o : list) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
