/*
 * Wraps the commentList array of a JSON response so Gson can read it into CommentBean objects; the
 * list stays null when that key is absent.
 */
package com.galvarel.carservice.repair.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The comments on one repair factory.
 */
public class CommentList {

    @SerializedName("commentList")
    private ArrayList<CommentBean> commentList;

    public ArrayList<CommentBean> getCommentList() {
        return commentList;
    }
}
