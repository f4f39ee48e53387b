/*
 * Static helpers that store and read one string flag under the "msg_latest" key in a
 * SharedPreferences instance held in a static field. Both accessors go through
 * initSharedPreferences and do nothing, or return null, whenever that field is null. release
 * clears the field under the class lock.
 */
package com.galvarel.carservice.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorsario.baselib.compat.SharedPreferencesCompat;

/**
 * Description 提供用户相关SharedPreferences数据存取操作.<br>
 */
public class UserPreference {

    private static final String MESSAGE_LATEST_FLAG = "msg_latest";

    private static SharedPreferences sPrefs = null;


    /**
     * Returns the static field as it is; the context argument is not read, so callers get null
     * until the field holds an instance.
     */
    private static SharedPreferences initSharedPreferences(Context cxt){
        return sPrefs;
    }


    //释放
    public static void release() {
        synchronized (UserPreference.class){
            sPrefs = null;
        }
    }

    /**
     * 保存最新消息标记
     */
    public static void setMsgLatestFlag(Context cxt,String flag) {
        SharedPreferences prefs = initSharedPreferences(cxt);
        if(prefs != null){
            SharedPreferencesCompat.apply(prefs.edit().putString(MESSAGE_LATEST_FLAG, flag));
        }
    }

    /**
     * 获取最新消息标记
     */
    public static String getMsgLatestFlag(Context cxt) {
        SharedPreferences prefs = initSharedPreferences(cxt);
        return prefs != null ? prefs.getString(MESSAGE_LATEST_FLAG, null) : null;
    }


}
