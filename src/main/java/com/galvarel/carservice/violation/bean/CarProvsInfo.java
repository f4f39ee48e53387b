/*
 * Holds one group of ProvsInfo entries that share a firstChar key. Gson fills it from the JSON
 * keys firstChar and provs, and it moves between components as a Parcelable. The field order in
 * the parcel constructor mirrors writeToParcel, so a new field must be added to both in the same
 * position.
 */
package com.galvarel.carservice.violation.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CarProvsInfo implements Parcelable {

    @SerializedName("firstChar")
    private String firstChar;
    @SerializedName("provs")
    private ArrayList<ProvsInfo> provs;

    protected CarProvsInfo(Parcel in) {
        firstChar = in.readString();
        // Each entry is rebuilt by ProvsInfo.CREATOR, which restores firstChar and name only.
        provs = in.createTypedArrayList(ProvsInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(firstChar);
        // A null provs list is written as a marker and reads back as null, not as an empty list.
        parcel.writeTypedList(provs);
    }

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    public ArrayList<ProvsInfo> getProvs() {
        return provs;
    }

    public void setProvs(ArrayList<ProvsInfo> provs) {
        this.provs = provs;
    }

    public static Creator<CarProvsInfo> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<CarProvsInfo> CREATOR = new Creator<CarProvsInfo>() {
        @Override
        public CarProvsInfo createFromParcel(Parcel in) {
            return new CarProvsInfo(in);
        }

        @Override
        public CarProvsInfo[] newArray(int size) {
            return new CarProvsInfo[size];
        }
    };

    @Override
    public String toString() {
        return "CarProvsInfo{" +
                "firstChar='" + firstChar + '\'' +
                ", provs=" + provs +
                '}';
    }
}
