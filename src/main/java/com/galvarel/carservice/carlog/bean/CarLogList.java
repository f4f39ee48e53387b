/*
 * Wraps the car log entries found under the JSON key orderLogs. Parceling is delegated to
 * CarLogBean: writeToParcel writes a typed list, and the Parcel constructor rebuilds that list
 * through CarLogBean.CREATOR.
 */
package com.galvarel.carservice.carlog.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CarLogList implements Parcelable {

    @SerializedName("orderLogs")
    private ArrayList<CarLogBean> orderLogs;

    protected CarLogList(Parcel in) {
        // A null list written by writeTypedList comes back as null from createTypedArrayList, so a
        // missing orderLogs stays null after the round trip.
        orderLogs = in.createTypedArrayList(CarLogBean.CREATOR);
    }

    public static final Creator<CarLogList> CREATOR = new Creator<CarLogList>() {
        @Override
        public CarLogList createFromParcel(Parcel in) {
            return new CarLogList(in);
        }

        @Override
        public CarLogList[] newArray(int size) {
            return new CarLogList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(orderLogs);
    }

    public ArrayList<CarLogBean> getOrderLogs() {
        return orderLogs;
    }

    public void setOrderLogs(ArrayList<CarLogBean> orderLogs) {
        this.orderLogs = orderLogs;
    }
}
