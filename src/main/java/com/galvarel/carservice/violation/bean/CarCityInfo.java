/*
 * Holds one group of CityInfo entries that share a firstChar key. Gson fills it from the JSON keys
 * firstChar and citys, and it moves between Android components as a Parcelable. The parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so the two must change
 * together.
 */
package com.galvarel.carservice.violation.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CarCityInfo implements Parcelable {

    @SerializedName("firstChar")
    private String firstChar;
    @SerializedName("citys")
    private ArrayList<CityInfo> citys;

    protected CarCityInfo(Parcel in) {
        firstChar = in.readString();
        // Reads a length-prefixed typed list; a null list written by writeTypedList comes back as
        // null, not as an empty list.
        citys = in.createTypedArrayList(CityInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(firstChar);
        parcel.writeTypedList(citys);
    }

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    public ArrayList<CityInfo> getCitys() {
        return citys;
    }

    public void setCitys(ArrayList<CityInfo> citys) {
        this.citys = citys;
    }

    public static Creator<CarCityInfo> getCREATOR() {
        return CREATOR;
    }

    /**
     * Used by the platform and by CarCityList to rebuild instances.
     */
    public static final Creator<CarCityInfo> CREATOR = new Creator<CarCityInfo>() {
        @Override
        public CarCityInfo createFromParcel(Parcel in) {
            return new CarCityInfo(in);
        }

        @Override
        public CarCityInfo[] newArray(int size) {
            return new CarCityInfo[size];
        }
    };

    @Override
    public String toString() {
        return "CarCityInfo{" +
                "firstChar='" + firstChar + '\'' +
                ", citys=" + citys +
                '}';
    }
}
