/*
 * Pairs a country name with its code, read from the JSON keys "Name" and "CountryCode" and carried
 * between components as a Parcelable.
 */
package com.galvarel.carservice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CountryCodeBean implements Parcelable {
    @SerializedName("Name")
    public String name;
    @SerializedName("CountryCode")
    public String countryCode;

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // Write order is name, then code. The Parcel constructor reads in the same order, so
        // changing only one side swaps the two fields.
        dest.writeString(this.name);
        dest.writeString(this.countryCode);
    }

    public CountryCodeBean() {
    }

    /**
     * Builds an entry directly, without going through JSON or a Parcel.
     */
    public CountryCodeBean(String name, String countryCode) {
        this.name = name;
        this.countryCode = countryCode;
    }

    protected CountryCodeBean(Parcel in) {
        this.name = in.readString();
        this.countryCode = in.readString();
    }

    public static final Parcelable.Creator<CountryCodeBean> CREATOR =
            new Parcelable.Creator<CountryCodeBean>() {
                @Override public CountryCodeBean createFromParcel(Parcel source) {
                    return new CountryCodeBean(source);
                }

                @Override public CountryCodeBean[] newArray(int size) {
                    return new CountryCodeBean[size];
                }
            };
}
