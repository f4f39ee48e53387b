/* Part of the stand-in for the app's back end, which can't be had here: see BackendServer. */
package com.galvarel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The finance gateway's product query: the products of finance.json that are on sale, most
 * applied-for first, in the gateway's own envelope {"code":0,"data":[...]}; each product's
 * application page is /zscar-api/f/apply/<id>.
 */
class FinanceApi implements Api {

    @Override
    public void register(BackendServer s) {
        s.routePrefix("/zscar-api/f/products/exclude/query", this::products);
        s.routePrefix("/zscar-api/f/apply/", this::applyPage);
    }

    private Object products(Call c) throws Exception {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : c.store.data("finance").getAsJsonArray()) {
            if (e.getAsJsonObject().get("onSale").getAsBoolean()) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.remove("onSale");
                p.addProperty("urladdress", c.server.url() + "/zscar-api/f/apply/" + p.get("id").getAsString());
                items.add(p);
            }
        }
        items.sort((a, b) -> Integer.compare(b.get("accessVolume").getAsInt(), a.get("accessVolume").getAsInt()));
        JsonArray list = new JsonArray();
        items.forEach(list::add);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("data", list);
        c.reply(200, "application/json;charset=UTF-8", BackendServer.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        return null;
    }

    /** The product's application page. */
    private Object applyPage(Call c) throws Exception {
        String id = c.path.substring("/zscar-api/f/apply/".length());
        for (JsonElement e : c.store.data("finance").getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsString().equals(id) && p.get("onSale").getAsBoolean()) {
                c.html(200, null, "<h3>" + p.get("introduction").getAsString() + "</h3>" + p.get("process").getAsString()
                        + "<p>咨询电话 " + p.get("telephone").getAsString() + "</p>");
                return null;
            }
        }
        c.notFound();
        return null;
    }
}
