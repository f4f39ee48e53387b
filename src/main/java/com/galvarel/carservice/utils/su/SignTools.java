package com.galvarel.carservice.utils.su;

import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.GalvaRelApplication;
import com.galvarel.carservice.utils.GsonFactory;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorsario.baselib.utils.MD5;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs bodies that go out as objects or maps rather than prebuilt JSON: the MD5 hex of
 * "data[<json>];sid[<login token>];" where <json> has the top-level keys sorted, plain values as
 * strings and arrays as they are. For a body of strings this is the text Macropus signs.
 */
public class SignTools {

    /**
     * Gson leaves null fields out, just as canonical drops JSON nulls.
     */
    public static String sign(Object body) {
        return signJson(GsonFactory.getDefault().toJson(body));
    }

    public static String signMap(HashMap<String, Object> map) {
        return signJson(GsonFactory.getDefault().toJson(map));
    }

    /**
     * Only converts to JSON; nothing is signed.
     */
    public static String arrayToJson(String[] array) {
        return new Gson().toJson(array);
    }

    /**
     * The signed text of a JSON object body, as the server rebuilds it from what it receives.
     */
    private static String canonical(String json) {
        // TreeMap orders keys by String comparison, so "b","a" come out as a then b.
        TreeMap<String, Object> sorted = new TreeMap<>();
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            JsonElement v = e.getValue();
            if (!v.isJsonNull()) {
                // {"b":2,"a":"x","c":null} becomes {"a":"x","b":"2"}: nulls are dropped, numbers
                // and booleans become strings, and objects and arrays stay as they are.
                sorted.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v);
            }
        }
        return new Gson().toJson(sorted);
    }

    /** The sign of a JSON object body with the current login token. */
    public static String signJson(String json) {
        // The token is read on every call, so signs follow the current login. A null token is
        // written as the text null.
        return MD5.computeMd5HexString("data[" + canonical(json) + "];sid["
                + AppPreference.getLoginToken(GalvaRelApplication.getInstance()) + "];");
    }
}
