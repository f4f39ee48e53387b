/*
 * Reads and writes the app's small persistent settings in one SharedPreferences file named by
 * AppConstant.PREFS_FILE_APP. These include the login token, user id and profile fields, car and
 * house ids, country code, message counts, coordinates and flags. Every accessor goes through
 * initSharedPreferences, which opens that file once and caches it in the static sPrefs, so only
 * the first call's Context matters. Setters create an editor, write their key or keys and pass the
 * editor to SharedPreferencesCompat.apply. A missing key reads back as a per-key default of null,
 * "" or "0".
 */
package com.galvarel.carservice;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvarel.carservice.bean.CountryCodeBean;
import com.dorsario.baselib.compat.SharedPreferencesCompat;

/**
 * app配置文件保存
 */
public class AppPreference {

    /**
     * Cached handle shared by every method in this class. It is null until the first
     * initSharedPreferences call, and nothing in this class ever sets it back.
     */
    private static SharedPreferences sPrefs = null;
    /**
     * If ctx is null on the first call, ctx.getSharedPreferences throws a NullPointerException.
     * Once the handle is cached, ctx is not used at all, so even a null ctx then returns the
     * cached instance.
     */
    public static SharedPreferences initSharedPreferences(Context ctx) {
        if (sPrefs == null) {
            sPrefs = ctx.getSharedPreferences(
                    AppConstant.PREFS_FILE_APP, Context.MODE_PRIVATE);
        }
        return sPrefs;
    }

    /**
     * getLoginToken and isLoggedIn read this key, and clearLoginInfo clears it.
     */
    private static final String KEY_ACCESS_TOKEN = "access_token";

    public static String getLoginToken(Context ctx) {
        return initSharedPreferences(ctx).getString(KEY_ACCESS_TOKEN, null);
    }

    /**
     * Passing null removes the key, since Editor.putString with null acts as a remove. isLoggedIn
     * then returns false, the same effect clearLoginInfo has on this key.
     */
    public static void setLoginToken(Context ctx, String token) {
        SharedPreferences.Editor editor = initSharedPreferences(ctx).edit();
        editor.putString(KEY_ACCESS_TOKEN, token);

        SharedPreferencesCompat.apply(editor);
    }

    /**
     * Login state is only the presence of a token. Any non-null string, even "", counts as logged
     * in.
     */
    public static boolean isLoggedIn(Context ctx) {
        return initSharedPreferences(ctx).getString(KEY_ACCESS_TOKEN, null) != null;
    }


    private static final String KEY_USER_ID = "user_id";

    public static String getUserId(Context ctx) {
        return initSharedPreferences(ctx).getString(KEY_USER_ID, null);
    }

    public static void setUserId(Context ctx, String userId) {
        SharedPreferences.Editor editor = initSharedPreferences(ctx).edit();
        editor.putString(KEY_USER_ID, userId);

        SharedPreferencesCompat.apply(editor);
    }


    private static final String KEY_LAST_VERSION_CODE = "version_code";

    /**
     * Unlike the string getters, the default comes from the caller. For example,
     * getLastVersionCode(ctx, 0) returns 0 when setLastVersionCode has never stored a value.
     */
    public static int getLastVersionCode(Context ctx, int defValue) {
        return initSharedPreferences(ctx).getInt(KEY_LAST_VERSION_CODE, defValue);
    }

    public static void setLastVersionCode(Context ctx, int versionCode) {
        SharedPreferences.Editor editor = initSharedPreferences(ctx).edit();
        editor.putInt(KEY_LAST_VERSION_CODE, versionCode);

        SharedPreferencesCompat.apply(editor);
    }

    /**
     * Clears only the token and the user id, both in one editor. Name, nickname, image, car id, IM
     * password and the other keys stay in the file.
     */
    public static void clearLoginInfo(Context ctx) {
        SharedPreferences sp = initSharedPreferences(ctx);
        SharedPreferences.Editor editor = sp.edit();

        // Set the token to null
        editor.putString(KEY_ACCESS_TOKEN, null);

        // Remove keys that should no longer be stored
        editor.remove(KEY_USER_ID);

        SharedPreferencesCompat.apply(editor);
    }
    private static final String USER_NAME = "user_name";

