/*
 * Carries one repair shop's seven fields between JSON and Android Parcels: Gson maps each field
 * through its SerializedName key, and writeToParcel, the Parcel constructor and CREATOR turn an
 * instance into a parcel stream and back. The write method and the constructor must handle the
 * fields in the same order. Every value, rating included, is kept as a String, and the getters and
 * setters only expose the fields.
 */
package com.galvarel.carservice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RePairBean implements Parcelable {
    @SerializedName("factoryAddress")
    private String factoryAddress;
    @SerializedName("factoryImages")
    private ArrayList<String> factoryImages;
    @SerializedName("factoryName")
    private String factoryName;
    @SerializedName("id")
    private String id;
    @SerializedName("serviceTimes")
    private String serviceTimes;
    @SerializedName("factoryIntrod")
    private String factoryIntrod;
    @SerializedName("serviceRating")
    private String serviceRating;

    /**
     * No-argument constructor so that Gson, or a caller using the setters, can build an empty
     * instance and fill it afterwards.
     */
    public RePairBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. If one order changes
     * without the other, every later value lands in the wrong field.
     */
    protected RePairBean(Parcel in) {
        factoryAddress = in.readString();
        // createStringArrayList reads the list written by writeStringList and gives back null when
        // a null list was written, so a missing image list stays null after the round trip.
        factoryImages = in.createStringArrayList();
        factoryName = in.readString();
        id = in.readString();
        serviceTimes = in.readString();
        factoryIntrod = in.readString();
        serviceRating = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(factoryAddress);
        dest.writeStringList(factoryImages);
        dest.writeString(factoryName);
        dest.writeString(id);
        dest.writeString(serviceTimes);
        dest.writeString(factoryIntrod);
        dest.writeString(serviceRating);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR when it unparcels the class. newArray
     * only allocates an array of the requested size.
     */
    public static final Creator<RePairBean> CREATOR = new Creator<RePairBean>() {
        @Override
        public RePairBean createFromParcel(Parcel in) {
            return new RePairBean(in);
        }

        @Override
        public RePairBean[] newArray(int size) {
            return new RePairBean[size];
        }
    };

    public String getFactoryAddress() {
        return factoryAddress;
    }

    public void setFactoryAddress(String factoryAddress) {
        this.factoryAddress = factoryAddress;
    }

    public ArrayList<String> getFactoryImages() {
        return factoryImages;
    }

    public void setFactoryImages(ArrayList<String> factoryImages) {
        this.factoryImages = factoryImages;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceTimes() {
        return serviceTimes;
    }

    public void setServiceTimes(String serviceTimes) {
        this.serviceTimes = serviceTimes;
    }

    public String getFactoryIntrod() {
        return factoryIntrod;
    }

    public void setFactoryIntrod(String factoryIntrod) {
        this.factoryIntrod = factoryIntrod;
    }

    public String getServiceRating() {
        return serviceRating;
    }

    public void setServiceRating(String serviceRating) {
        this.serviceRating = serviceRating;
    }

    @Override
    public String toString() {
        return "RePairBean{" +
                "factoryAddress='" + factoryAddress + '\'' +
                ", factoryImages=" + factoryImages +
                ", factoryName='" + factoryName + '\'' +
                ", id='" + id + '\'' +
                ", serviceTimes='" + serviceTimes + '\'' +
                ", factoryIntrod='" + factoryIntrod + '\'' +
                ", serviceRating='" + serviceRating + '\'' +
                '}';
    }
}
