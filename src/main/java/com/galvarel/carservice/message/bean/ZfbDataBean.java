package com.galvarel.carservice.message.bean;

import android.os.Parcel;

import com.galvarel.carservice.pay.bean.WXBackBean;

/**
 * Answer of the Alipay request: payInfoJson is the payment page's address.
 */
public class ZfbDataBean extends WXBackBean {

    /**
     * No fields of its own; the Parcel layout is entirely WXBackBean's.
     */
    protected ZfbDataBean(Parcel in) {
        super(in);
    }
}
