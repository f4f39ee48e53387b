/*
 * Top-level holder for the chbProvsResult JSON array of CarProvsInfo groups, parsed by Gson and
 * passed whole as a Parcelable. Only this one list is written and read, so the parcel holds a
 * single typed list and nothing else.
 */
package com.galvarel.carservice.violation.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CarProvsList implements Parcelable {
    @SerializedName("chbProvsResult")
    private ArrayList<CarProvsInfo> chbProvsResult;

    protected CarProvsList(Parcel in) {
        // Hands each element to CarProvsInfo.CREATOR, which in turn rebuilds its nested ProvsInfo
        // entries.
        chbProvsResult = in.createTypedArrayList(CarProvsInfo.CREATOR);
    }

    public static final Creator<CarProvsList> CREATOR = new Creator<CarProvsList>() {
        @Override
        public CarProvsList createFromParcel(Parcel in) {
            return new CarProvsList(in);
        }

        @Override
        public CarProvsList[] newArray(int size) {
            return new CarProvsList[size];
        }
    };

    public ArrayList<CarProvsInfo> getChbProvsResult() {
        return chbProvsResult;
    }

    public void setChbProvsResult(ArrayList<CarProvsInfo> chbProvsResult) {
        this.chbProvsResult = chbProvsResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must stay in step with the constructor, which reads exactly one typed list.
        parcel.writeTypedList(chbProvsResult);
    }

    public static Creator<CarProvsList> getCREATOR() {
        return CREATOR;
    }


    @Override
    public String toString() {
        return "CarProvsList{" +
                "chbProvsResult=" + chbProvsResult +
                '}';
    }
}
