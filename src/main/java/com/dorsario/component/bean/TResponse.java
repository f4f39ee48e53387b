/*
 * Models a JSON server reply in which code 0 means success; a positive refresh time, read as
 * seconds, sets a static clock offset that currentTimeMillis adds to the local clock.
 */
package com.dorsario.component.bean;

import com.google.gson.annotations.SerializedName;

public class TResponse<Data> {
    private static long deltaTime;

    @SerializedName("code")
    public int code ;

    @SerializedName("data")
    public Data data;

    @SerializedName("Location")
    public String location;

    @SerializedName("message")
    public String message;

    @SerializedName("RefreshTime")
    public long refreshTime;

    public boolean isSuccess() {
        return code == 0;
    }

    public void setDeltaTime() {
        // Zero or negative refresh times keep the earlier offset.
        if(refreshTime > 0)
            deltaTime = 1000L * refreshTime - System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + deltaTime;
    }
}
