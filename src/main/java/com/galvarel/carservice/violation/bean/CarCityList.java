/*
 * Wraps the whole city list response. Gson fills qgcwzCitysList from the JSON key of the same
 * name, and each CarCityInfo in it is parceled through its own CREATOR. Reading and writing the
 * parcel touch only this one list.
 */
package com.galvarel.carservice.violation.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 城市接口实体
 */
public class CarCityList implements Parcelable {

    @SerializedName("qgcwzCitysList")
    private ArrayList<CarCityInfo> qgcwzCitysList;

    protected CarCityList(Parcel in) {
        // Each element is rebuilt by CarCityInfo.CREATOR, which must match what writeTypedList
        // wrote for that type.
        qgcwzCitysList = in.createTypedArrayList(CarCityInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes a count, then each element; null writes a marker that reads back as null.
        parcel.writeTypedList(qgcwzCitysList);
    }

    public ArrayList<CarCityInfo> getQgcwzCitysList() {
        return qgcwzCitysList;
    }

    public void setQgcwzCitysList(ArrayList<CarCityInfo> qgcwzCitysList) {
        this.qgcwzCitysList = qgcwzCitysList;
    }

    public static Creator<CarCityList> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<CarCityList> CREATOR = new Creator<CarCityList>() {
        @Override
        public CarCityList createFromParcel(Parcel in) {
            return new CarCityList(in);
        }

        @Override
        public CarCityList[] newArray(int size) {
            return new CarCityList[size];
        }
    };

    @Override
    public String toString() {
        return "CarCityList{" +
                "qgcwzCitysList=" + qgcwzCitysList +
                '}';
    }
}
