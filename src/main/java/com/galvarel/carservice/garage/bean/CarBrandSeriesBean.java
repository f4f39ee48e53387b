/*
 * Holds one car series record that Gson fills from the JSON keys named in the annotations, and
 * lets it travel between Android components as a Parcelable. The picker base class shows it by its
 * Name. The Parcel constructor must read the fields in exactly the order writeToParcel writes
 * them: int, string, string, int, int, string.
 */
package com.galvarel.carservice.garage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dorsario.component.pickerview.bean.AbstractPickerBean;

public class CarBrandSeriesBean extends AbstractPickerBean implements Parcelable {

    @SerializedName("Id")
    public int Id;
    @SerializedName("Name")
    public String Name;
    @SerializedName("FirstLetter")
    public String FirstLetter;
    @SerializedName("CarBrandId")
    public int CarBrandId;
    @SerializedName("CarBrandFactoryId")
    public int CarBrandFactoryId;
    @SerializedName("CarBrandFactoryName")
    public String CarBrandFactoryName;

    public CarBrandSeriesBean() {

    }

    /**
     * Reads each field in the same order writeToParcel writes it. Swapping any two reads would
     * shift every later value, for example reading an int where a string was written.
     */
    protected CarBrandSeriesBean(Parcel in) {
        Id = in.readInt();
        Name = in.readString();
        FirstLetter = in.readString();
        CarBrandId = in.readInt();
        CarBrandFactoryId = in.readInt();
        CarBrandFactoryName = in.readString();
    }

    @Override
    public String showContent() {

        return Name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeString(this.Name);
        dest.writeString(this.FirstLetter);
        dest.writeInt(this.CarBrandId);
        dest.writeInt(this.CarBrandFactoryId);
        dest.writeString(this.CarBrandFactoryName);
    }

    /**
     * Android looks up this field by the exact name CREATOR when unparceling, and it passes the
     * work to the Parcel constructor.
     */
    public static final Parcelable.Creator<CarBrandSeriesBean> CREATOR = new Parcelable.Creator<CarBrandSeriesBean>() {
        @Override
        public CarBrandSeriesBean createFromParcel(Parcel source) {
            return new CarBrandSeriesBean(source);
        }

        @Override
        public CarBrandSeriesBean[] newArray(int size) {
            return new CarBrandSeriesBean[size];
        }
    };
}
