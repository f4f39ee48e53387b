/*
 * Describes one violation record as seven String fields, such as peccancyTime, peccancyMoney and
 * peccancyScore. Gson fills them from the matching JSON keys, and the record travels as a
 * Parcelable as the element type of ViolationList.peccancys. Money and score stay as text, so any
 * arithmetic needs parsing first. The parcel read and write orders must stay identical.
 */
package com.galvarel.carservice.violation.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ViolationInfo implements Parcelable {

    @SerializedName("peccancyTime")
    private String peccancyTime;
    @SerializedName("peccancyReason")
    private String peccancyReason;
    @SerializedName("peccancyArea")
    private String peccancyArea;
    @SerializedName("peccancyMoney")
    private String peccancyMoney;
    /**
     * Kept as a String like every field here, so a value such as "3" arrives as text and must be
     * parsed before summing.
     */
    @SerializedName("peccancyScore")
    private String peccancyScore;
    @SerializedName("peccancyHandled")
    private String peccancyHandled;
    /**
     * The Java name and the JSON key are both peccancWzcity. Renaming the field alone keeps the
     * SerializedName binding intact, while changing the key breaks parsing of that value.
     */
    @SerializedName("peccancWzcity")
    private String peccancWzcity;

    protected ViolationInfo(Parcel in) {
        // Seven reads in the exact order of the seven writes in writeToParcel; one extra or
        // missing read shifts every later field by one position.
        peccancyTime = in.readString();
        peccancyReason = in.readString();
        peccancyArea = in.readString();
        peccancyMoney = in.readString();
        peccancyScore = in.readString();
        peccancyHandled = in.readString();
        peccancWzcity = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each field is written as a nullable string, so a value absent from the JSON stays null,
        // is parceled as null and comes back as null.
        parcel.writeString(peccancyTime);
        parcel.writeString(peccancyReason);
        parcel.writeString(peccancyArea);
        parcel.writeString(peccancyMoney);
        parcel.writeString(peccancyScore);
        parcel.writeString(peccancyHandled);
        parcel.writeString(peccancWzcity);
    }

    public String getPeccancyTime() {
        return peccancyTime;
    }

    public void setPeccancyTime(String peccancyTime) {
        this.peccancyTime = peccancyTime;
    }

    public String getPeccancyReason() {
        return peccancyReason;
    }

    public void setPeccancyReason(String peccancyReason) {
        this.peccancyReason = peccancyReason;
    }

    public String getPeccancyArea() {
        return peccancyArea;
    }

    public void setPeccancyArea(String peccancyArea) {
        this.peccancyArea = peccancyArea;
    }

    public String getPeccancyMoney() {
        return peccancyMoney;
    }

    public void setPeccancyMoney(String peccancyMoney) {
        this.peccancyMoney = peccancyMoney;
    }

    public String getPeccancyScore() {
        return peccancyScore;
    }

    public void setPeccancyScore(String peccancyScore) {
        this.peccancyScore = peccancyScore;
    }

    public String getPeccancyHandled() {
        return peccancyHandled;
    }

    public void setPeccancyHandled(String peccancyHandled) {
        this.peccancyHandled = peccancyHandled;
    }

    public String getPeccancWzcity() {
        return peccancWzcity;
    }

    public void setPeccancWzcity(String peccancWzcity) {
        this.peccancWzcity = peccancWzcity;
    }

    public static Creator<ViolationInfo> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<ViolationInfo> CREATOR = new Creator<ViolationInfo>() {
        @Override
        public ViolationInfo createFromParcel(Parcel in) {
            return new ViolationInfo(in);
        }

        @Override
        public ViolationInfo[] newArray(int size) {
            return new ViolationInfo[size];
        }
    };

    /**
     * Prints every field, with null values shown as the text null.
     */
    @Override
    public String toString() {
        return "ViolationInfo{" +
                "peccancyTime='" + peccancyTime + '\'' +
                ", peccancyReason='" + peccancyReason + '\'' +
                ", peccancyArea='" + peccancyArea + '\'' +
                ", peccancyMoney='" + peccancyMoney + '\'' +
                ", peccancyScore='" + peccancyScore + '\'' +
                ", peccancyHandled='" + peccancyHandled + '\'' +
                ", peccancWzcity='" + peccancWzcity + '\'' +
                '}';
    }
}
