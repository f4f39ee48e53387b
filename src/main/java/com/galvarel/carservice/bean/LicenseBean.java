/*
 * Carries the car_license, vin, engine_number and driver_license_url strings, mapped from JSON by
 * Gson and passed between components as a Parcelable. toString prints all four fields.
 */
package com.galvarel.carservice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LicenseBean implements Parcelable {


    /**
     * The JSON keys equal the field names, so these annotations keep the mapping in place even if
     * the fields are renamed.
     */
    @SerializedName("car_license")
    private String car_license;
    @SerializedName("vin")
    private String vin;
    @SerializedName("engine_number")
    private String engine_number;
    @SerializedName("driver_license_url")
    private String driver_license_url;

    /**
     * This protected constructor is the only one; Gson can still create instances without calling
     * a constructor. Read order matches writeToParcel.
     */
    protected LicenseBean(Parcel in) {
        car_license = in.readString();
        vin = in.readString();
        engine_number = in.readString();
        driver_license_url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(car_license);
        dest.writeString(vin);
        dest.writeString(engine_number);
        dest.writeString(driver_license_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LicenseBean> CREATOR = new Creator<LicenseBean>() {
        @Override
        public LicenseBean createFromParcel(Parcel in) {
            return new LicenseBean(in);
        }

        @Override
        public LicenseBean[] newArray(int size) {
            return new LicenseBean[size];
        }
    };

    public String getCar_license() {
        return car_license;
    }

    public void setCar_license(String car_license) {
        this.car_license = car_license;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getEngine_number() {
        return engine_number;
    }

    public void setEngine_number(String engine_number) {
        this.engine_number = engine_number;
    }

    public String getDriver_license_url() {
        return driver_license_url;
    }

    public void setDriver_license_url(String driver_license_url) {
        this.driver_license_url = driver_license_url;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes and a null prints as null. For example,
        // car_license A1 with the other fields unset gives LicenseBean{car_license='A1',
        // vin='null', engine_number='null', driver_license_url='null'}.
        return "LicenseBean{"
                + "car_license='"
                + car_license
                + '\''
                + ", vin='"
                + vin
                + '\''
                + ", engine_number='"
                + engine_number
                + '\''
                + ", driver_license_url='"
                + driver_license_url
                + '\''
                + '}';
    }
}
