/*
 * Reply of the password login, code login and register requests, filled by Gson from the JSON keys
 * in the annotations, with getters only. LoginActivity copies each field into AppPreference and
 * uses phoneNumber as the nickname when nickName is empty.
 */
package com.galvarel.carservice.login.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A signed-in session: who the user is and the token that signs their requests.
 */
public class LoginBean {

    @SerializedName("userId")
    private String userId;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("loginToken")
    private String loginToken;
    @SerializedName("headImageUrl")
    private String headImageUrl;
    @SerializedName("nickName")
    private String nickName;

    public String getUserId() {
        return userId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getNickName() {
        return nickName;
    }
}
