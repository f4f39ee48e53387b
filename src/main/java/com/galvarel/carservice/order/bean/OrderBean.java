/*
 * Holds one order record as 29 String fields, filled by Gson from the JSON keys given in each
 * @SerializedName and carried between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel move the fields in one fixed sequence. The two lists must therefore stay in
 * the same order, and an added field must go into both at the same position, or every later field
 * shifts into the wrong slot. CREATOR rebuilds instances from a Parcel, which is how PayFragment
 * gets the order back out of its arguments bundle. toString prints every field for logging.
 */
package com.galvarel.carservice.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Every field starts as null and no setter checks its input, so any getter may return null and
 * callers must allow for it.
 */
public class OrderBean implements Parcelable {

    /**
     * Gson takes the JSON key from the annotation, not from the field name, so a field can be
     * renamed freely while the key string must still match what the JSON carries.
     */
    @SerializedName("carId")
    private String carId;
    @SerializedName("appointTime")
    private String appointTime;
    @SerializedName("carLicense")
    private String carLicense;
    @SerializedName("chargeStatus")
    private String chargeStatus;
    @SerializedName("createBy")
    private String createBy;
    @SerializedName("createFrom")
    private String createFrom;
    @SerializedName("description")
    private String description;
    @SerializedName("employeeHeadImageUrl")
    private String employeeHeadImageUrl;
    @SerializedName("employeeName")
    private String employeeName;
    /**
     * Both the key and the field are spelled facatory; the key must keep that exact spelling to
     * match the JSON, whatever the field itself is called.
     */
    @SerializedName("facatoryImageUrl")
    private String facatoryImageUrl;
    @SerializedName("factoryEmployeeId")
    private String factoryEmployeeId;
    @SerializedName("factoryId")
    private String factoryId;
    @SerializedName("factoryName")
    private String factoryName;
    /**
     * PayFragment sends this value with every payment request, and underPay refuses to pay when it
     * is null or empty.
     */
    @SerializedName("orderId")
    private String orderId;
    @SerializedName("insertTimestamp")
    private String insertTimestamp;
    /**
     * Flags such as isDel and isOnline are kept as text rather than boolean, so callers compare
     * strings instead of testing truth.
     */
    @SerializedName("isDel")
    private String isDel;
    @SerializedName("isOnline")
    private String isOnline;
    @SerializedName("orderNo")
    private String orderNo;
    @SerializedName("orderSource")
    private String orderSource;
    @SerializedName("orderStatus")
    private String orderStatus;
    @SerializedName("type")
    private String type;
    @SerializedName("updateTimestamp")
    private String updateTimestamp;
    @SerializedName("userId")
    private String userId;
    /**
     * Kept as a String, so any arithmetic on the amount needs parsing first, and a missing value
     * stays null rather than becoming zero.
     */
    @SerializedName("chargeAmount")
    private String chargeAmount;
    @SerializedName("carModel")
    private String carModel;
    /**
     * statusForApp and orderStatus are separate fields filled from separate keys; nothing in this
     * class keeps them consistent.
     */
    @SerializedName("statusForApp")
    private String statusForApp;
    /**
     * Coordinates are text too; a caller that needs numbers must parse latitude and longitude and
     * handle null.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("factoryAddress")
    private String factoryAddress;

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a Parcel carries no field names,
     * so exchanging two of these lines, for example carId and appointTime, would silently swap
     * those two values.
     */
    protected OrderBean(Parcel in) {
        carId = in.readString();
        appointTime = in.readString();
        carLicense = in.readString();
        chargeStatus = in.readString();
        createBy = in.readString();
        createFrom = in.readString();
        description = in.readString();
        employeeHeadImageUrl = in.readString();
        employeeName = in.readString();
        facatoryImageUrl = in.readString();
        factoryEmployeeId = in.readString();
        factoryId = in.readString();
        factoryName = in.readString();
        orderId = in.readString();
        insertTimestamp = in.readString();
        isDel = in.readString();
        isOnline = in.readString();
        orderNo = in.readString();
        orderSource = in.readString();
        orderStatus = in.readString();
        type = in.readString();
        updateTimestamp = in.readString();
        userId = in.readString();
        chargeAmount = in.readString();
        carModel = in.readString();
        statusForApp = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        factoryAddress = in.readString();

    }

    /**
     * Leaves all fields null; a public no-argument constructor lets code build an empty order and
     * fill it through the setters, and lets Gson create instances by reflection.
     */
    public OrderBean() {
    }

