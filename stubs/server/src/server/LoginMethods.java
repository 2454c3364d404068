// Part of the stand-in server: logging in, codes, registering, the profile, the password and the
// points.
package server;

import com.alibaba.fastjson.JSONObject;

import static server.StandInServer.birthday;
import static server.StandInServer.decryptPhone;
import static server.StandInServer.fail;
import static server.StandInServer.ok;
import static server.StandInServer.withSession;

class LoginMethods {

    static void register(StandInServer s) {
        s.method("studentLogin", (p, student) -> {
            JSONObject found = s.student(decryptPhone(p.get("phone")));
            if (found == null) {
                return fail(500, "\u8be5\u624b\u673a\u53f7\u672a\u6ce8\u518c");
            }
            if (!found.getString("loginPwd").equals(p.get("pwd"))) {
                return fail(500, "\u5bc6\u7801\u9519\u8bef");
            }
            JSONObject reply = ok("");
            reply.put("result", s.view(found));
            return withSession(reply, found.getString("telephone"));
        });
        // type 1: a code to register a new phone; type 2: a code to reset the password
        s.method("sendCode", (p, student) -> {
            String phone = decryptPhone(p.get("phone"));
            boolean registered = s.student(phone) != null;
            if ("1".equals(p.get("type")) && registered) {
                return fail(500, "\u8be5\u624b\u673a\u53f7\u5df2\u6ce8\u518c");
            }
            if ("2".equals(p.get("type")) && !registered) {
                return fail(500, "\u8be5\u624b\u673a\u53f7\u672a\u6ce8\u518c");
            }
            s.newCode(phone);
            return ok("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001");
        });
        s.method("phoneIsExists", (p, student) -> s.student(decryptPhone(p.get("phone"))) == null
                ? ok("") : fail(500, "\u8be5\u624b\u673a\u53f7\u5df2\u6ce8\u518c"));
        s.method("register", (p, student) -> {
            String phone = decryptPhone(p.get("telephone"));
            if (s.student(phone) != null) {
                return fail(500, "\u8be5\u624b\u673a\u53f7\u5df2\u6ce8\u518c");
            }
            if (!s.checkCode(phone, p.get("code"))) {
                return fail(500, "\u9a8c\u8bc1\u7801\u9519\u8bef");
            }
            JSONObject created = new JSONObject(true);
            if ("1".equals(p.get("hasComeCode"))) {
                JSONObject classes = null;
                for (Object o : s.data.getJSONArray("classes")) {
                    String code = ((JSONObject) o).getString("code");
                    if (code.equals(p.get("classCode1")) || code.equals(p.get("classCode2"))) {
                        classes = (JSONObject) o;
                    }
                }
                if (classes == null) {
                    return fail(500, "\u8fdb\u73ed\u7801\u4e0d\u5b58\u5728");
                }
                created.put("classesId", classes.getIntValue("id"));
                created.put("schoolId", classes.getIntValue("schoolId"));
            } else if (s.byId("schools", Integer.parseInt(p.get("schoolId"))) == null) {
                return fail(500, "\u8bf7\u9009\u62e9\u5c31\u8bfb\u5206\u6821");
            } else {
                created.put("schoolId", Integer.parseInt(p.get("schoolId")));
            }
            created.put("id", s.students.size() + 1);
            created.put("telephone", phone);
            created.put("loginPwd", p.get("loginPwd"));
            created.put("userName", p.get("userName"));
            created.put("nickName", p.get("nickName"));
            created.put("birthday", birthday(p.get("birthday")));
            created.put("sex", p.get("sex"));
            created.put("pointrecord", 0);
            s.students.add(created);
            JSONObject reply = ok("\u6ce8\u518c\u6210\u529f");
            reply.put("result", s.view(created));
            return reply;
        });
        s.method("resetPassword", (p, student) -> {
            String phone = decryptPhone(p.get("phone"));
            JSONObject found = s.student(phone);
            if (found == null || !s.checkCode(phone, p.get("code"))) {
                return fail(500, "\u9a8c\u8bc1\u7801\u9519\u8bef");
            }
            found.put("loginPwd", p.get("loginPwd"));
            return ok("\u5bc6\u7801\u5df2\u91cd\u7f6e\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
        });
        s.method("citySchool", (p, student) -> {
            JSONObject reply = ok("");
            reply.put("cityList", s.data.getJSONArray("cities"));
            reply.put("schoolList", s.data.getJSONArray("schools"));
            return reply;
        });
        s.method("uploadServerLogs", (p, student) -> {
            JSONObject log = new JSONObject(true);
            log.put("logMapKey", p.get("logMapKey"));
            log.put("logs", p.get("logs"));
            s.logs.add(log);
            return ok("");
        });
        s.loggedInMethod("studentSet", (p, student) -> {
            if (s.byId("schools", Integer.parseInt(p.get("schoolId"))) == null) {
                return fail(500, "\u8bf7\u9009\u62e9\u5c31\u8bfb\u5206\u6821");
            }
            student.put("userName", p.get("userName"));
            student.put("nickName", p.get("nickName"));
            student.put("birthday", birthday(p.get("birthday")));
            student.put("sex", p.get("sex"));
            student.put("schoolId", Integer.parseInt(p.get("schoolId")));
            JSONObject reply = ok("");
            reply.put("result", s.view(student));
            return reply;
        });
        s.loggedInMethod("refreshPoint", (p, student) -> {
            JSONObject reply = ok("");
            reply.put("pointrecord", student.getIntValue("pointrecord"));
            return reply;
        });
    }
}
