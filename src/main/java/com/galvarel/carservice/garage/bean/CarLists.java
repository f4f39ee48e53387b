/*
 * Wraps the "carlist" JSON array of MyCarInfo records so Gson can parse it and it can be passed as
 * a Parcelable. writeToParcel writes the list with writeTypedList, and the Parcel constructor
 * rebuilds it with createTypedArrayList through MyCarInfo.CREATOR, so both sides rely on
 * MyCarInfo's own field order.
 */
package com.galvarel.carservice.garage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CarLists implements Parcelable {

    @SerializedName("carlist")
    private ArrayList<MyCarInfo> carlist;


    /**
     * A list that was null when writeTypedList wrote it reads back as null, not as an empty list.
     */
    protected CarLists(Parcel in) {
        carlist = in.createTypedArrayList(MyCarInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(carlist);
    }

    public ArrayList<MyCarInfo> getCarlist() {
        return carlist;
    }

    public void setCarlist(ArrayList<MyCarInfo> carlist) {
        this.carlist = carlist;
    }

    /**
     * Returns the same static CREATOR instance declared below.
     */
    public static Creator<CarLists> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<CarLists> CREATOR = new Creator<CarLists>() {
        @Override
        public CarLists createFromParcel(Parcel in) {
            return new CarLists(in);
        }

        @Override
        public CarLists[] newArray(int size) {
            return new CarLists[size];
        }
    };
}
