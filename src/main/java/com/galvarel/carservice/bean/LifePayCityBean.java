/*
 * Groups all cities, as PayProjectsBean items, with a list of hot cities, read from the JSON keys
 * "AllCityies" and "HotCities" and passed as a Parcelable.
 */
package com.galvarel.carservice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LifePayCityBean implements Parcelable {
    @SerializedName("AllCityies")
    public List<PayProjectsBean> allCityies;
    @SerializedName("HotCities") public List<HotCitiesBean> HotCities;

    public LifePayCityBean() {
    }

    protected LifePayCityBean(Parcel in) {
        allCityies = in.createTypedArrayList(PayProjectsBean.CREATOR);
        HotCities = new ArrayList<>();
        // readList fills the list it is given, so the list is created first. The class loader lets
        // it rebuild HotCitiesBean items, and a null list that was written out reads back as empty
        // rather than null.
        in.readList(HotCities, HotCitiesBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes no class names, so the reader must supply PayProjectsBean.CREATOR
        // itself.
        dest.writeTypedList(allCityies);
        dest.writeList(HotCities);
    }

    public static final Parcelable.Creator<LifePayCityBean> CREATOR =
        new Parcelable.Creator<LifePayCityBean>() {
            @Override
            public LifePayCityBean createFromParcel(Parcel source) {
                return new LifePayCityBean(source);
            }

            @Override
            public LifePayCityBean[] newArray(int size) {
                return new LifePayCityBean[size];
            }
        };
}
