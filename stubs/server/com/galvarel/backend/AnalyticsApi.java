/* Part of the stand-in for the app's back end, which can't be had here: see BackendServer. */
package com.galvarel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The analytics reporter's batches (a form: Items = JSON array of events, EquipmentModel,
 * EquipmentId, NetType, Mac, Imei), kept in memory. Answers {"ErrorCode": number kept}, or -1
 * for a batch it can't read, so the reporter keeps it.
 */
class AnalyticsApi implements Api {

    @Override
    public void register(BackendServer s) {
        s.routePrefix("/api/analytics/report", this::report);
    }

    private Object report(Call c) throws Exception {
        Map<String, String> form = Call.form(new String(c.raw, StandardCharsets.UTF_8));
        int kept;
        try {
            JsonArray items = JsonParser.parseString(form.get("Items")).getAsJsonArray();
            items.forEach(i -> {
                i.getAsJsonObject().addProperty("EquipmentId", form.get("EquipmentId"));
                c.store.reports.add(i);
            });
            kept = items.size();
        } catch (RuntimeException e) {
            kept = -1;
        }
        c.reply(200, "application/json", ("{\"ErrorCode\":" + kept + "}").getBytes(StandardCharsets.UTF_8));
        return null;
    }
}
