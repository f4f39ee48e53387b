/*
 * Pairs a car id with a car state string, both mapped from JSON by Gson and passed between
 * components as a Parcelable. A public no-argument constructor lets callers build one and fill it
 * with setters. The Parcel constructor reads carState, then carId, matching writeToParcel.
 */
package com.galvarel.carservice.garage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LicenseBean implements Parcelable {

    @SerializedName("carState")
    private String carState;
    @SerializedName("carId")
    private String carId;


    public LicenseBean() {
    }

    /**
     * Reads carState before carId. Both are strings, so swapping the reads would quietly swap the
     * two values rather than fail.
     */
    protected LicenseBean(Parcel in) {
        carState = in.readString();
        carId = in.readString();
    }

    /**
     * Writes in the order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(carState);
        dest.writeString(carId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCarState() {
        return carState;
    }

    public void setCarState(String carState) {
        this.carState = carState;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public static final Creator<LicenseBean> CREATOR = new Creator<LicenseBean>() {
        @Override
        public LicenseBean createFromParcel(Parcel in) {
            return new LicenseBean(in);
        }

        @Override
        public LicenseBean[] newArray(int size) {
            return new LicenseBean[size];
        }
    };
}
