/*
 * Holds one comment as Gson reads it from JSON: each field is filled from the key named in its
 * SerializedName annotation, and the class only has getters, so its values come from parsing
 * alone.
 */
package com.galvarel.carservice.repair.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A user's comment on a repair factory, with the factory's replies.
 */
public class CommentBean {

    @SerializedName("nickname")
    private String nickname;
    @SerializedName("userHeadImageUrl")
    private String userHeadImageUrl;
    @SerializedName("comment")
    private String comment;
    /**
     * The rating arrives and stays as text; nothing here turns it into a number.
     */
    @SerializedName("rating")
    private String rating;
    /**
     * Stays null when the JSON has no replyInfos key, so callers must check before iterating.
     */
    @SerializedName("replyInfos")
    private List<ReplyInfo> replyInfos;

    public String getNickname() {
        return nickname;
    }

    public String getUserHeadImageUrl() {
        return userHeadImageUrl;
    }

    public String getComment() {
        return comment;
    }

    public String getRating() {
        return rating;
    }

    public List<ReplyInfo> getReplyInfos() {
        return replyInfos;
    }

    /**
     * Static, so it is built without an outer CommentBean instance.
     */
    public static class ReplyInfo {

        @SerializedName("content")
        private String content;

        public String getContent() {
            return content;
        }
    }
}
