/*
 * Holds a car brand parsed from JSON through the Gson field names and passed between screens as a
 * Parcelable. The parcel constructor reads the four strings in exactly the order writeToParcel
 * writes them. A field added on one side must therefore be added at the same place on the other,
 * or values land in the wrong fields.
 */
package com.galvarel.carservice.garage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A car brand of the brand picker.
 */
public class CarBrandBean implements Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("initial")
    private String initial;
    @SerializedName("brandName")
    private String brandName;
    @SerializedName("logoUrl")
    private String logoUrl;

    /**
     * Protected, so outside the package instances come from Gson or from CREATOR. Null strings
     * come back as null, because readString returns what writeString stored.
     */
    protected CarBrandBean(Parcel in) {
        id = in.readString();
        initial = in.readString();
        brandName = in.readString();
        logoUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(initial);
        dest.writeString(brandName);
        dest.writeString(logoUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<CarBrandBean> CREATOR = new Creator<CarBrandBean>() {
        @Override
        public CarBrandBean createFromParcel(Parcel in) {
            return new CarBrandBean(in);
        }

        @Override
        public CarBrandBean[] newArray(int size) {
            return new CarBrandBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getInitial() {
        return initial;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
