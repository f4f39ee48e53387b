/*
 * Gson fills firstChar, cityName and cityId from the city list JSON, and the Parcelable half
 * writes and reads those three strings in one fixed order. check is not parcelled, so a CityInfo
 * rebuilt from a Parcel always has check 0 until setCheck is called.
 */
package com.galvarel.carservice.violation.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A city of the violation query. check marks the picked one and is not parcelled.
 */
public class CityInfo implements Parcelable {

    private int check;
    @SerializedName("firstChar")
    private String firstChar;
    @SerializedName("cityName")
    private String cityName;
    @SerializedName("cityId")
    private String cityId;

    protected CityInfo(Parcel in) {
        // These reads must follow the order that writeToParcel writes in; swapping two of them
        // would swap, say, cityName and cityId.
        firstChar = in.readString();
        cityName = in.readString();
        cityId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstChar);
        dest.writeString(cityName);
        dest.writeString(cityId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CityInfo> CREATOR = new Creator<CityInfo>() {
        @Override
        public CityInfo createFromParcel(Parcel in) {
            return new CityInfo(in);
        }

        @Override
        public CityInfo[] newArray(int size) {
            return new CityInfo[size];
        }
    };

    public int getCheck() {
        return check;
    }

    /**
     * Any int is stored here; nothing in this class limits it to 0 or 1.
     */
    public void setCheck(int check) {
        this.check = check;
    }

    public String getFirstChar() {
        return firstChar;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityId() {
        return cityId;
    }
}
