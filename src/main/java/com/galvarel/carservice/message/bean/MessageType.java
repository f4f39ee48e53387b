package com.galvarel.carservice.message.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Unread count of one message type (1 system, 2 order, 3 comment, 4 review, 6 violation).
 */
public class MessageType {

    /**
     * Type codes arrive as strings, so compare them as text against the class list.
     */
    @SerializedName("messageType")
    private String messageType;
    @SerializedName("count")
    private String count;

    public String getMessageType() {
        return messageType;
    }

    public String getCount() {
        return count;
    }
}
