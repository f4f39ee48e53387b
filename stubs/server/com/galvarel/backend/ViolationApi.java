/* Part of the stand-in for the app's back end, which can't be had here: see BackendServer. */
package com.galvarel.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.galvarel.backend.UserApi.map;

/**
 * The nationwide violation query from violations.json: provinces and cities by first letter, each
 * city's rule for the engine and frame numbers it asks for, a car's violations in a city, and a
 * driving licence's points; and at /cqjxj/ a plain page in place of the traffic police's site.
 */
class ViolationApi implements Api {

    @Override
    public void register(BackendServer s) {
        s.route("/api/chb/qgcwz/getProvs", c -> byLetter(c, "provinces", "chbProvsResult", "provs"));
        s.route("/api/chb/qgcwz/getCitys", c -> byLetter(c, "cities", "qgcwzCitysList", "citys"));
        s.route("/api/chb/qgcwz/getCityParams", c -> city(c, "cityId", c.req("cityId")));
        s.route("/api/chb/qgcwz/queryPeccancy", this::peccancies);
        s.route("/api/chb/qgcwz/queryPoints", this::points);
        s.routePrefix("/cqjxj/", c -> {
            c.html(200, "重庆交巡警", "<h3>重庆交巡警</h3><p><a href='/cqjxj/'>首页</a></p>");
            return null;
        });
    }

    private static JsonObject data(Call c) {
        return c.store.data("violations").getAsJsonObject();
    }

    /** The entries of a list grouped under their first letters, A to Z. */
    private Object byLetter(Call c, String name, String listKey, String itemsKey) {
        Map<String, List<JsonElement>> groups = new TreeMap<>();
        for (JsonElement e : data(c).getAsJsonArray(name)) {
            groups.computeIfAbsent(e.getAsJsonObject().get("firstChar").getAsString(), k -> new ArrayList<>()).add(e);
        }
        List<Object> list = new ArrayList<>();
        groups.forEach((letter, items) -> list.add(map("firstChar", letter, itemsKey, items)));
        return map(listKey, list);
    }

    private static JsonObject city(Call c, String key, String value) throws Refusal {
        for (JsonElement e : data(c).getAsJsonArray("cities")) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal("暂不支持该城市查询");
    }

    /**
     * A car's violations in the city, after the engine and frame numbers the city asks for (their
     * last n characters, or all of them for n = 0) match the car's.
     */
    private Object peccancies(Call c) throws Refusal {
        JsonObject city = city(c, "cityCode", c.req("cityCode"));
        String plate = c.req("carLicense").toUpperCase();
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : data(c).getAsJsonArray("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("carLicense").getAsString().equals(plate)) {
                if (!matches(city, "isEngine", "engineno", c.opt("engineno"), v.get("engineNumber").getAsString())
                        || !matches(city, "isVin", "vinno", c.opt("classno"), v.get("vin").getAsString())) {
                    throw new Refusal("车辆信息与车牌号不符");
                }
                for (JsonElement p : v.getAsJsonArray("peccancys")) {
                    if (p.getAsJsonObject().get("peccancWzcity").getAsString().equals(city.get("cityName").getAsString())) {
                        found.add(p);
                    }
                }
            }
        }
        int money = 0, score = 0, open = 0;
        for (JsonElement p : found) {
            if ("0".equals(p.getAsJsonObject().get("peccancyHandled").getAsString())) {
                money += p.getAsJsonObject().get("peccancyMoney").getAsInt();
                score += p.getAsJsonObject().get("peccancyScore").getAsInt();
                open++;
            }
        }
        return map("totalMoney", String.valueOf(money), "totalScore", String.valueOf(score),
                "totalNoDeal", String.valueOf(open), "peccancys", found);
    }

    private static boolean matches(JsonObject city, String flag, String lengthKey, String given, String actual) {
        if (!"1".equals(city.get(flag).getAsString())) {
            return true;
        }
        int n = city.get(lengthKey).getAsInt();
        return given != null && given.equalsIgnoreCase(n > 0 && actual.length() > n ? actual.substring(actual.length() - n) : actual);
    }

    private Object points(Call c) throws Refusal {
        for (JsonElement e : data(c).getAsJsonArray("licences")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("driverNo").getAsString().equalsIgnoreCase(c.req("driverNo"))) {
                if (!l.get("fileNo").getAsString().equals(c.req("fileNo")) || !l.get("province").getAsString().equals(c.req("provinceName"))) {
                    throw new Refusal("驾驶证信息不匹配");
                }
                return map("result", l.get("points").getAsString());
            }
        }
        throw new Refusal("未查到该驾驶证");
    }
}