    public static String getUserName(Context ctx) {
        return initSharedPreferences(ctx).getString(USER_NAME, null);
    }

    public static void setUserName(Context ctx, String userName) {
        SharedPreferences.Editor editor = initSharedPreferences(ctx).edit();
        editor.putString(USER_NAME, userName);

        SharedPreferencesCompat.apply(editor);
    }
    private static final String USER_NICKNAME = "user_nickname";

    public static String getUserNickName(Context ctx) {
        return initSharedPreferences(ctx).getString(USER_NICKNAME, null);
    }

    public static void setUserNickName(Context ctx, String nickName) {
        SharedPreferences.Editor editor = initSharedPreferences(ctx).edit();
        editor.putString(USER_NICKNAME, nickName);

        SharedPreferencesCompat.apply(editor);
    }
    private static final String USER_IMG = "user_img";

    public static String getUserImg(Context ctx) {
        return initSharedPreferences(ctx).getString(USER_IMG, null);
    }

    public static void setUserImg(Context ctx, String userImg) {
        SharedPreferences.Editor editor = initSharedPreferences(ctx).edit();
        editor.putString(USER_IMG, userImg);

        SharedPreferencesCompat.apply(editor);
    }
    /**
     * CARD_ID holds "car_id". setCardId writes it and getCarId reads the same key, although the
     * method names differ.
     */
    private static final String CARD_ID = "car_id";

