/*
 * A hot city entry with a name, an id and a life code, mapped from the JSON keys "Name", "CityId"
 * and "LifeCode" and passed between components as a Parcelable.
 */
package com.galvarel.carservice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HotCitiesBean implements Parcelable {
    @SerializedName("Name")
    public String cityName;
    @SerializedName("CityId")
    public String cityId;
    @SerializedName("LifeCode")
    public String lifeCode;

    public HotCitiesBean() {
    }

    protected HotCitiesBean(Parcel in) {
        // Read order cityName, cityId, lifeCode must match writeToParcel below.
        this.cityName = in.readString();
        this.cityId = in.readString();
        this.lifeCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cityName);
        dest.writeString(this.cityId);
        dest.writeString(this.lifeCode);
    }

    /**
     * Android uses this to rebuild entries, including when LifePayCityBean reads its hot city list
     * with readList.
     */
    public static final Parcelable.Creator<HotCitiesBean> CREATOR = new Parcelable.Creator<HotCitiesBean>() {
        @Override public HotCitiesBean createFromParcel(Parcel source) {
            return new HotCitiesBean(source);
        }

        @Override public HotCitiesBean[] newArray(int size) {
            return new HotCitiesBean[size];
        }
    };
}
