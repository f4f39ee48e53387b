/* Part of the stand-in for the app's back end, which can't be had here: see BackendServer. */
package com.galvarel.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Accounts: SMS codes, registration, password and code login, password reset, profile, phone
 * change, home counters of unread messages, feedback, logout and the app version check.
 */
class UserApi implements Api {

    @Override
    public void register(BackendServer s) {
        s.route("/api/chb/newCode/code", this::sendCode);
        s.route("/api/chb/user/user_regist", this::register);
        s.route("/api/chb/user/user_login", this::passwordLogin);
        s.route("/api/chb/user/login_regist", this::codeLogin);
        s.route("/api/chb/user/update_password", this::resetPassword);
        s.route("/api/chb/user/user_index", this::home);
        s.route("/api/chb/user/message_update", this::editProfile);
        s.route("/api/chb/user/phone_update", this::changePhone);
        s.route("/api/chb/user/opinion_feedback", this::feedback);
        s.route("/api/chb/user/pull_out", this::logout);
        s.route("/api/chb/user/check_edition", this::checkVersion);
        // for tests: the last SMS code sent to ?phone=
        s.route("/stub/sms", c -> c.store.smsCodes.get(c.query.get("phone")));
    }

    /** Sends (stores) a new 6-digit code for the phone and answers it, as the app fills it in. */
    static Object sendCode(Call c, String phone) {
        String code = String.format("%06d", c.store.random.nextInt(1000000));
        c.store.smsCodes.put(phone, code);
        Map<String, Object> params = new HashMap<>();
        params.put("veryfycode", code);
        return map("params", params);
    }

    private Object sendCode(Call c) throws Refusal {
        return sendCode(c, c.req("phoneNumber"));
    }

    /** Checks and uses up the code last sent to the phone. */
    static void checkCode(Call c, String phone, String code) throws Refusal {
        if (code == null || !code.equals(c.store.smsCodes.get(phone))) {
            throw new Refusal("验证码错误");
        }
        c.store.smsCodes.remove(phone);
    }

    private Object register(Call c) throws Refusal {
        String phone = c.req("phoneNumber");
        if (c.store.userByPhone(phone) != null) {
            throw new Refusal("该手机号已注册");
        }
        checkCode(c, phone, c.opt("codeContent"));
        Store.User user = newUser(c, phone);
        user.password = c.req("password");
        return login(c, user);
    }

    private Object passwordLogin(Call c) throws Refusal {
        Store.User user = c.store.userByPhone(c.req("phoneNumber"));
        if (user == null || user.password == null || !user.password.equals(c.req("password"))) {
            throw new Refusal("手机号或密码错误");
        }
        return login(c, user);
    }

    /** Logs in with an SMS code, registering the phone on its first login. */
    private Object codeLogin(Call c) throws Refusal {
        String phone = c.req("phoneNumber");
        checkCode(c, phone, c.opt("codeContent"));
        Store.User user = c.store.userByPhone(phone);
        return login(c, user != null ? user : newUser(c, phone));
    }

    private Object resetPassword(Call c) throws Refusal {
        String phone = c.req("phoneNumber");
        Store.User user = c.store.userByPhone(phone);
        if (user == null) {
            throw new Refusal("该手机号未注册");
        }
        checkCode(c, phone, c.opt("codeContent"));
        user.password = c.req("password");
        return null;
    }

    private static Store.User newUser(Call c, String phone) {
        Store.User user = new Store.User();
        user.userId = c.store.nextId();
        user.phoneNumber = phone;
        c.store.users.put(user.userId, user);
        user.tell("1");
        return user;
    }

    private static Object login(Call c, Store.User user) {
        return map("userId", user.userId, "phoneNumber", user.phoneNumber, "loginToken", c.store.openSession(user),
                "nickName", user.nickName, "headImageUrl", user.headImageUrl);
    }

    /** Messages that arrived since the last summary (the app adds them up) and unread count per message type. */
    private Object home(Call c) throws Refusal {
        List<Object> list = new ArrayList<>();
        Store.User u = c.user();
        for (Map.Entry<String, Integer> e : u.unread.entrySet()) {
            list.add(map("messageType", e.getKey(), "count", String.valueOf(e.getValue())));
        }
        int sum = u.arrived;
        u.arrived = 0;
        return map("sumCount", String.valueOf(sum), "chbMessageList", list);
    }

    /** Changes the nickname and the head image the request carries. */
    private Object editProfile(Call c) throws Refusal {
        Store.User u = c.user();
        String nick = c.opt("nickName");
        u.nickName = nick != null ? nick.trim() : u.nickName;
        u.headImageUrl = c.opt("headImageUrl") != null ? c.opt("headImageUrl") : u.headImageUrl;
        return map("headImageUrl", u.headImageUrl);
    }

    private Object changePhone(Call c) throws Refusal {
        Store.User u = c.user();
        String phone = c.req("phoneNumber");
        Store.User owner = c.store.userByPhone(phone);
        if (owner != null) {
            throw new Refusal(owner == u ? "新手机号与原手机号相同" : "该手机号已注册");
        }
        checkCode(c, phone, c.opt("codeContent"));
        u.phoneNumber = phone;
        return map("userId", u.userId, "phoneNumber", phone, "nickName", u.nickName, "headImageUrl", u.headImageUrl);
    }

    private Object feedback(Call c) throws Refusal {
        Store.User u = c.user();
        c.store.feedback.add(new String[]{u.userId, c.req("feedbackContent"), c.opt("osType"), Store.now()});
        u.tell("1");
        return null;
    }

    private Object logout(Call c) throws Refusal {
        Store.User u = c.user();
        c.store.sessions.values().removeIf(x -> x == u);
        return null;
    }

    /**
     * Compares the app's version with the latest of its platform in version.json: state "1" when
     * older, updateWay "1" when older than the oldest version still allowed.
     */
    private Object checkVersion(Call c) throws Refusal {
        JsonObject v = c.store.data("version").getAsJsonObject().getAsJsonObject(c.req("osType"));
        if (v == null) {
            throw new Refusal("不支持的系统类型");
        }
        String current = c.req("versionNumber");
        boolean older = compare(current, v.get("latest").getAsString()) < 0;
        boolean forced = compare(current, v.get("minimum").getAsString()) < 0;
        return map("state", older ? "1" : "0", "updateWay", forced ? "1" : "0",
                "versionTitle", "发现新版本" + v.get("latest").getAsString(),
                "versionContent", v.get("notes").getAsString(), "versionUrl", c.server.url() + v.get("path").getAsString());
    }

    /** Compares dotted version numbers part by part: 1.10 is newer than 1.9. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? parse(x[i]) : 0, i < y.length ? parse(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int parse(String s) {
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** A JSON object from key, value pairs. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
