package com.galvarel.carservice.wallet.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the wallet requests: the page of the user's wallet.
 */
public class UrlBeanQzt {

    @SerializedName("url")
    private String url;

    /**
     * Null when the answer carries no url field.
     */
    public String getUrl() {
        return url;
    }
}
