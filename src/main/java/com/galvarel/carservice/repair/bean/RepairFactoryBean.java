/*
 * Describes one repair factory as it arrives in JSON and as it moves between Android components in
 * a Parcel. It holds name, address, coordinates, rating, count, id and distance, all as strings,
 * plus one boolean record flag. Gson fills the fields through the annotated keys, while the Parcel
 * constructor and writeToParcel mirror each other field by field. RePairFactoryBeanList relies on
 * CREATOR to rebuild each element of its list, and the public no-argument constructor lets callers
 * build an instance and fill it with the setters.
 */
package com.galvarel.carservice.repair.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RepairFactoryBean implements Parcelable {

    @SerializedName("factoryAddress")
    private String factoryAddress;

    @SerializedName("factoryName")
    private String factoryName;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    /**
     * record is the only field that is not a string, so it alone needs its own encoding in the
     * Parcel.
     */
    @SerializedName("record")
    private boolean record;

    @SerializedName("serviceRating")
    private String serviceRating;

    @SerializedName("commentTimes")
    private String commentTimes;

    @SerializedName("serviceTimes")
    private String serviceTimes;

    @SerializedName("factoryId")
    private String factoryId;

    @SerializedName("distance")
    private String distance;

    /**
     * A new instance has every string set to null and record set to false until Gson or the
     * setters fill it.
     */
    public RepairFactoryBean() {
    }

    /**
     * The ten reads follow writeToParcel's order exactly. If a field is added in one place but not
     * the other, every later value shifts; for example, the distance string would land in
     * factoryId.
     */
    protected RepairFactoryBean(Parcel in) {
        factoryAddress = in.readString();
        factoryName = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        // The flag travels as a single byte, so any nonzero byte reads back as true and only 0
        // gives false.
        record = in.readByte() != 0;
        serviceRating = in.readString();
        commentTimes = in.readString();
        serviceTimes = in.readString();
        factoryId = in.readString();
        distance = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(factoryAddress);
        dest.writeString(factoryName);
        dest.writeString(latitude);
        dest.writeString(longitude);
        // Writes 1 for true and 0 for false, which is the byte the constructor decodes with "!=
        // 0".
        dest.writeByte((byte) (record ? 1 : 0));
        dest.writeString(serviceRating);
        dest.writeString(commentTimes);
        dest.writeString(serviceTimes);
        dest.writeString(factoryId);
        dest.writeString(distance);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 商户地址
     * */
    public String getFactoryAddress() {
        return factoryAddress;
    }

    public void setFactoryAddress(String factoryAddress) {
        this.factoryAddress = factoryAddress;
    }

    /**
     * 商户名称
     * */
    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    /**
     * 纬度
     * */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * 经度
     * */
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
    public boolean isRecord() {
        return record;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public String getServiceRating() {
        return serviceRating;
    }

    public void setServiceRating(String serviceRating) {
        this.serviceRating = serviceRating;
    }

    public String getCommentTimes() {
        return commentTimes;
    }

    public void setCommentTimes(String commentTimes) {
        this.commentTimes = commentTimes;
    }

    public String getServiceTimes() {
        return serviceTimes;
    }

    public void setServiceTimes(String serviceTimes) {
        this.serviceTimes = serviceTimes;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return "RepairFactoryBean{" +
                "factoryAddress='" + factoryAddress + '\'' +
                ", factoryName='" + factoryName + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", record=" + record +
                ", serviceRating='" + serviceRating + '\'' +
                ", commentTimes='" + commentTimes + '\'' +
                ", serviceTimes='" + serviceTimes + '\'' +
                ", factoryId='" + factoryId + '\'' +
                ", distance='" + distance + '\'' +
                '}';
    }

    /**
     * Returns the same static CREATOR object that the Parcel framework and RePairFactoryBeanList
     * use.
     */
    public static Creator<RepairFactoryBean> getCREATOR() {
        return CREATOR;
    }

    /**
     * Called once for each element when RePairFactoryBeanList reads its typed list, as well as for
     * a standalone bean, so a change to the field layout affects both paths.
     */
    public static final Creator<RepairFactoryBean> CREATOR = new Creator<RepairFactoryBean>() {
        @Override
        public RepairFactoryBean createFromParcel(Parcel in) {
            return new RepairFactoryBean(in);
        }

        @Override
        public RepairFactoryBean[] newArray(int size) {
            return new RepairFactoryBean[size];
        }
    };
}