    @Override
    public int describeContents() {
        // Zero because only Strings are written, none of which is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the format the Parcel constructor reads back; writeString accepts
        // null and readString returns null for it, so unset fields survive the round trip as null.
        parcel.writeString(carId);
        parcel.writeString(appointTime);
        parcel.writeString(carLicense);
        parcel.writeString(chargeStatus);
        parcel.writeString(createBy);
        parcel.writeString(createFrom);
        parcel.writeString(description);
        parcel.writeString(employeeHeadImageUrl);
        parcel.writeString(employeeName);
        parcel.writeString(facatoryImageUrl);
        parcel.writeString(factoryEmployeeId);
        parcel.writeString(factoryId);
        parcel.writeString(factoryName);
        parcel.writeString(orderId);
        parcel.writeString(insertTimestamp);
        parcel.writeString(isDel);
        parcel.writeString(isOnline);
        parcel.writeString(orderNo);
        parcel.writeString(orderSource);
        parcel.writeString(orderStatus);
        parcel.writeString(type);
        parcel.writeString(updateTimestamp);
        parcel.writeString(userId);
        parcel.writeString(chargeAmount);
        parcel.writeString(carModel);
        parcel.writeString(statusForApp);
        parcel.writeString(latitude);
        parcel.writeString(longitude);
        parcel.writeString(factoryAddress);
    }

    public String getCarId() {
        return carId;
    }

    /**
     * Setters store the reference as given, with no trimming or validation, so an empty string and
     * null stay distinct.
     */
    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getAppointTime() {
        return appointTime;
    }

    public void setAppointTime(String appointTime) {
        this.appointTime = appointTime;
    }

    public String getCarLicense() {
        return carLicense;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
    }

    public String getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(String chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateFrom() {
        return createFrom;
    }

    public void setCreateFrom(String createFrom) {
        this.createFrom = createFrom;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEmployeeHeadImageUrl() {
        return employeeHeadImageUrl;
    }

    public void setEmployeeHeadImageUrl(String employeeHeadImageUrl) {
        this.employeeHeadImageUrl = employeeHeadImageUrl;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getFacatoryImageUrl() {
        return facatoryImageUrl;
    }

    public void setFacatoryImageUrl(String facatoryImageUrl) {
        this.facatoryImageUrl = facatoryImageUrl;
    }

    public String getFactoryEmployeeId() {
        return factoryEmployeeId;
    }

    public void setFactoryEmployeeId(String factoryEmployeeId) {
        this.factoryEmployeeId = factoryEmployeeId;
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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getInsertTimestamp() {
        return insertTimestamp;
    }

    public void setInsertTimestamp(String insertTimestamp) {
        this.insertTimestamp = insertTimestamp;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setUpdateTimestamp(String updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getStatusForApp() {
        return statusForApp;
    }

    public void setStatusForApp(String statusForApp) {
        this.statusForApp = statusForApp;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getFactoryAddress() {
        return factoryAddress;
    }

    public void setFactoryAddress(String factoryAddress) {
        this.factoryAddress = factoryAddress;
    }

    /**
     * Returns the same shared CREATOR instance as the public field, for code that prefers a
     * getter.
     */
    public static Creator<OrderBean> getCREATOR() {
        return CREATOR;
    }


    /**
     * Android looks up a public static field named exactly CREATOR when it unparcels this type, so
     * the field must keep this name and modifiers.
     */
    public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which consumes the 29 strings in
            // sequence.
            return new OrderBean(in);
        }

        @Override
        public OrderBean[] newArray(int size) {
            // Returns an array of the requested length holding only nulls.
            return new OrderBean[size];
        }
    };

    @Override
    public String toString() {
        // Every value is quoted, so a null field prints as carId='null' and cannot be told apart
        // from the text null, while an empty one prints as carId=''.
        return "OrderBean{" +
                "carId='" + carId + '\'' +
                ", appointTime='" + appointTime + '\'' +
                ", carLicense='" + carLicense + '\'' +
                ", chargeStatus='" + chargeStatus + '\'' +
                ", createBy='" + createBy + '\'' +
                ", createFrom='" + createFrom + '\'' +
                ", description='" + description + '\'' +
                ", employeeHeadImageUrl='" + employeeHeadImageUrl + '\'' +
                ", employeeName='" + employeeName + '\'' +
                ", facatoryImageUrl='" + facatoryImageUrl + '\'' +
                ", factoryEmployeeId='" + factoryEmployeeId + '\'' +
                ", factoryId='" + factoryId + '\'' +
                ", factoryName='" + factoryName + '\'' +
                ", orderId='" + orderId + '\'' +
                ", insertTimestamp='" + insertTimestamp + '\'' +
                ", isDel='" + isDel + '\'' +
                ", isOnline='" + isOnline + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", orderSource='" + orderSource + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", type='" + type + '\'' +
                ", updateTimestamp='" + updateTimestamp + '\'' +
                ", userId='" + userId + '\'' +
                ", chargeAmount='" + chargeAmount + '\'' +
                ", carModel='" + carModel + '\'' +
                ", statusForApp='" + statusForApp + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", factoryAddress='" + factoryAddress + '\'' +
                '}';
    }
}
