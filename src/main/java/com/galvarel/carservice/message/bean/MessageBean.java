package com.galvarel.carservice.message.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One message to the user.
 */
public class MessageBean {

    @SerializedName("id")
    private String id;
    @SerializedName("messageType")
    private String messageType;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("isRead")
    private String isRead;

    public String getId() {
        return id;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsRead() {
        return isRead;
    }
}
