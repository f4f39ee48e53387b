package com.galvarel.carservice.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A user's profile as message_show and message_update answer it.
 */
public class UserInfo {

    @SerializedName("userId")
    private String userId;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("headImageUrl")
    private String headImageUrl;
    @SerializedName("gender")
    private String gender;
    @SerializedName("age")
    private String age;
    @SerializedName("industry")
    private String industry;
    @SerializedName("occupation")
    private String occupation;

    public String getUserId() {
        return userId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getIndustry() {
        return industry;
    }

    public String getOccupation() {
        return occupation;
    }
}
