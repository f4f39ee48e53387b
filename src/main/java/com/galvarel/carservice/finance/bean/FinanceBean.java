/*
 * Gson fills six strings from JSON keys. Parcelable lets a bean travel in an Intent or Bundle. The
 * Parcel constructor must read the fields in exactly the order writeToParcel writes them, since a
 * Parcel keeps no names.
 */
package com.galvarel.carservice.finance.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A car finance product of the finance gateway; process is HTML.
 */
public class FinanceBean implements Parcelable {

    @SerializedName("introduction")
    private String introduction;
    @SerializedName("accessVolume")
    private String accessVolume;
    @SerializedName("logo")
    private String logo;
    @SerializedName("process")
    private String process;
    /**
     * The key is all lower case, unlike the camel-case keys above.
     */
    @SerializedName("urladdress")
    private String urladdress;
    @SerializedName("telephone")
    private String telephone;

    /**
     * Reads in the same order as writeToParcel; any added field must be added at the same position
     * in both.
     */
    protected FinanceBean(Parcel in) {
        introduction = in.readString();
        accessVolume = in.readString();
        logo = in.readString();
        process = in.readString();
        urladdress = in.readString();
        telephone = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(introduction);
        dest.writeString(accessVolume);
        dest.writeString(logo);
        dest.writeString(process);
        dest.writeString(urladdress);
        dest.writeString(telephone);
    }

    @Override
    public int describeContents() {
        // 0 because only strings are written and there are no file descriptors.
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild beans and arrays from a Parcel.
     */
    public static final Creator<FinanceBean> CREATOR = new Creator<FinanceBean>() {
        @Override
        public FinanceBean createFromParcel(Parcel in) {
            return new FinanceBean(in);
        }

        @Override
        public FinanceBean[] newArray(int size) {
            return new FinanceBean[size];
        }
    };

    public String getIntroduction() {
        return introduction;
    }

    public String getAccessVolume() {
        return accessVolume;
    }

    public String getLogo() {
        return logo;
    }

    public String getProcess() {
        return process;
    }

    public String getUrladdress() {
        return urladdress;
    }

    public String getTelephone() {
        return telephone;
    }
}
