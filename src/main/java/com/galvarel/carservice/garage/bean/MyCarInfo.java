/*
 * Describes one of the user's cars. Gson fills the string fields from the annotated JSON keys,
 * CarLists carries a list of these records, and Parcelable lets each one move between components.
 * The extra int field check has no annotation but is parcelled after the nine strings, so a value
 * set through setCheck survives a Parcel round trip. Every identifier here, the id and carModelId
 * included, is stored as a string rather than a number.
 */
package com.galvarel.carservice.garage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dorsario.component.pickerview.bean.AbstractPickerBean;

/**
 * 描述：我的车系
 */
public class MyCarInfo extends AbstractPickerBean implements Parcelable {

    /**
     * id :               车ID
     * carName :          车型名称
     * carLicense :       车牌号码 （行驶证）
     * logoUrl :          品牌logo
     * carModelId :       车型id
     * vin :              车辆识别号码 （行驶证）
     * isVerify :         是否驾驶证进行认证
     * engineNumber :     发动机号码（行驶证）
     * driverLicenseUrl : 行驶证地址
     */

    @SerializedName("id")
    private String id;
    @SerializedName("carName")
    private String carName;
    @SerializedName("carLicense")
    private String carLicense;
    @SerializedName("logoUrl")
    private String logoUrl;
    @SerializedName("carModelId")
    private String carModelId;
    @SerializedName("vin")
    private String vin;
    /**
     * Stored as a string, so the value is kept as text rather than parsed to a boolean.
     */
    @SerializedName("isVerify")
    private String isVerify;
    @SerializedName("engineNumber")
    private String engineNumber;
    @SerializedName("driverLicenseUrl")
    private String driverLicenseUrl;
    /**
     * Without an annotation Gson still matches this field by the name check, and it stays 0 when
     * the JSON has no such key.
     */
    private int check;

    /**
     * Reads nine strings, then one int, in the exact order writeToParcel uses. CarLists depends on
     * this through createTypedArrayList, so changing the order here but not in writeToParcel would
     * corrupt every car in a parcelled list.
     */
    protected MyCarInfo(Parcel in) {
        id = in.readString();
        carName = in.readString();
        carLicense = in.readString();
        logoUrl = in.readString();
        carModelId = in.readString();
        vin = in.readString();
        isVerify = in.readString();
        engineNumber = in.readString();
        driverLicenseUrl = in.readString();
        check = in.readInt();
    }

    /**
     * Keep this order in step with the Parcel constructor; check goes last as the only int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(carName);
        dest.writeString(carLicense);
        dest.writeString(logoUrl);
        dest.writeString(carModelId);
        dest.writeString(vin);
        dest.writeString(isVerify);
        dest.writeString(engineNumber);
        dest.writeString(driverLicenseUrl);
        dest.writeInt(check);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String showContent() {
        return null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarLicense() {
        return carLicense;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getCarModelId() {
        return carModelId;
    }

    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(String isVerify) {
        this.isVerify = isVerify;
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

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    /**
     * Returns the same static CREATOR that CarLists passes to createTypedArrayList.
     */
    public static Creator<MyCarInfo> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<MyCarInfo> CREATOR = new Creator<MyCarInfo>() {
        @Override
        public MyCarInfo createFromParcel(Parcel in) {
            return new MyCarInfo(in);
        }

        @Override
        public MyCarInfo[] newArray(int size) {
            return new MyCarInfo[size];
        }
    };

    /**
     * Prints all ten fields, check included; a null string field prints as 'null'.
     */
    @Override
    public String toString() {
        return "MyCarInfo{" +
                "id='" + id + '\'' +
                ", carName='" + carName + '\'' +
                ", carLicense='" + carLicense + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", carModelId='" + carModelId + '\'' +
                ", vin='" + vin + '\'' +
                ", isVerify='" + isVerify + '\'' +
                ", engineNumber='" + engineNumber + '\'' +
                ", driverLicenseUrl='" + driverLicenseUrl + '\'' +
                ", check=" + check +
                '}';
    }
}
