package com.galvarel.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.galvarel.backend.UserApi.map;

/**
 * Daily car news from news.json, newest first, a page at a time, and each item's page at
 * /news/<id> (its view count goes up with every visit). The items' pictures are files of the data
 * folder, served at /news/img/<name>.
 */
class NewsApi implements Api {

    @Override
    public void register(BackendServer s) {
        s.route("/api/chb/autodaliy/qryautodaliylist", this::page);
        s.routePrefix("/news/", this::detail);
        s.routePrefix("/news/img/", this::image);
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
            List<String> images = new ArrayList<>();
            n.getAsJsonArray("titleImgUrl").forEach(name -> images.add(c.server.url() + "/news/img/" + name.getAsString()));
            if (i >= (pageNum - 1) * pageSize && i < pageNum * pageSize) {
                list.add(item(c, n, images));
            }
            if (pageNum == 1 && n.has("banner") && n.get("banner").getAsBoolean()) {
                banners.add(item(c, n, images.isEmpty() ? null : images.get(0)));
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

    private Object image(Call c) throws Exception {
        File file = new File(c.store.dataDir, c.path.substring("/news/img/".length()));
        if (!file.isFile()) {
            c.reply(404, "text/plain", new byte[0]);
            return null;
        }
        c.reply(200, "image/png", Files.readAllBytes(file.toPath()));
        return null;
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
