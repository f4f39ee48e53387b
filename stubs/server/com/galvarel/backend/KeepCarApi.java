/* Part of the stand-in for the app's back end, which can't be had here: see BackendServer. */
package com.galvarel.backend;

import com.google.gson.JsonObject;

import java.net.URLEncoder;

/**
 * The mutual car care ("互助养车") site at /hzyc/: a page that talks back to the app through
 * carservice:// links. The app opens it signed in with ?userId=&action=login&sign=, the sign made
 * as for a request whose body is {action, userId}; without a valid one the page offers to log in.
 */
class KeepCarApi implements Api {

    @Override
    public void register(BackendServer s) {
        s.routePrefix("/hzyc/", this::page);
    }

    private Object page(Call c) throws Exception {
        Store.User user = signedIn(c);
        String self = c.server.url() + c.exchange.getRequestURI();
        StringBuilder html = new StringBuilder();
        if (user == null) {
            html.append("<h3>互助养车</h3><p>车主互助，维修费用大家分担。</p>")
                    .append(link("applogin", "{\"callback\":\"" + self + "\"}", "登录后加入"));
        } else {
            html.append(action("h5title", "{\"title\":\"" + URLEncoder.encode("我的互助", "UTF-8") + "\"}", "<script>location.href=", ";</script>"))
                    .append("<h3>我的互助</h3><p>").append(user.phoneNumber).append("，已加入互助的车辆 ")
                    .append(user.cars.size()).append(" 辆</p>")
                    .append(link("garageaddcar", "{\"userid\":\"" + user.userId + "\",\"callback\":\"" + self + "\"}", "添加爱车"))
                    .append(link("walletopenaccount", "{\"userid\":\"" + user.userId + "\"}", "开通钱包"));
        }
        html.append("<p><a href='carservice://app/backfromweb'>返回</a></p>");
        c.html(200, "互助养车", html.toString());
        return null;
    }

    /** The user the query's sign names, or null. */
    private static Store.User signedIn(Call c) {
        String userId = c.query.get("userId");
        String sign = c.query.get("sign");
        if (userId == null || sign == null) {
            return null;
        }
        JsonObject signed = new JsonObject();
        signed.addProperty("userId", userId);
        signed.addProperty("action", c.query.get("action"));
        Store.User user = Call.signer(c.store, signed, sign);
        return user != null && user.userId.equals(userId) ? user : null;
    }

    private static String link(String type, String data, String text) {
        return action(type, data, "<p><a href=", ">" + text + "</a></p>");
    }

    /** The app's action: carservice://app/action?data= and the JSON {type, data} as it is. */
    private static String action(String type, String data, String before, String after) {
        return before + "'carservice://app/action?data={\"type\":\"" + type + "\",\"data\":" + data + "}'" + after;
    }
}
