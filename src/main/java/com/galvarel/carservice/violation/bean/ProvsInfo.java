/*
 * One named entry with its firstChar key, filled by Gson from the JSON keys firstChar and name and
 * parceled inside CarProvsInfo lists. The int check has no SerializedName and is left out of the
 * parcel, so a copy rebuilt from a Parcel starts with check at 0.
 */
package com.galvarel.carservice.violation.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProvsInfo implements Parcelable {

    /**
     * Stays at the int default of 0 unless setCheck changes it or Gson finds a JSON key named
     * check.
     */
    private int check;

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    @SerializedName("firstChar")
    private String firstChar;
    @SerializedName("name")
    private String name;

    protected ProvsInfo(Parcel in) {
        // Reads back only the two strings written below, in the same order.
        firstChar = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstChar);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static Creator<ProvsInfo> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<ProvsInfo> CREATOR = new Creator<ProvsInfo>() {
        @Override
        public ProvsInfo createFromParcel(Parcel in) {
            return new ProvsInfo(in);
        }

        @Override
        public ProvsInfo[] newArray(int size) {
            return new ProvsInfo[size];
        }
    };

    @Override
    public String toString() {
        return "ProvsInfo{" +
                "firstChar='" + firstChar + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
