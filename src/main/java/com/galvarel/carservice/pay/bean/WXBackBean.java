/*
 * Holds a single JSON string that Gson fills from the "payInfoJson" key, and carries it between
 * Android components as a Parcelable. The parcel constructor and writeToParcel read and write that
 * one string, and CREATOR rebuilds instances from a parcel.
 */
package com.galvarel.carservice.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WXBackBean implements Parcelable {

    @SerializedName("payInfoJson")
    private String payInfoJson;

    /**
     * Reads fields in the same order writeToParcel writes them, so a new field has to be added to
     * both places in the same position.
     */
    protected WXBackBean(Parcel in) {
        payInfoJson = in.readString();
    }

    public static final Creator<WXBackBean> CREATOR = new Creator<WXBackBean>() {
        @Override
        public WXBackBean createFromParcel(Parcel in) {
            return new WXBackBean(in);
        }

        @Override
        public WXBackBean[] newArray(int size) {
            return new WXBackBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payInfoJson);
    }

    public String getPayInfoJson() {
        return payInfoJson;
    }

    public void setPayInfoJson(String payInfoJson) {
        this.payInfoJson = payInfoJson;
    }

    @Override
    public String toString() {
        return "WXBackBean{" +
                "payInfoJson='" + payInfoJson + '\'' +
                '}';
    }
}
