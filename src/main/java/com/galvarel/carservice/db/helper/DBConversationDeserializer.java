/*
 * Turns a JSON object into a DBConversation for Gson. It reads the "User", "LastMessage" and
 * "UnreadCount" members and returns a new DBConversation built with the no-argument constructor.
 */
package com.galvarel.carservice.db.helper;

import com.galvarel.carservice.db.dao.DBConversation;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class DBConversationDeserializer implements JsonDeserializer<DBConversation> {
    @Override
    public DBConversation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // Throws IllegalStateException when the element is not a JSON object.
        JsonObject jsonObj = json.getAsJsonObject();

        JsonElement userElement = jsonObj.get("User");
        JsonElement lastMessageElement = jsonObj.get("LastMessage");
        // If "UnreadCount" is absent, get returns null and getAsInt then throws a
        // NullPointerException.
        int unreadCount = jsonObj.get("UnreadCount").getAsInt();

        DBConversation conversation = new DBConversation();

        return conversation;
    }
}
