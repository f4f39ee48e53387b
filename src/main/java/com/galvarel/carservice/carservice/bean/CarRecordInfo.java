/*
 * Gson fills three string fields from the JSON keys of the same names. With no setters or
 * constructor, the values come only from deserialization.
 */
package com.galvarel.carservice.carservice.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One car errand: operationStatus "0" while it is not done yet.
 */
public class CarRecordInfo {

    /**
     * The time is kept as the text received; it is not parsed.
     */
    @SerializedName("handleTime")
    private String handleTime;
    @SerializedName("operationName")
    private String operationName;
    @SerializedName("operationStatus")
    private String operationStatus;

    public String getHandleTime() {
        return handleTime;
    }

    public String getOperationName() {
        return operationName;
    }

    public String getOperationStatus() {
        return operationStatus;
    }
}
