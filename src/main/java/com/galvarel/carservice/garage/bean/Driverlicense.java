/*
 * Holds four registration strings, mapped by Gson from the annotated keys and carried through a
 * Parcel: plate number, VIN, engine number and licence URL, per the field notes. All four are
 * written and read in the order carLicense, vin, engineNumber, driverLicenseUrl. Any new field
 * must be added at the same position in both writeToParcel and the Parcel constructor. toString
 * prints every field in full.
 */
package com.galvarel.carservice.garage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Driverlicense implements Parcelable {
    /**
     * carLicense : 车牌号码 （行驶证）
     * vin : 车辆识别号码 （行驶证）
     * engineNumber : 发动机号码（行驶证）
     * driverLicenseUrl : 行驶证地址
     */

    @SerializedName("carLicense")
    private String carLicense;
    @SerializedName("vin")
    private String vin;
    @SerializedName("engineNumber")
    private String engineNumber;
    @SerializedName("driverLicenseUrl")
    private String driverLicenseUrl;


    /**
     * The order must mirror writeToParcel. All four values are strings, so a swapped pair would
     * not fail but would quietly exchange the values, for example vin receiving the plate number.
     */
    protected Driverlicense(Parcel in) {
        carLicense = in.readString();
        vin = in.readString();
        engineNumber = in.readString();
        driverLicenseUrl = in.readString();
    }

    /**
     * The write order here sets the read order the Parcel constructor above must follow.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(carLicense);
        dest.writeString(vin);
        dest.writeString(engineNumber);
        dest.writeString(driverLicenseUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCarLicense() {
        return carLicense;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    public String getDriverLicenseUrl() {
        return driverLicenseUrl;
    }

    public void setDriverLicenseUrl(String driverLicenseUrl) {
        this.driverLicenseUrl = driverLicenseUrl;
    }

    /**
     * The constructor is protected, so other classes outside the package build instances from a
     * Parcel through CREATOR.
     */
    public static final Creator<Driverlicense> CREATOR = new Creator<Driverlicense>() {
        @Override
        public Driverlicense createFromParcel(Parcel in) {
            return new Driverlicense(in);
        }

        @Override
        public Driverlicense[] newArray(int size) {
            return new Driverlicense[size];
        }
    };

    /**
     * Each value is wrapped in single quotes, so a null field prints as 'null' and an empty one as
     * ''.
     */
    @Override
    public String toString() {
        return "Driverlicense{" +
                "carLicense='" + carLicense + '\'' +
                ", vin='" + vin + '\'' +
                ", engineNumber='" + engineNumber + '\'' +
                ", driverLicenseUrl='" + driverLicenseUrl + '\'' +
                '}';
    }
}
