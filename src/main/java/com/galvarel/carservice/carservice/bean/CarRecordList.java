/*
 * Gson fills the list from the operationRecordList key. If the key is absent, the getter returns
 * null rather than an empty list.
 */
package com.galvarel.carservice.carservice.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The user's car errand records.
 */
public class CarRecordList {

    @SerializedName("operationRecordList")
    private ArrayList<CarRecordInfo> operationRecordList;

    public ArrayList<CarRecordInfo> getOperationRecordList() {
        return operationRecordList;
    }
}
