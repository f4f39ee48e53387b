package com.galvarel.carservice.login.bean;

import com.galvarel.carservice.message.bean.MessageType;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Home screen summary: the unread total and the unread count per message type.
 */
public class HomeBean {

    /**
     * A string, so parse it before doing any arithmetic with it.
     */
    @SerializedName("sumCount")
    private String sumCount;
    /**
     * Null when the answer has no chbMessageList key.
     */
    @SerializedName("chbMessageList")
    private ArrayList<MessageType> chbMessageList;

    public String getSumCount() {
        return sumCount;
    }

    public ArrayList<MessageType> getChbMessageList() {
        return chbMessageList;
    }
}
