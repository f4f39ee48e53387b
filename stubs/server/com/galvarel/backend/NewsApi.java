package com.galvarel.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.galvarel.backend.UserApi.map;

/**
 * Daily car news from news.json, newest first, a page at a time, and each item's page at
 * /news/<id> (its view count goes up with every visit).
 */
class NewsApi implements Api {

    @Override
    public void register(BackendServer s) {
        s.route("/api/chb/autodaliy/qryautodaliylist", this::page);
        s.routePrefix("/news/", this::detail);
    }

    private Object page(Call c) throws Refusal {
        int pageNum = c.intOr("pageNum", 1);
        int pageSize = c.intOr("pageSize", 15);
        if (pageNum < 1 || pageSize < 1) {
            throw new Refusal("分页参数错误");
        }
        List<JsonElement> items = new ArrayList<>();
        c.store.data("news").getAsJsonArray().forEach(items::add);
        items.sort((a, b) -> b.getAsJsonObject().get("date").getAsString()
                .compareTo(a.getAsJsonObject().get("date").getAsString()));
        List<Object> list = new ArrayList<>();
        List<Object> banners = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            JsonObject n = items.get(i).getAsJsonObject();
            if (i >= (pageNum - 1) * pageSize && i < pageNum * pageSize) {
                list.add(item(c, n, n.get("titleImgUrl")));
            }
            if (pageNum == 1 && n.has("banner") && n.get("banner").getAsBoolean()) {
                JsonElement images = n.get("titleImgUrl");
                banners.add(item(c, n, images.getAsJsonArray().size() > 0 ? images.getAsJsonArray().get(0) : null));
            }
        }
        return map("autoDaliyList", list, "bannerList", banners);
    }

    private static Object item(Call c, JsonObject n, Object images) {
        String id = n.get("id").getAsString();
        return map("id", Integer.parseInt(id), "title", n.get("title").getAsString(),
                "shortTitle", n.get("shortTitle").getAsString(), "shortContent", n.get("shortContent").getAsString(),
                "titleImgUrl", images, "viewCtn", c.store.views.getOrDefault(id, n.get("viewCtn").getAsInt()),
                "detailUrl", c.server.url() + "/news/" + id, "shareUrl", c.server.url() + "/news/" + id);
    }

    private Object detail(Call c) throws Exception {
        String id = c.path.substring("/news/".length());
        for (JsonElement e : c.store.data("news").getAsJsonArray()) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("id").getAsString().equals(id)) {
                c.store.views.put(id, c.store.views.getOrDefault(id, n.get("viewCtn").getAsInt()) + 1);
                c.reply(200, "text/html;charset=UTF-8", ("<html><head><meta charset=\"utf-8\"><title>"
                        + n.get("title").getAsString() + "</title></head><body><h3>" + n.get("title").getAsString()
                        + "</h3><p>" + n.get("date").getAsString() + "</p><p>" + n.get("content").getAsString()
                        + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return null;
            }
        }
        c.reply(404, "text/plain", new byte[0]);
        return null;
    }
}
