/*
 * Holds one car service log entry as nineteen String fields that Gson fills from the JSON keys
 * named in each @SerializedName, and that Android can pass between components as a Parcelable.
 * writeToParcel flattens the fields into a Parcel in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two sequences must stay
 * aligned. Getters and setters expose each field directly, with no checks or conversion.
 */
package com.galvarel.carservice.carlog.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Every field is a String, including values that look numeric such as rating, mileage and
 * timestamp, so callers must parse them if they need numbers.
 */
public class CarLogBean implements Parcelable {

    /**
     * Each annotation repeats its field name, which keeps the JSON key fixed if the Java field is
     * renamed; the annotation text, not the field name, must match the payload.
     */
    @SerializedName("employeeId")
    private String employeeId;

    @SerializedName("employeeName")
    private String employeeName;

    @SerializedName("factoryAddress")
    private String factoryAddress;

    @SerializedName("factoryId")
    private String factoryId;

    @SerializedName("factoryName")
    private String factoryName;

    @SerializedName("headImageUrl")
    private String headImageUrl;

    @SerializedName("insertTimestamp")
    private String insertTimestamp;

    @SerializedName("orderId")
    private String orderId;

    @SerializedName("orderType")
    private String orderType;

    @SerializedName("serviceAdvice")
    private String serviceAdvice;

    @SerializedName("serviceDiagnosis")
    private String serviceDiagnosis;

    @SerializedName("serviceRating")
    private String serviceRating;

    @SerializedName("serviceResult")
    private String serviceResult;

    @SerializedName("serviceImage1Url")
    private String serviceImage1Url;

    @SerializedName("serviceImage2Url")
    private String serviceImage2Url;

    @SerializedName("carLicense")
    private String carLicense;

    @SerializedName("carModel")
    private String carModel;

    @SerializedName("serviceItem")
    private String serviceItem;

    @SerializedName("carMileage")
    private String carMileage;

    /**
     * Parcel values carry no names, so this constructor must read fields in exactly the order
     * writeToParcel writes them; swapping or inserting one line without the matching change there
     * shifts every later value into the wrong field. readString gives back null for a field
     * written as null, so nulls survive the round trip. This is the only constructor, and Gson
     * creates instances without calling it.
     */
    protected CarLogBean(Parcel in) {
        employeeId = in.readString();
        employeeName = in.readString();
        factoryAddress = in.readString();
        factoryId = in.readString();
        factoryName = in.readString();
        headImageUrl = in.readString();
        insertTimestamp = in.readString();
        orderId = in.readString();
        orderType = in.readString();
        serviceAdvice = in.readString();
        serviceDiagnosis = in.readString();
        serviceRating = in.readString();
        serviceResult = in.readString();
        serviceImage1Url = in.readString();
        serviceImage2Url = in.readString();
        carLicense = in.readString();
        carModel = in.readString();
        serviceItem = in.readString();
        carMileage = in.readString();
    }

    /**
     * Android looks up this public static CREATOR to rebuild instances; CarLogList's
     * createTypedArrayList calls createFromParcel on it once per list element.
     */
    public static final Creator<CarLogBean> CREATOR = new Creator<CarLogBean>() {
        @Override
        public CarLogBean createFromParcel(Parcel in) {
            return new CarLogBean(in);
        }

        @Override
        public CarLogBean[] newArray(int size) {
            return new CarLogBean[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order, which is the order the Parcel constructor reads. The
     * flags argument is ignored because every value is a plain String.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(employeeId);
        dest.writeString(employeeName);
        dest.writeString(factoryAddress);
        dest.writeString(factoryId);
        dest.writeString(factoryName);
        dest.writeString(headImageUrl);
        dest.writeString(insertTimestamp);
        dest.writeString(orderId);
        dest.writeString(orderType);
        dest.writeString(serviceAdvice);
        dest.writeString(serviceDiagnosis);
        dest.writeString(serviceRating);
        dest.writeString(serviceResult);
        dest.writeString(serviceImage1Url);
        dest.writeString(serviceImage2Url);
        dest.writeString(carLicense);
        dest.writeString(carModel);
        dest.writeString(serviceItem);
        dest.writeString(carMileage);
    }
    /**
     * The accessors below have no logic. A getter returns null when the JSON omitted that key or
     * the parcel carried a null.
     */
    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getFactoryAddress() {
        return factoryAddress;
    }

    public void setFactoryAddress(String factoryAddress) {
        this.factoryAddress = factoryAddress;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getInsertTimestamp() {
        return insertTimestamp;
    }

    public void setInsertTimestamp(String insertTimestamp) {
        this.insertTimestamp = insertTimestamp;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getServiceAdvice() {
        return serviceAdvice;
    }

    public void setServiceAdvice(String serviceAdvice) {
        this.serviceAdvice = serviceAdvice;
    }

    public String getServiceDiagnosis() {
        return serviceDiagnosis;
    }

    public void setServiceDiagnosis(String serviceDiagnosis) {
        this.serviceDiagnosis = serviceDiagnosis;
    }

    public String getServiceRating() {
        return serviceRating;
    }

    public void setServiceRating(String serviceRating) {
        this.serviceRating = serviceRating;
    }

    public String getServiceResult() {
        return serviceResult;
    }

    public void setServiceResult(String serviceResult) {
        this.serviceResult = serviceResult;
    }

    public String getServiceImage1Url() {
        return serviceImage1Url;
    }

    public void setServiceImage1Url(String serviceImage1Url) {
        this.serviceImage1Url = serviceImage1Url;
    }

    public String getServiceImage2Url() {
        return serviceImage2Url;
    }

    public void setServiceImage2Url(String serviceImage2Url) {
        this.serviceImage2Url = serviceImage2Url;
    }

    public String getCarLicense() {
        return carLicense;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getServiceItem() {
        return serviceItem;
    }

    public void setServiceItem(String serviceItem) {
        this.serviceItem = serviceItem;
    }

    public String getCarMileage() {
        return carMileage;
    }

    public void setCarMileage(String carMileage) {
        this.carMileage = carMileage;
    }

    /**
     * Returns the same static creator, giving bean-style access to it.
     */
    public static Creator<CarLogBean> getCREATOR() {
        return CREATOR;
    }
}
