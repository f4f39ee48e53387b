/*
 * Wraps the "factoryList" array of a JSON response as a list of RepairFactoryBean and lets the
 * whole list travel in a Parcel, leaving each element's layout to RepairFactoryBean through its
 * CREATOR.
 */
package com.galvarel.carservice.repair.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RePairFactoryBeanList implements Parcelable{
    @SerializedName("factoryList")
    private ArrayList<RepairFactoryBean> factoryList;

    protected RePairFactoryBeanList(Parcel in) {
        // Pairs with writeTypedList below: a null list is written as a marker and read back as
        // null, and each element is rebuilt by RepairFactoryBean.CREATOR, so that class's read and
        // write order governs every entry.
        factoryList = in.createTypedArrayList(RepairFactoryBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(factoryList);
    }

    public static final Creator<RePairFactoryBeanList> CREATOR = new Creator<RePairFactoryBeanList>() {
        @Override
        public RePairFactoryBeanList createFromParcel(Parcel in) {
            return new RePairFactoryBeanList(in);
        }

        @Override
        public RePairFactoryBeanList[] newArray(int size) {
            return new RePairFactoryBeanList[size];
        }
    };

    public ArrayList<RepairFactoryBean> getFactoryList() {
        return factoryList;
    }

    public void setFactoryList(ArrayList<RepairFactoryBean> factoryList) {
        this.factoryList = factoryList;
    }

    @Override
    public String toString() {
        return "RePairFactoryBeanList{" +
                "factoryList=" + factoryList +
                '}';
    }
}
