/* Part of the stand-in for the app's back end, which can't be had here: see BackendServer. */
package com.galvarel.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.galvarel.backend.UserApi.map;

/**
 * Repair factories (factories.json) near a place or by name, their comments, and the user's
 * bookings: book, cancel, delete, pay offline, rate, and the car log of paid services. Online
 * payment (Alipay, WeChat) is not rebuilt: Alipay answers a page that says the order is unpaid,
 * WeChat a prepay order that no WeChat app here takes. The
 * factory's side, receiving a booking with its charge and service record, is
 * /stub/factory/receive {orderId, chargeAmount (cents), serviceItem, serviceDiagnosis,
 * serviceAdvice, serviceResult, carMileage, orderType (what the factory did: 1 repair,
 * 2 maintenance; the booking's type if not given)}.
 */
class RepairApi implements Api {

    @Override
    public void register(BackendServer s) {
        s.route("/api/chb/factory/factory_baiduMap", c -> factories(c, ""));
        s.route("/api/chb/factory/factory_byname", c -> factories(c, c.req("factoryName")));
        s.route("/api/chb/factory/factory_message", this::factoryInfo);
        s.route("/api/chb/factory/factory_eval_list", c -> map("commentList", comments(c, factory(c, c.req("factoryId")))));
        s.route("/api/chb/order/submitOrder", this::book);
        s.route("/api/chb/order/userOrders", this::orders);
        s.route("/api/chb/order/cancelOrder", this::cancel);
        s.route("/api/chb/order/delOrder", this::delete);
        s.route("/api/chb/order/linePay", this::payOffline);
        s.route("/api/chb/order/judgeOrder", this::rate);
        s.route("/api/chb/order/watchJudge", this::rating);
        s.route("/api/chb/order/auto_log", this::carLog);
        s.route("/api/chb/QZT/aliPay", c -> unpaid(c, order(c, c.user(), c.req("orderId"))));
        s.route("/api/chb/QZT/wechatAppPay", c -> wechatPrepay(c, order(c, c.user(), c.req("orderId"))));
        s.route("/api/chb/QZT/checkOrder", this::checkPaid);
        s.route("/stub/factory/receive", this::receive);
        s.routePrefix("/pay/", c -> {
            c.html(200, null, "<p>订单未支付</p>");
            return null;
        });
    }

    private static JsonObject factory(Call c, String id) throws Refusal {
        for (JsonElement f : c.store.data("factories").getAsJsonArray()) {
            if (f.getAsJsonObject().get("id").getAsString().equals(id)) {
                return f.getAsJsonObject();
            }
        }
        throw new Refusal("维修厂不存在");
    }

    private static List<Map<String, Object>> comments(Call c, JsonObject factory) {
        return c.store.comments.computeIfAbsent(factory.get("id").getAsString(), id -> BackendServer.GSON.fromJson(
                factory.get("comments"), new TypeToken<List<Map<String, Object>>>() {
                }.getType()));
    }

