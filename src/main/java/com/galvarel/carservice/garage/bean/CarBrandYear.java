/*
 * Holds one model year, filled by Gson and carried between screens as a Parcelable. Its three
 * strings go into the parcel as id, yearType, name and are read back in that order, so the
 * constructor and writeToParcel must change together.
 */
package com.galvarel.carservice.garage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A model year of one model; yearType is the year it is listed under.
 */
public class CarBrandYear implements Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("yearType")
    private String yearType;
    @SerializedName("name")
    private String name;

    /**
     * Reads in the same order writeToParcel writes. The fields have no setters, so only Gson or
     * this constructor fills them.
     */
    protected CarBrandYear(Parcel in) {
        id = in.readString();
        yearType = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(yearType);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild the year from a parcel, such as one carried in an Intent or Bundle.
     */
    public static final Creator<CarBrandYear> CREATOR = new Creator<CarBrandYear>() {
        @Override
        public CarBrandYear createFromParcel(Parcel in) {
            return new CarBrandYear(in);
        }

        @Override
        public CarBrandYear[] newArray(int size) {
            return new CarBrandYear[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getYearType() {
        return yearType;
    }

    public String getName() {
        return name;
    }
}
