package com.galvarel.carservice.bean;

/**
 * One file slot: the token and key come paired with the URL the file will have.
 */
public class UpLoadBean {

    private String imageUrl;
    private String upToken;
    private String urlKey;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUpToken() {
        return upToken;
    }

    public void setUpToken(String upToken) {
        this.upToken = upToken;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }
}
