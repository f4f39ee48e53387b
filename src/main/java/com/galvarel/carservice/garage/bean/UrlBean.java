package com.galvarel.carservice.garage.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a profile edit: the head image the profile now has.
 */
public class UrlBean {

    /**
     * Null when the answer has no headImageUrl key.
     */
    @SerializedName("headImageUrl")
    private String headImageUrl;

    public String getHeadImageUrl() {
        return headImageUrl;
    }
}
