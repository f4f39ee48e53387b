/*
 * Describes one payment project entry, covering city, company, project and bill details. It serves
 * as a picker item that shows its company name, as an event object and as a Parcelable. The first
 * fourteen fields take their JSON keys from annotations, and the later ones use Gson's default of
 * matching the field name. writeToParcel and the Parcel constructor move all twenty-six values in
 * one fixed order.
 */
package com.galvarel.carservice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dorsario.baselib.event.Event;
import com.dorsario.component.pickerview.bean.AbstractPickerBean;

public class PayProjectsBean extends AbstractPickerBean implements Parcelable, Event {
    @SerializedName("Name") public String cityName;
    @SerializedName("CityId") public String cityId;
    @SerializedName("LifeCode") public String lifeCode;
    @SerializedName("payProjectName") public String payProjectName;
    @SerializedName("payProjectId") public String payProjectId;
    @SerializedName("CompanyId") public String companyId;
    @SerializedName("CompanyName") public String companyName;
    @SerializedName("Type") public int type;
    @SerializedName("IsScan") public String isScan;
    @SerializedName("TradeStart") public int tradeStart;
    @SerializedName("TradeEnd") public int tradeEnd;
    @SerializedName("QueryByMonth") public int queryByMonth;
    @SerializedName("InvoiceNotice") public String invoiceNotice;
    @SerializedName("BillKeyNotice") public String billKeyNotice;

    /**
     * Integer codes 1, 2 and 3, named for water, electricity and gas.
     */
    public static final int LIFE_PAY_WATER = 1;
    public static final int LIFE_PAY_ELECTRIC = 2;
    public static final int LIFE_PAY_GAS = 3;

    public PayProjectsBean() {
    }

    @Override
    public String showContent() {
        // Overrides the picker bean's content method to return companyName, which stays null if
        // the JSON had no CompanyName.
        return companyName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cityName);
        dest.writeString(this.cityId);
        dest.writeString(this.lifeCode);
        dest.writeString(this.payProjectName);
        dest.writeString(this.payProjectId);
        dest.writeString(this.companyId);
        dest.writeString(this.companyName);
        dest.writeInt(this.type);
        dest.writeString(this.isScan);
        dest.writeInt(this.tradeStart);
        dest.writeInt(this.tradeEnd);
        dest.writeInt(this.queryByMonth);
        dest.writeString(this.invoiceNotice);
        dest.writeString(this.billKeyNotice);
        // From here on the values are the unannotated fields declared below the CREATOR, written
        // in the same order the constructor reads them.
        dest.writeString(account);
        dest.writeString(accountPeriod);
        dest.writeString(accountName);
        dest.writeDouble(balance);
        dest.writeDouble(paymentMoney);
        dest.writeString(contractNo);
        dest.writeString(paymentDay);
        dest.writeString(this.productId);
        dest.writeString(this.productName);
        dest.writeString(this.billKey);
        dest.writeInt(iconId);
        // The boolean goes out as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.fromNotSupport ? (byte) 1 : (byte) 0);
    }

    /**
     * Each value must be read with the matching type in the matching position. Reading an int
     * where a String was written would misalign every later field.
     */
    protected PayProjectsBean(Parcel in) {
        this.cityName = in.readString();
        this.cityId = in.readString();
        this.lifeCode = in.readString();
        this.payProjectName = in.readString();
        this.payProjectId = in.readString();
        this.companyId = in.readString();
        this.companyName = in.readString();
        this.type = in.readInt();
        this.isScan = in.readString();
        this.tradeStart = in.readInt();
        this.tradeEnd = in.readInt();
        this.queryByMonth = in.readInt();
        this.invoiceNotice = in.readString();
        this.billKeyNotice = in.readString();
        account = in.readString();
        accountPeriod = in.readString();
        accountName = in.readString();
        balance = in.readDouble();
        paymentMoney = in.readDouble();
        contractNo = in.readString();
        paymentDay = in.readString();
        this.productId = in.readString();
        this.productName = in.readString();
        this.billKey = in.readString();
        iconId = in.readInt();
        this.fromNotSupport = in.readByte() != 0;
    }

    public static final Creator<PayProjectsBean> CREATOR = new Creator<PayProjectsBean>() {
        @Override
        public PayProjectsBean createFromParcel(Parcel source) {
            return new PayProjectsBean(source);
        }

        @Override
        public PayProjectsBean[] newArray(int size) {
            return new PayProjectsBean[size];
        }
    };

    /**
     * Gson maps these fields by their names; for example, the JSON key "account" fills account.
     */
    public String account;
    public String accountPeriod;
    public String accountName;
    public double balance;
    public double paymentMoney;
    public String contractNo;
    public String paymentDay;
    public String productId;
    public String productName;
    public String billKey;
    public int iconId;
    public boolean fromNotSupport;
}
