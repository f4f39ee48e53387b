/*
 * Groups a list of CarBrandYear entries under a year_type label and makes the pair Parcelable. The
 * fields carry no SerializedName annotations, so with Gson's default naming the JSON keys must
 * match year_type and datas as written. Writing and reading go string first, then typed list, and
 * writeToParcel and the Parcel constructor must keep that same order.
 */
package com.galvarel.carservice.garage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CardYearListBean implements Parcelable {

    private String year_type;
    private List<CarBrandYear> datas;

    /**
     * Reads year_type before datas to mirror writeToParcel. The list is rebuilt through
     * CarBrandYear.CREATOR, so a null list comes back as null.
     */
    protected CardYearListBean(Parcel in) {
        year_type = in.readString();
        datas = in.createTypedArrayList(CarBrandYear.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(year_type);
        parcel.writeTypedList(datas);
    }

    public String getYear_type() {
        return year_type;
    }

    public void setYear_type(String year_type) {
        this.year_type = year_type;
    }

    public List<CarBrandYear> getDatas() {
        return datas;
    }

    public void setDatas(List<CarBrandYear> datas) {
        this.datas = datas;
    }

    public static final Creator<CardYearListBean> CREATOR = new Creator<CardYearListBean>() {
        @Override
        public CardYearListBean createFromParcel(Parcel in) {
            return new CardYearListBean(in);
        }

        @Override
        public CardYearListBean[] newArray(int size) {
            return new CardYearListBean[size];
        }
    };

    /**
     * Prints datas through the list's own toString, so each element's text depends on
     * CarBrandYear.
     */
    @Override
    public String toString() {
        return "CardYearListBean{" +
                "year_type='" + year_type + '\'' +
                ", datas=" + datas +
                '}';
    }
}
