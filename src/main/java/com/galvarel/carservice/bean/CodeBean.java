package com.galvarel.carservice.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of an SMS code request; params carries the code the server sent.
 */
public class CodeBean {

    /**
     * Gson leaves it null when the answer has no "params" key.
     */
    @SerializedName("params")
    private Params params;

    public Params getParams() {
        return params;
    }
}
