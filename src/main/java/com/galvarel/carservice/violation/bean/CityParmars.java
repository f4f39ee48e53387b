/*
 * Carries five String fields (cityCode, engineno, isEngine, isVin, vinno) between components as a
 * Parcelable. The only constructor takes a Parcel and is protected, so code outside the package
 * and subclasses gets instances through CREATOR. Reading and writing follow the same fixed
 * sequence of five strings.
 */
package com.galvarel.carservice.violation.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CityParmars implements Parcelable {

    private String cityCode;
    private String engineno;
    /**
     * The flags are held as String, so any value, null included, passes through the parcel
     * unchanged.
     */
    private String isEngine;
    private String isVin;
    private String vinno;

    protected CityParmars(Parcel in) {
        // The order here must match writeToParcel field for field. Because every field is a
        // String, swapping two lines raises no error and silently moves values into the wrong
        // fields.
        cityCode = in.readString();
        engineno = in.readString();
        isEngine = in.readString();
        isVin = in.readString();
        vinno = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeString accepts null, and the matching readString returns it as null.
        dest.writeString(cityCode);
        dest.writeString(engineno);
        dest.writeString(isEngine);
        dest.writeString(isVin);
        dest.writeString(vinno);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getEngineno() {
        return engineno;
    }

    public void setEngineno(String engineno) {
        this.engineno = engineno;
    }

    public String getIsEngine() {
        return isEngine;
    }

    public void setIsEngine(String isEngine) {
        this.isEngine = isEngine;
    }

    public String getIsVin() {
        return isVin;
    }

    public void setIsVin(String isVin) {
        this.isVin = isVin;
    }

    public String getVinno() {
        return vinno;
    }

    public void setVinno(String vinno) {
        this.vinno = vinno;
    }

    public static Creator<CityParmars> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<CityParmars> CREATOR = new Creator<CityParmars>() {
        @Override
        public CityParmars createFromParcel(Parcel in) {
            return new CityParmars(in);
        }

        @Override
        public CityParmars[] newArray(int size) {
            return new CityParmars[size];
        }
    };

    @Override
    public String toString() {
        return "CityParmars{" +
                "cityCode='" + cityCode + '\'' +
                ", engineno='" + engineno + '\'' +
                ", isEngine='" + isEngine + '\'' +
                ", isVin='" + isVin + '\'' +
                ", vinno='" + vinno + '\'' +
                '}';
    }
}
