package com.galvarel.carservice.garage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Wraps the "chbCarTypeList" JSON array of CarBrandTypeBean records so Gson can fill it and
 * Android can parcel it. Elements are written by writeTypedList and rebuilt by
 * createTypedArrayList with CarBrandTypeBean.CREATOR, so that class fixes how each entry is laid
 * out. A null list stays null after a round trip.
 */
public class ChbCarTypeList implements Parcelable {

    @SerializedName("chbCarTypeList")
    private ArrayList<CarBrandTypeBean> chbCarTypeList;


    /**
     * The only stored value is the list, read with the creator that matches its element type.
     */
    protected ChbCarTypeList(Parcel in) {
        chbCarTypeList = in.createTypedArrayList(CarBrandTypeBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(chbCarTypeList);
    }

    public ArrayList<CarBrandTypeBean> getChbCarTypeList() {
        return chbCarTypeList;
    }

    public void setChbCarTypeList(ArrayList<CarBrandTypeBean> chbCarTypeList) {
        this.chbCarTypeList = chbCarTypeList;
    }

    public static final Creator<ChbCarTypeList> CREATOR = new Creator<ChbCarTypeList>() {
        @Override
        public ChbCarTypeList createFromParcel(Parcel in) {
            return new ChbCarTypeList(in);
        }

        @Override
        public ChbCarTypeList[] newArray(int size) {
            return new ChbCarTypeList[size];
        }
    };
}
