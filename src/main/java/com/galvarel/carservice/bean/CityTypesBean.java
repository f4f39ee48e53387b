/*
 * Holds a city id and its list of type strings, filled from JSON by Gson and passed between
 * Android components as a Parcelable.
 */
package com.galvarel.carservice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityTypesBean implements Parcelable {
    @SerializedName("CityId")
    public String cityId;
    @SerializedName("Types")
    public List<String> types;

    public CityTypesBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cityId);
        // The Parcel constructor must read in this same order: the id first, then the list.
        dest.writeStringList(this.types);
    }

    protected CityTypesBean(Parcel in) {
        this.cityId = in.readString();
        // A list that was written as null reads back as null here, not as an empty list.
        this.types = in.createStringArrayList();
    }

    public static final Parcelable.Creator<CityTypesBean> CREATOR = new Parcelable.Creator<CityTypesBean>() {
        @Override
        public CityTypesBean createFromParcel(Parcel source) {
            return new CityTypesBean(source);
        }

        @Override
        public CityTypesBean[] newArray(int size) {
            return new CityTypesBean[size];
        }
    };
}
