/*
 * Wraps the JSON array under "rescueList" as a list of CarResuceInfo records so the whole list can
 * be parcelled in one piece.
 */
package com.galvarel.carservice.resuce.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CarResuceList implements Parcelable{



    @SerializedName("rescueList")
    private ArrayList<CarResuceInfo> rescueList;

    protected CarResuceList(Parcel in) {
        // Pairs with writeTypedList in writeToParcel: each element is rebuilt through
        // CarResuceInfo.CREATOR, and a null list written there comes back as null here.
        rescueList = in.createTypedArrayList(CarResuceInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(rescueList);
    }

    public static final Creator<CarResuceList> CREATOR = new Creator<CarResuceList>() {
        @Override
        public CarResuceList createFromParcel(Parcel in) {
            return new CarResuceList(in);
        }

        @Override
        public CarResuceList[] newArray(int size) {
            return new CarResuceList[size];
        }
    };

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public ArrayList<CarResuceInfo> getRescueList() {
        return rescueList;
    }

    public void setRescueList(ArrayList<CarResuceInfo> rescueList) {
        this.rescueList = rescueList;
    }

    public static Creator<CarResuceList> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String toString() {
        return "CarResuceList{" +
                "rescueList=" + rescueList +
                '}';
    }
}
