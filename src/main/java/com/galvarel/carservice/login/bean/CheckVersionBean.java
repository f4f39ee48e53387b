package com.galvarel.carservice.login.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the version check: state "1" when a newer version exists, updateWay "1" when it
 * must be installed.
 */
public class CheckVersionBean {

    /**
     * Values are strings, so compare with "1" as text. Any other state means no newer version.
     */
    @SerializedName("state")
    private String state;
    @SerializedName("versionTitle")
    private String versionTitle;
    @SerializedName("versionContent")
    private String versionContent;
    /**
     * "1" means the update must be installed; any other value leaves it optional.
     */
    @SerializedName("updateWay")
    private String updateWay;
    /**
     * Where the new version is fetched from.
     */
    @SerializedName("versionUrl")
    private String versionUrl;

    public String getState() {
        return state;
    }

    public String getVersionTitle() {
        return versionTitle;
    }

    public String getVersionContent() {
        return versionContent;
    }

    public String getUpdateWay() {
        return updateWay;
    }

    public String getVersionUrl() {
        return versionUrl;
    }
}