    public static void setCardId(Context ctx, String cardId) {
        SharedPreferences.Editor editor = initSharedPreferences(ctx).edit();
        editor.putString(CARD_ID, cardId);

        SharedPreferencesCompat.apply(editor);
    }
    public static String getCarId(Context ctx) {
        return initSharedPreferences(ctx).getString(CARD_ID, null);
    }
    private static final String GESTURE_DRAWLINE = "gesture_drawLine";
    public static String getGestureDrawLine(Context ctx) {
        return initSharedPreferences(ctx).getString(GESTURE_DRAWLINE, null);
    }
    public static void setGestureDrawLine(Context ctx,String gestureDrawLine ) {
        SharedPreferences.Editor editor = initSharedPreferences(ctx).edit();
        editor.putString(GESTURE_DRAWLINE, gestureDrawLine);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * Public, unlike most keys here. setChosenHouse stores the given string exactly as passed.
     */
    public static final String CHOSEN_HOUSE_ID = "chosen_house_id";
    public static void setChosenHouse(Context ctx,String encodedId){
        SharedPreferences.Editor editor = initSharedPreferences(ctx).edit();
        editor.putString(CHOSEN_HOUSE_ID, encodedId);
        SharedPreferencesCompat.apply(editor);
    }
    private static final String KEY_IM_USER_PASSWORD = "im_user_password";
    /**
     * Falls back to "0" when nothing is stored, so callers cannot tell an unset password from a
     * stored "0".
     */
    public static String getIMPassword(Context ctx) {
        return initSharedPreferences(ctx).getString(KEY_IM_USER_PASSWORD, "0");
    }

    /**
     * The value passed as userId is stored unchanged under im_user_password.
     */
    public static void setIMPassword(Context ctx, String userId) {
        SharedPreferences.Editor editor = initSharedPreferences(ctx).edit();
        editor.putString(KEY_IM_USER_PASSWORD, userId);

        SharedPreferencesCompat.apply(editor);
    }

    public static final String KEY_MY_CAR = "my_car";
    /**
     * Defaults to "" rather than null. Because storing null removes the key, this getter never
     * returns null.
     */
    public static String getMyCar(Context ctx) {
        return initSharedPreferences(ctx).getString(KEY_MY_CAR, "");
    }

    /**
     * As with setIMPassword, the value passed as userId is what gets stored, here under my_car.
     */
    public static void setMyCar(Context ctx, String userId) {
        SharedPreferences.Editor editor = initSharedPreferences(ctx).edit();
        editor.putString(KEY_MY_CAR, userId);

        SharedPreferencesCompat.apply(editor);
    }
    //设置国际化的判断前缀
    private static final String COUNTRY_NAME = "country_name";
    private static final String COUNTRY_CODE = "country_code";

    /**
     * Builds a new CountryCodeBean on every call from two separately stored strings. When nothing
     * is stored it uses the text of R.string.china, resolved through ctx's resources, together
     * with "86".
     */
    public static CountryCodeBean getCountryCode(Context ctx) {
       SharedPreferences sp = initSharedPreferences(ctx);
        String name = sp.getString(COUNTRY_NAME,ctx.getString(R.string.china));
        String countryCode = sp.getString(COUNTRY_CODE,"86");
        CountryCodeBean countryCodeBean = new CountryCodeBean(name,countryCode);
        return countryCodeBean;
    }
    /**
     * A null bean writes nothing. Otherwise name and countryCode go through one editor in a single
     * apply call.
     */
    public  static void setCountryCode(Context ctx, CountryCodeBean code){
        if (code != null){
            SharedPreferences sp = initSharedPreferences(ctx);
           android.content.SharedPreferences.Editor editor = sp.edit();
            editor.putString(COUNTRY_NAME,code.name);
            editor.putString(COUNTRY_CODE,code.countryCode);
            SharedPreferencesCompat.apply(editor);
        }
    }


    public static final String KEY_IS_SIP = "is_sip";

    /**
     * Returns "" when unset, the same value clearSetSip writes, so a cleared value and a never-set
     * value read the same.
     */
    public static String getSetSip(Context ctx) {
        return initSharedPreferences(ctx).getString(KEY_IS_SIP, "");
    }

    public static void setSetSip(Context ctx, String sip) {
        SharedPreferences.Editor editor = initSharedPreferences(ctx).edit();
        editor.putString(KEY_IS_SIP, sip);

        SharedPreferencesCompat.apply(editor);
    }
    public static void clearSetSip(Context ctx) {
        AppPreference.setSetSip(ctx, "");
    }
    private static final String SYSTEM_MSG = "system_msg";

    /**
     * Counts are stored as Strings with a default of "0". Integer.parseInt on a stored non-numeric
     * string throws NumberFormatException, and any arithmetic has to round-trip through
     * String.valueOf.
     */
    public static void setSystemMsgCount(Context ctx, String msgCount) {
        SharedPreferences.Editor editor = initSharedPreferences(ctx).edit();
        editor.putString(SYSTEM_MSG, msgCount);
        SharedPreferencesCompat.apply(editor);
    }
    public static String getSystemMsgCount(Context ctx) {
        return initSharedPreferences(ctx).getString(SYSTEM_MSG, "0");
    }

    private static final String ORDER_MSG = "order_msg";

    public static void setOrderMsgCount(Context ctx, String msgCount) {
        SharedPreferences.Editor editor = initSharedPreferences(ctx).edit();
        editor.putString(ORDER_MSG, msgCount);
        SharedPreferencesCompat.apply(editor);
    }

    public static String getOrderMsgCount(Context ctx) {
        return initSharedPreferences(ctx).getString(ORDER_MSG, "0");
    }

    /**
     * gsNumber and shenheNumber follow the same count pattern: a string value under "gs_number" or
     * "shenhe_number", read back with a default of "0".
     */
    private static final String gsNumber = "gs_number";
    public static void setGsNumber(Context ctx, String msgCount) {
        SharedPreferences.Editor editor = initSharedPreferences(ctx).edit();
        editor.putString(gsNumber, msgCount);
        SharedPreferencesCompat.apply(editor);
    }
    public static String getGsNumber(Context ctx) {
        return initSharedPreferences(ctx).getString(gsNumber, "0");
    }
    private static final String shenheNumber = "shenhe_number";
    public static void setShenheNumber(Context ctx, String msgCount) {
        SharedPreferences.Editor editor = initSharedPreferences(ctx).edit();
        editor.putString(shenheNumber, msgCount);
        SharedPreferencesCompat.apply(editor);
    }
    public static String getShenheNumber(Context ctx) {
        return initSharedPreferences(ctx).getString(shenheNumber, "0");
    }
    private static final String COMMENT_MSG = "comment_msg";

    public static void setCommentMsgCount(Context ctx, String msgCount) {
        SharedPreferences.Editor editor = initSharedPreferences(ctx).edit();
        editor.putString(COMMENT_MSG, msgCount);
        SharedPreferencesCompat.apply(editor);
    }

    public static String getCommentMsgCount(Context ctx) {
        return initSharedPreferences(ctx).getString(COMMENT_MSG, "0");
    }
    /**
     * Coordinates are kept as strings with a default of "0", so an unset latitude or longitude
     * reads the same as a stored zero. Parse the value, for example with Double.parseDouble,
     * before doing arithmetic.
     */
    private static final String LAT_NUM = "lat_num";

    public static String getLatNum(Context ctx) {
        return initSharedPreferences(ctx).getString(LAT_NUM, "0");
    }

    public static void setLatNum(Context ctx, String latNum) {
        SharedPreferences.Editor editor = initSharedPreferences(ctx).edit();
        editor.putString(LAT_NUM, latNum);

        SharedPreferencesCompat.apply(editor);
    }
    private static final String LON_NUM = "lon_num";

    public static String getLonNum(Context ctx) {
        return initSharedPreferences(ctx).getString(LON_NUM, "0");
    }

    public static void setLonNum(Context ctx, String lonNum) {
        SharedPreferences.Editor editor = initSharedPreferences(ctx).edit();
        editor.putString(LON_NUM, lonNum);

        SharedPreferencesCompat.apply(editor);
    }

    /**
     * Gender, age, industry and occupation all default to "0", and each is written by its own
     * apply call, so saving all four makes four separate writes.
     */
    private static final String USER_GENDER = "user_gender";

    public static String getUserGender(Context ctx) {
        return initSharedPreferences(ctx).getString(USER_GENDER, "0");
    }

    public static void setUserGender(Context ctx, String userGender) {
        SharedPreferences.Editor editor = initSharedPreferences(ctx).edit();
        editor.putString(USER_GENDER, userGender);

        SharedPreferencesCompat.apply(editor);
    }
    private static final String USER_AGE = "user_age";

    public static String getUserAge(Context ctx) {
        return initSharedPreferences(ctx).getString(USER_AGE, "0");
    }

    public static void setUserAge(Context ctx, String userAge) {
        SharedPreferences.Editor editor = initSharedPreferences(ctx).edit();
        editor.putString(USER_AGE, userAge);

        SharedPreferencesCompat.apply(editor);
    }
    private static final String USER_INDUSTRY = "user_industry";

    public static String getUserIndustry(Context ctx) {
        return initSharedPreferences(ctx).getString(USER_INDUSTRY, "0");
    }

    public static void setUserIndustry(Context ctx, String userIndustry) {
        SharedPreferences.Editor editor = initSharedPreferences(ctx).edit();
        editor.putString(USER_INDUSTRY, userIndustry);

        SharedPreferencesCompat.apply(editor);
    }
    private static final String USER_OCCUPATION = "user_occupation";

    public static String getUserOccupation(Context ctx) {
        return initSharedPreferences(ctx).getString(USER_OCCUPATION, "0");
    }

    public static void setUserOccupation(Context ctx, String userOccupation) {
        SharedPreferences.Editor editor = initSharedPreferences(ctx).edit();
        editor.putString(USER_OCCUPATION, userOccupation);

        SharedPreferencesCompat.apply(editor);
    }
    /**
     * Defaults to "" rather than "0", unlike the count and profile fields.
     */
    private static final String IS_NEED_CHECK = "is_need_check";

    public static String getIsNeedCheck(Context ctx) {
        return initSharedPreferences(ctx).getString(IS_NEED_CHECK, "");
    }

    public static void setIsNeedCheck(Context ctx, String isNeedCheck) {
        SharedPreferences.Editor editor = initSharedPreferences(ctx).edit();
        editor.putString(IS_NEED_CHECK, isNeedCheck);

        SharedPreferencesCompat.apply(editor);
    }

    /**
     * These keys are private, so only accessors inside this class can use them. Any accessor added
     * for them shares the cached "app" file like the rest.
     */
    private static final String CITY_NAME = "city_name";
    private static final String DISTRUB = "setting_dis";
    private static final String GUIDE_USERINFO = "guide_userinfo";

}