    /** Factories whose name holds the text, nearest first, with their distance in metres. */
    private Object factories(Call c, String name) throws Refusal {
        double lat = Double.parseDouble(c.req("lat")), lon = Double.parseDouble(c.req("lon"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : c.store.data("factories").getAsJsonArray()) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("factoryName").getAsString().contains(name)) {
                Map<String, Object> m = summary(c, f);
                m.put("distance", String.valueOf(Math.round(metres(lat, lon, f.get("latitude").getAsDouble(),
                        f.get("longitude").getAsDouble()))));
                list.add(m);
            }
        }
        list.sort((a, b) -> Long.compare(Long.parseLong((String) a.get("distance")), Long.parseLong((String) b.get("distance"))));
        return map("factoryList", list);
    }

    private static Map<String, Object> summary(Call c, JsonObject f) {
        List<Map<String, Object>> comments = comments(c, f);
        double sum = 0;
        for (Map<String, Object> m : comments) {
            sum += Double.parseDouble(String.valueOf(m.get("rating")));
        }
        int served = Integer.parseInt(f.get("serviceTimes").getAsString());
        for (Store.User u : c.store.users.values()) {
            for (Store.Order o : u.orders) {
                served += o.factoryId.equals(f.get("id").getAsString()) && "34".contains(o.statusForApp) ? 1 : 0;
            }
        }
        return map("factoryId", f.get("id").getAsString(), "factoryName", f.get("factoryName").getAsString(),
                "factoryAddress", f.get("factoryAddress").getAsString(), "latitude", f.get("latitude").getAsString(),
                "longitude", f.get("longitude").getAsString(), "record", f.get("record").getAsBoolean(),
                "serviceRating", comments.isEmpty() ? "5.0" : String.format("%.1f", sum / comments.size()),
                "commentTimes", String.valueOf(comments.size()), "serviceTimes", String.valueOf(served));
    }

    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private Object factoryInfo(Call c) throws Refusal {
        JsonObject f = factory(c, c.req("factoryId"));
        Map<String, Object> m = summary(c, f);
        m.put("id", m.remove("factoryId"));
        m.put("factoryIntrod", f.get("factoryIntrod").getAsString());
        m.put("factoryImages", f.get("factoryImages"));
        return m;
    }

    private static Store.Order order(Call c, Store.User u, String orderId) throws Refusal {
        for (Store.Order o : u.orders) {
            if (o.orderId.equals(orderId) || o.orderNo.equals(orderId)) {
                return o;
            }
        }
        throw new Refusal("订单不存在");
    }

    private static void status(Store.Order o, String from, String to) throws Refusal {
        if (!from.contains(o.statusForApp)) {
            throw new Refusal("订单状态已变化，请刷新");
        }
        o.statusForApp = to;
        o.updateTimestamp = String.valueOf(System.currentTimeMillis());
    }

    /** Books the user's car into a factory at the time asked for. */
    private Object book(Call c) throws Refusal {
        Store.User u = c.user();
        Store.Car car = null;
        for (Store.Car x : u.cars) {
            car = x.id.equals(c.req("carId")) ? x : car;
        }
        if (car == null) {
            throw new Refusal("车辆不存在");
        }
        JsonObject f = factory(c, c.req("factoryId"));
        Store.Order o = new Store.Order();
        o.orderId = c.store.nextId();
        o.orderNo = "CHB" + System.currentTimeMillis() + o.orderId;
        o.userId = u.userId;
        o.carId = car.id;
        o.carLicense = car.carLicense;
        o.carModel = car.carName;
        o.factoryId = f.get("id").getAsString();
        o.factoryName = f.get("factoryName").getAsString();
        o.factoryAddress = f.get("factoryAddress").getAsString();
        o.latitude = f.get("latitude").getAsString();
        o.longitude = f.get("longitude").getAsString();
        o.employeeName = f.get("employee").getAsString();
        o.description = c.opt("description");
        o.type = c.opt("type");
        o.orderSource = c.opt("orderSource");
        o.createFrom = "1";
        o.appointTime = c.req("appointTime");
        o.insertTimestamp = o.updateTimestamp = String.valueOf(System.currentTimeMillis());
        o.statusForApp = "1";
        u.orders.add(0, o);
        return null;
    }

    private Object orders(Call c) throws Refusal {
        return map("chbOrderList", c.user().orders);
    }

    private Object cancel(Call c) throws Refusal {
        status(order(c, c.user(), c.req("orderId")), "1", "6");
        return null;
    }

    private Object delete(Call c) throws Refusal {
        Store.User u = c.user();
        Store.Order o = order(c, u, c.req("orderId"));
        if ("12".contains(o.statusForApp)) {
            throw new Refusal("进行中的订单不能删除");
        }
        u.orders.remove(o);
        return null;
    }

    /** The factory takes the booking: the charge and what was done; the user is told to pay. */
    private Object receive(Call c) throws Refusal {
        for (Store.User u : c.store.users.values()) {
            for (Store.Order o : u.orders) {
                if (o.orderId.equals(c.req("orderId"))) {
                    status(o, "1", "2");
                    o.chargeAmount = String.valueOf(Integer.parseInt(c.req("chargeAmount")));
                    o.serviceItem = c.opt("serviceItem");
                    o.serviceDiagnosis = c.opt("serviceDiagnosis");
                    o.serviceAdvice = c.opt("serviceAdvice");
                    o.serviceResult = c.opt("serviceResult");
                    o.carMileage = c.opt("carMileage");
                    if (c.opt("orderType") != null) {
                        o.type = c.opt("orderType");
                    }
                    u.tell("2");
                    return null;
                }
            }
        }
        throw new Refusal("订单不存在");
    }

    /** Offline payment of exactly the order's charge (the app sends yuan, the order keeps cents). */
    private Object payOffline(Call c) throws Refusal {
        Store.User u = c.user();
        Store.Order o = order(c, u, c.req("orderId"));
        long cents = Math.round(Double.parseDouble(c.req("chargeAmount")) * 100);
        if (o.chargeAmount != null && cents != Long.parseLong(o.chargeAmount)) {
            throw new Refusal("支付金额与订单金额不符");
        }
        status(o, "2", "3");
        u.tell("2");
        return null;
    }

    private Object unpaid(Call c, Store.Order o) throws Refusal {
        if (!"2".equals(o.statusForApp)) {
            throw new Refusal("该订单当前不能支付");
        }
        return map("payInfoJson", c.server.url() + "/pay/" + o.orderId);
    }

    /** A WeChat prepay order, which only the WeChat app could pay: the order stays unpaid. */
    private Object wechatPrepay(Call c, Store.Order o) throws Refusal {
        unpaid(c, o);
        Map<String, Object> req = map("appId", "wxstandin", "partnerId", "standin", "appPrepayid", "prepay" + o.orderId,
                "appNonceStr", c.store.nextId(), "appTimeStamp", String.valueOf(System.currentTimeMillis() / 1000),
                "appPackage", "Sign=WXPay");
        req.put("sign", Call.md5(req.toString()));
        return map("payInfoJson", BackendServer.GSON.toJson(req));
    }

    private Object checkPaid(Call c) throws Refusal {
        Store.Order o = order(c, c.user(), c.req("orderId"));
        if (!"34".contains(o.statusForApp)) {
            throw new Refusal("订单未支付");
        }
        return null;
    }

    /** Rates a paid order; the comment joins the factory's comments. */
    private Object rate(Call c) throws Refusal {
        Store.User u = c.user();
        Store.Order o = order(c, u, c.req("orderNO"));
        String factoryRating = c.req("factoryRating");
        status(o, "3", "4");
        o.comment = c.opt("comment");
        o.employeeRating = c.req("employeeRating");
        o.factoryRating = factoryRating;
        comments(c, factory(c, o.factoryId)).add(0, map("nickname", u.nickName != null ? u.nickName : u.phoneNumber,
                "userHeadImageUrl", u.headImageUrl, "comment", o.comment, "rating", factoryRating,
                "replyInfos", new ArrayList<>()));
        return null;
    }

    private Object rating(Call c) throws Refusal {
        Store.Order o = order(c, c.user(), c.req("orderNo"));
        if (o.factoryRating == null) {
            throw new Refusal("该订单还未评价");
        }
        return map("orderNo", o.orderNo, "userId", o.userId, "comment", o.comment,
                "employeeRating", o.employeeRating, "factoryRating", o.factoryRating);
    }

    /** The paid services of the user's cars, newest first. */
    private Object carLog(Call c) throws Refusal {
        List<Object> logs = new ArrayList<>();
        for (Store.Order o : c.user().orders) {
            if ("34".contains(o.statusForApp)) {
                logs.add(map("orderId", o.orderId, "orderType", o.type, "factoryId", o.factoryId, "factoryName",
                        o.factoryName, "factoryAddress", o.factoryAddress, "employeeName", o.employeeName,
                        "insertTimestamp", o.updateTimestamp, "carLicense", o.carLicense, "carModel", o.carModel,
                        "serviceItem", o.serviceItem, "serviceDiagnosis", o.serviceDiagnosis, "serviceAdvice",
                        o.serviceAdvice, "serviceResult", o.serviceResult, "carMileage", o.carMileage,
                        "serviceRating", o.factoryRating));
            }
        }
        return map("orderLogs", logs);
    }
}
