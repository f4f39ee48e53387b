/*
 * Carries the "chbCarBrandList" JSON array of CarBrandBean records, parsed by Gson, and passes it
 * between Android components as a Parcelable. The list is written with writeTypedList and rebuilt
 * with createTypedArrayList through CarBrandBean.CREATOR, so CarBrandBean alone sets the element
 * layout. A null list round-trips as null.
 */
package com.galvarel.carservice.garage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChbCarBrandList implements Parcelable {
    @SerializedName("chbCarBrandList")
    private ArrayList<CarBrandBean> chbCarBrandList;

    /**
     * Reads the list in the same single step in which writeToParcel writes it; nothing else is
     * stored.
     */
    protected ChbCarBrandList(Parcel in) {
        chbCarBrandList = in.createTypedArrayList(CarBrandBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(chbCarBrandList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<CarBrandBean> getChbCarBrandList() {
        return chbCarBrandList;
    }

    public void setChbCarBrandList(ArrayList<CarBrandBean> chbCarBrandList) {
        this.chbCarBrandList = chbCarBrandList;
    }

    public static final Creator<ChbCarBrandList> CREATOR = new Creator<ChbCarBrandList>() {
        @Override
        public ChbCarBrandList createFromParcel(Parcel in) {
            return new ChbCarBrandList(in);
        }

        @Override
        public ChbCarBrandList[] newArray(int size) {
            return new ChbCarBrandList[size];
        }
    };
}
