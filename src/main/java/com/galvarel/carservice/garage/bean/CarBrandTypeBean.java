/*
 * Holds one model of a brand, filled by Gson from id and fullName and carried between screens as a
 * Parcelable. The id and fullName are written and read back in the same order, and changing one
 * side without the other would swap the two values.
 */
package com.galvarel.carservice.garage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A model of one brand.
 */
public class CarBrandTypeBean implements Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("fullName")
    private String fullName;

    protected CarBrandTypeBean(Parcel in) {
        id = in.readString();
        fullName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(fullName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds an instance through the protected parcel constructor; newArray only allocates.
     */
    public static final Creator<CarBrandTypeBean> CREATOR = new Creator<CarBrandTypeBean>() {
        @Override
        public CarBrandTypeBean createFromParcel(Parcel in) {
            return new CarBrandTypeBean(in);
        }

        @Override
        public CarBrandTypeBean[] newArray(int size) {
            return new CarBrandTypeBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }
}
