package com.galvarel.carservice.message.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of the user's messages of one type.
 */
public class MessageBeanList {

    @SerializedName("chbNewsList")
    private ArrayList<MessageBean> chbNewsList;

    public ArrayList<MessageBean> getChbNewsList() {
        return chbNewsList;
    }
}
