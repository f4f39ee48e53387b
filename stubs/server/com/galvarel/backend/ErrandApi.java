/* Part of the stand-in for the app's back end, which can't be had here: see BackendServer. */
package com.galvarel.backend;

import java.util.Map;

import static com.galvarel.backend.UserApi.map;

/**
 * Car errands (new-car registration, annual inspection) and their records, and roadside rescue
 * requests. An errand stays "not done" until /stub/errand/done {userId, index} marks it done,
 * as the errand office would.
 */
class ErrandApi implements Api {

    /** carType of a new car: 0 domestic, 1 imported, 2 not known yet. */
    private static final String[] CAR_TYPES = {"国产", "进口", "不清楚"};
    /** serviceType of an annual inspection. */
    private static final String[] SERVICE_TYPES = {"小型汽车", "中型汽车", "大型汽车"};

    @Override
    public void register(BackendServer s) {
        s.route("/api/operation/newcar", c -> errand(c, "新车上户(" + type(c, "carType", CAR_TYPES) + ")"));
        s.route("/api/operation/carcheck", c -> errand(c, "爱车年审(" + type(c, "serviceType", SERVICE_TYPES) + ") " + c.req("plateNumber")));
        s.route("/api/operation/queryrecord", c -> map("operationRecordList", c.user().errands));
        s.route("/stub/errand/done", c -> c.store.users.get(c.req("userId")).errands.get(c.intOr("index", 0))
                .put("operationStatus", "1"));
        s.route("/api/chb/autorescue/saveautorescue", this::rescue);
        s.route("/api/chb/autorescue/qrymyresucelist", c -> map("rescueList", c.user().rescues));
        s.route("/api/chb/autorescue/delrescuebyid", c -> {
            Store.User u = c.user();
            String id = c.req("id");
            if (!u.rescues.removeIf(r -> r.get("id").equals(id))) {
                throw new Refusal("救援记录不存在");
            }
            return null;
        });
    }

    private static String type(Call c, String key, String[] names) throws Refusal {
        int type = c.intOr(key, -1);
        if (type < 0 || type >= names.length) {
            throw new Refusal("车辆类型不正确");
        }
        return names[type];
    }

    private Object errand(Call c, String name) throws Refusal {
        Store.User u = c.user();
        u.errands.add(0, map("handleTime", c.req("serviceTime"), "operationName", name, "operationStatus", "0"));
        u.tell("1");
        return null;
    }

    private Object rescue(Call c) throws Refusal {
        Store.User u = c.user();
        Map<String, Object> r = map("id", c.store.nextId(), "carLicense", c.req("carLicense"), "createDate", Store.now(),
                "rescueDesc", c.req("rescueDesc"), "familyName", c.req("familyName"), "gender", c.opt("gender"),
                "contact", c.req("contact"));
        u.rescues.add(0, r);
        return null;
    }
}
