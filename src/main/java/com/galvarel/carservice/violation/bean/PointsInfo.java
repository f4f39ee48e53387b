/*
 * Gson fills result from the "result" key, and the Parcelable half carries that one string as the
 * whole parcel, written by writeToParcel and read back by the constructor.
 */
package com.galvarel.carservice.violation.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the licence points query: result is the number of points deducted.
 */
public class PointsInfo implements Parcelable {

    @SerializedName("result")
    private String result;

    protected PointsInfo(Parcel in) {
        // Parcel strings keep null, so a missing result stays null across a parcel.
        result = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PointsInfo> CREATOR = new Creator<PointsInfo>() {
        @Override
        public PointsInfo createFromParcel(Parcel in) {
            return new PointsInfo(in);
        }

        @Override
        public PointsInfo[] newArray(int size) {
            return new PointsInfo[size];
        }
    };

    /**
     * Returned as the server's string, not parsed into a number.
     */
    public String getResult() {
        return result;
    }
}
