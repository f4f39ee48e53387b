/* Part of the stand-in for the app's back end, which can't be had here: see BackendServer. */
package com.galvarel.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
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
        List<JsonElement> items = new ArrayList<>();
        c.store.data("news").getAsJsonArray().forEach(items::add);
        items.sort((a, b) -> b.getAsJsonObject().get("date").getAsString()
                .compareTo(a.getAsJsonObject().get("date").getAsString()));
        List<Object> list = new ArrayList<>();
        for (JsonElement e : c.page(items, "pageNum", "pageSize")) {
            list.add(item(c, e.getAsJsonObject(), false));
        }
        List<Object> banners = new ArrayList<>();
        for (JsonElement e : items) {
            if (c.intOr("pageNum", 1) == 1 && e.getAsJsonObject().has("banner") && e.getAsJsonObject().get("banner").getAsBoolean()) {
                banners.add(item(c, e.getAsJsonObject(), true));
            }
        }
        return map("autoDaliyList", list, "bannerList", banners);
    }

    /** A list item with its pictures' URLs; a banner carries its first picture's alone. */
    private static Object item(Call c, JsonObject n, boolean banner) {
        List<String> images = new ArrayList<>();
        n.getAsJsonArray("titleImgUrl").forEach(name -> images.add(c.server.url() + "/news/img/" + name.getAsString()));
        String id = n.get("id").getAsString();
        return map("id", Integer.parseInt(id), "title", n.get("title").getAsString(),
                "shortTitle", n.get("shortTitle").getAsString(), "shortContent", n.get("shortContent").getAsString(),
                "titleImgUrl", !banner ? images : images.isEmpty() ? null : images.get(0),
                "viewCtn", c.store.views.getOrDefault(id, n.get("viewCtn").getAsInt()),
                "detailUrl", c.server.url() + "/news/" + id, "shareUrl", c.server.url() + "/news/" + id);
    }

    private Object image(Call c) throws Exception {
        File file = new File(c.store.dataDir, c.path.substring("/news/img/".length()));
        if (!file.isFile()) {
            c.notFound();
        } else {
            c.reply(200, "image/png", Files.readAllBytes(file.toPath()));
        }
        return null;
    }

    private Object detail(Call c) throws Exception {
        String id = c.path.substring("/news/".length());
        for (JsonElement e : c.store.data("news").getAsJsonArray()) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("id").getAsString().equals(id)) {
                c.store.views.put(id, c.store.views.getOrDefault(id, n.get("viewCtn").getAsInt()) + 1);
                c.html(200, n.get("title").getAsString(), "<h3>" + n.get("title").getAsString() + "</h3><p>"
                        + n.get("date").getAsString() + "</p><p>" + n.get("content").getAsString() + "</p>");
                return null;
            }
        }
        c.notFound();
        return null;
    }
}
