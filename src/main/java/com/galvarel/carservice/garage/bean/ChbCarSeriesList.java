/*
 * Wraps the "chbCarSeriesList" JSON array of CarBrandYear records for Gson parsing and Parcel
 * transport. The list is written with writeTypedList and read back with createTypedArrayList. If
 * the element type changes, the CREATOR passed when reading must change with it.
 */
package com.galvarel.carservice.garage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChbCarSeriesList implements Parcelable {

    @SerializedName("chbCarSeriesList")
    private ArrayList<CarBrandYear> chbCarSeriesList;


    /**
     * Uses CarBrandYear.CREATOR to match the element type that was written; a creator for a
     * different type would misread every element.
     */
    protected ChbCarSeriesList(Parcel in) {
        chbCarSeriesList = in.createTypedArrayList(CarBrandYear.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(chbCarSeriesList);
    }

    public ArrayList<CarBrandYear> getChbCarSeriesList() {
        return chbCarSeriesList;
    }

    public void setChbCarSeriesList(ArrayList<CarBrandYear> chbCarSeriesList) {
        this.chbCarSeriesList = chbCarSeriesList;
    }

    public static final Creator<ChbCarSeriesList> CREATOR = new Creator<ChbCarSeriesList>() {
        @Override
        public ChbCarSeriesList createFromParcel(Parcel in) {
            return new ChbCarSeriesList(in);
        }

        @Override
        public ChbCarSeriesList[] newArray(int size) {
            return new ChbCarSeriesList[size];
        }
    };
}
