/*
 * Holds one rescue record as four strings (id, licence plate, creation date, description), filled
 * by Gson from the JSON keys named in each @SerializedName and carried between Android components
 * as a Parcelable. writeToParcel writes the four strings and the parcel constructor reads them
 * back in the same order, with CREATOR linking a Parcel back to that constructor.
 */
package com.galvarel.carservice.resuce.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CarResuceInfo implements Parcelable{



    @SerializedName("id")
    private String id;
    @SerializedName("carLicense")
    private String carLicense;
    @SerializedName("createDate")
    private String createDate;
    @SerializedName("rescueDesc")
    private String rescueDesc;

    /**
     * Rebuilds an instance from a Parcel; the reads must stay in the same order as the writes in
     * writeToParcel, or values land in the wrong fields.
     */
    protected CarResuceInfo(Parcel in) {
        id = in.readString();
        carLicense = in.readString();
        createDate = in.readString();
        rescueDesc = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(carLicense);
        parcel.writeString(createDate);
        parcel.writeString(rescueDesc);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarLicense() {
        return carLicense;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getRescueDesc() {
        return rescueDesc;
    }

    public void setRescueDesc(String rescueDesc) {
        this.rescueDesc = rescueDesc;
    }

    /**
     * Returns the same static CREATOR instance declared below.
     */
    public static Creator<CarResuceInfo> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<CarResuceInfo> CREATOR = new Creator<CarResuceInfo>() {
        @Override
        public CarResuceInfo createFromParcel(Parcel in) {
            return new CarResuceInfo(in);
        }

        @Override
        public CarResuceInfo[] newArray(int size) {
            return new CarResuceInfo[size];
        }
    };

    @Override
    public String toString() {
        return "CarResuceInfo{" +
                "id='" + id + '\'' +
                ", carLicense='" + carLicense + '\'' +
                ", createDate='" + createDate + '\'' +
                ", rescueDesc='" + rescueDesc + '\'' +
                '}';
    }
}
