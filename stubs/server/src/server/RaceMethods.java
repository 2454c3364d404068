// Part of the stand-in server: the race. The race groups and their questions, each student's
// stars in a group (the dan and level follow from them), the points a game against the robot
// costs, the reward for clearing its last level, and what a match's result changes. The data
// (data/server/race.json) is kept as data.race, where the game server (GameServer) reads it too.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static server.StandInServer.fail;
import static server.StandInServer.ok;

class RaceMethods {

    /** The most questions a game has: the app names five rounds. */
    static final int QUESTIONS = 5;

    static void register(StandInServer s) throws IOException {
        JSONObject race = StandInServer.load("race.json");
        s.data.put("race", race);

        s.method("raceLabs", (p, student) -> {
            JSONArray labs = new JSONArray();
            for (Object o : race.getJSONArray("groups")) {
                JSONObject group = (JSONObject) o;
                JSONObject lab = new JSONObject(true);
                lab.put("id", group.getIntValue("id"));
                lab.put("name", group.getString("name"));
                lab.put("url", group.getString("url"));
                lab.put("status", group.getIntValue("status"));
                labs.add(lab);
            }
            JSONObject reply = ok("");
            reply.put("result", labs);
            return reply;
        });
        s.loggedInMethod("gameDan", (p, student) -> {
            JSONObject group = group(race, p.get("raceGroupId"));
            if (group == null) {
                return fail(500, "\u8be5\u7ade\u8d5b\u4e0d\u5b58\u5728");
            }
            JSONObject result = dan(race, record(race, student, group).getIntValue("allStars"));
            result.put("raceGroupName", group.getString("name"));
            result.put("remark", group.getString("remark"));
            if (!group.getString("url").isEmpty()) {
                result.put("raceGroupUrl", group.getString("url"));
            }
            JSONObject reply = ok("");
            reply.put("result", result);
            return reply;
        });
        s.loggedInMethod("deductGamePoint", (p, student) -> {
            int cost = race.getIntValue("singleCost");
            if (student.getIntValue("pointrecord") < cost) {
                return fail(500, "\u60a8\u7684\u79ef\u5206\u4e0d\u8db3");
            }
            student.put("pointrecord", student.getIntValue("pointrecord") - cost);
            JSONObject reply = ok("");
            reply.put("pointrecord", student.getIntValue("pointrecord"));
            return reply;
        });
        s.loggedInMethod("raceQuestions", (p, student) -> {
            JSONObject group = group(race, p.get("raceGroupId"));
            if (group == null) {
                return fail(500, "\u8be5\u7ade\u8d5b\u4e0d\u5b58\u5728");
            }
            JSONObject reply = ok("");
            reply.put("result", questions(group));
            return reply;
        });
        s.loggedInMethod("challengeSuccess", (p, student) -> {
            student.put("pointrecord", student.getIntValue("pointrecord") + race.getIntValue("challengeReward"));
            JSONObject reply = ok("");
            reply.put("pointrecord", student.getIntValue("pointrecord"));
            return reply;
        });
        // result: 1 won (a star more), 2 lost (a star less), 3 a draw, 0 the opponent dropped out
        s.loggedInMethod("uploadGameResult", (p, student) -> {
            JSONObject group = group(race, p.get("raceGroupId"));
            Integer points = race.getJSONObject("matchPoints").getInteger(p.get("result"));
            if (group == null || points == null) {
                return fail(500, "\u6210\u7ee9\u4e0a\u4f20\u5931\u8d25");
            }
            JSONObject record = record(race, student, group);
            if ("1".equals(p.get("result"))) {
                record.put("allStars", record.getIntValue("allStars") + 1);
            } else if ("2".equals(p.get("result"))) {
                record.put("allStars", Math.max(0, record.getIntValue("allStars") - 1));
            }
            student.put("pointrecord", Math.max(0, student.getIntValue("pointrecord") + points));
            JSONObject reply = ok("");
            reply.put("pointrecord", student.getIntValue("pointrecord"));
            reply.put("result", dan(race, record.getIntValue("allStars")));
            return reply;
        });
    }

    static JSONObject group(JSONObject race, String id) {
        for (Object o : race.getJSONArray("groups")) {
            if (String.valueOf(((JSONObject) o).getIntValue("id")).equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** A game's questions: at most five of the group's, in a random order. */
    static JSONArray questions(JSONObject group) {
        List<Object> all = new ArrayList<>(group.getJSONArray("questions"));
        Collections.shuffle(all);
        return new JSONArray(all.subList(0, Math.min(QUESTIONS, all.size())));
    }

    /** The student's stars in the group; a student new to it has none. */
    private static JSONObject record(JSONObject race, JSONObject student, JSONObject group) {
        for (Object o : race.getJSONArray("records")) {
            JSONObject record = (JSONObject) o;
            if (record.getIntValue("studentId") == student.getIntValue("id")
                    && record.getIntValue("raceGroupId") == group.getIntValue("id")) {
                return record;
            }
        }
        JSONObject record = new JSONObject(true);
        record.put("studentId", student.getIntValue("id"));
        record.put("raceGroupId", group.getIntValue("id"));
        record.put("allStars", 0);
        race.getJSONArray("records").add(record);
        return record;
    }

    /**
     * The dan of a total of stars: each dan holds the stars up to its end (tierEnds), and stars is
     * how many of them the student has in the dan reached.
     */
    static JSONObject dan(JSONObject race, int allStars) {
        JSONArray ends = race.getJSONArray("tierEnds");
        int tier = 0;
        while (tier < ends.size() && allStars > ends.getIntValue(tier)) {
            tier++;
        }
        int stars = allStars - (tier == 0 ? 0 : ends.getIntValue(tier - 1));
        JSONObject dan = new JSONObject(true);
        dan.put("dan", race.getJSONArray("dans").getString(tier));
        dan.put("stars", Math.min(stars, race.getJSONArray("tierSlots").getIntValue(tier)));
        dan.put("allStars", allStars);
        return dan;
    }
}
