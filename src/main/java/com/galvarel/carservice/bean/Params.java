/*
 * Wraps a single veryfycode string, mapped from the JSON key of the same name and passed between
 * components as a Parcelable.
 */
package com.galvarel.carservice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Params implements Parcelable {


    @SerializedName("veryfycode")
    private String veryfycode;

    /**
     * This is the only constructor; Gson can still build instances without calling any
     * constructor.
     */
    protected Params(Parcel in) {
        veryfycode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(veryfycode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild Params from a Parcel or to create typed arrays of them.
     */
    public static final Creator<Params> CREATOR = new Creator<Params>() {
        @Override
        public Params createFromParcel(Parcel in) {
            return new Params(in);
        }

        @Override
        public Params[] newArray(int size) {
            return new Params[size];
        }
    };

    public String getVeryfycode() {
        return veryfycode;
    }

    public void setVeryfycode(String veryfycode) {
        this.veryfycode = veryfycode;
    }
}
