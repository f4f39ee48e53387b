/*
 * Summarises a violation query as three totals held as strings plus the list of ViolationInfo
 * records. Gson fills them from totalMoney, totalScore, totalNoDeal and peccancys. The totals are
 * kept as given and nothing here keeps them in step with peccancys. In the parcel, the three
 * strings come first and the typed list last.
 */
package com.galvarel.carservice.violation.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ViolationList implements Parcelable {

    @SerializedName("totalMoney")
    private String totalMoney;
    @SerializedName("totalScore")
    private String totalScore;
    @SerializedName("totalNoDeal")
    private String totalNoDeal;
    @SerializedName("peccancys")
    private ArrayList<ViolationInfo> peccancys;

    protected ViolationList(Parcel in) {
        totalMoney = in.readString();
        totalScore = in.readString();
        totalNoDeal = in.readString();
        // The list is read last because it was written last; each element goes through
        // ViolationInfo.CREATOR, which reads its seven strings.
        peccancys = in.createTypedArrayList(ViolationInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(totalMoney);
        parcel.writeString(totalScore);
        parcel.writeString(totalNoDeal);
        // A null peccancys list is written as a marker and reads back as null, so code reading the
        // list must still handle null after unparceling.
        parcel.writeTypedList(peccancys);
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getTotalNoDeal() {
        return totalNoDeal;
    }

    public void setTotalNoDeal(String totalNoDeal) {
        this.totalNoDeal = totalNoDeal;
    }

    public ArrayList<ViolationInfo> getPeccancys() {
        // Returns the field itself, so changes the caller makes to the list show up in this
        // object.
        return peccancys;
    }

    public void setPeccancys(ArrayList<ViolationInfo> peccancys) {
        this.peccancys = peccancys;
    }

    public static Creator<ViolationList> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<ViolationList> CREATOR = new Creator<ViolationList>() {
        @Override
        public ViolationList createFromParcel(Parcel in) {
            return new ViolationList(in);
        }

        @Override
        public ViolationList[] newArray(int size) {
            return new ViolationList[size];
        }
    };

    @Override
    public String toString() {
        return "ViolationList{" +
                "totalMoney='" + totalMoney + '\'' +
                ", totalScore='" + totalScore + '\'' +
                ", totalNoDeal='" + totalNoDeal + '\'' +
                ", peccancys=" + peccancys +
                '}';
    }
}
