/*
 * Holds one order comment: free text, an employee rating and a factory rating, tied to an order
 * number and a user id. Gson fills the fields from the JSON keys named in the annotations, and
 * Android carries the object between components in a Parcel. The Parcel constructor reads the five
 * strings in exactly the order writeToParcel writes them, and CREATOR is what the framework calls
 * to rebuild single instances or arrays, so these three must change together. Both ratings are
 * kept as strings, not numbers.
 */
package com.galvarel.carservice.repair.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OrderComment implements Parcelable {

    @SerializedName("comment")
    private String comment;

    @SerializedName("employeeRating")
    private String employeeRating;

    @SerializedName("factoryRating")
    private String factoryRating;

    @SerializedName("orderNo")
    private String orderNo;

    @SerializedName("userId")
    private String userId;

    /**
     * Only the Parcel path creates instances here. The reads must follow writeToParcel's order
     * (comment, employeeRating, factoryRating, orderNo, userId), because a Parcel stores values by
     * position, not by name, and swapping two calls silently moves values into the wrong fields.
     */
    protected OrderComment(Parcel in) {
        comment = in.readString();
        employeeRating = in.readString();
        factoryRating = in.readString();
        orderNo = in.readString();
        userId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so any unset field goes through the Parcel and comes back as
        // null instead of failing.
        dest.writeString(comment);
        dest.writeString(employeeRating);
        dest.writeString(factoryRating);
        dest.writeString(orderNo);
        dest.writeString(userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getEmployeeRating() {
        return employeeRating;
    }

    public void setEmployeeRating(String employeeRating) {
        this.employeeRating = employeeRating;
    }

    public String getFactoryRating() {
        return factoryRating;
    }

    public void setFactoryRating(String factoryRating) {
        this.factoryRating = factoryRating;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public static Creator<OrderComment> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String toString() {
        return "OrderComment{" + "comment='" + comment + '\'' + ", employeeRating='"
                + employeeRating + '\'' + ", factoryRating='" + factoryRating + '\''
                + ", orderNo='" + orderNo + '\'' + ", userId='" + userId + '\'' + '}';
    }

    public static final Creator<OrderComment> CREATOR = new Creator<OrderComment>() {
        @Override
        public OrderComment createFromParcel(Parcel in) {
            return new OrderComment(in);
        }

        @Override
        public OrderComment[] newArray(int size) {
            return new OrderComment[size];
        }
    };
}
