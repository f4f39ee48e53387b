/*
 * Wraps the list of orders found under the JSON key chbOrderList and passes it through a Parcel,
 * delegating each element to OrderBean's own parcelling.
 */
package com.galvarel.carservice.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderBeanList implements Parcelable {

    @SerializedName("chbOrderList")
    private ArrayList<OrderBean> chbOrderList;

    protected OrderBeanList(Parcel in) {
        // createTypedArrayList rebuilds each element with OrderBean.CREATOR and returns null when
        // a null list was written.
        chbOrderList = in.createTypedArrayList(OrderBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(chbOrderList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderBeanList> CREATOR = new Creator<OrderBeanList>() {
        @Override
        public OrderBeanList createFromParcel(Parcel in) {
            return new OrderBeanList(in);
        }

        @Override
        public OrderBeanList[] newArray(int size) {
            return new OrderBeanList[size];
        }
    };

    /**
     * Returns the stored list itself, so changes made by a caller are seen by this object.
     */
    public ArrayList<OrderBean> getChbOrderList() {
        return chbOrderList;
    }

    public void setChbOrderList(ArrayList<OrderBean> chbOrderList) {
        this.chbOrderList = chbOrderList;
    }

}
