/*
 * Converts a Baidu BDLocation into the app's own location value. Only location type codes 61, 66
 * and 161 mark it as a success and copy the address fields and coordinates. Every other code marks
 * a failure. Either way, a readable message is chosen from the raw code. Callers must check
 * getStatus before trusting the other getters.
 */
package com.dorsario.baselib.location;

import com.baidu.location.BDLocation;

public class TerminusLocation {

    private String mCountry;
    private String mProvince;
    private String mCity;
    private String mDistrict;
    private String mStreet;
    private String mCityCode;
    private String mPoiId;
    private double mLat;
    private double mLon;
    private double mAlt;
    /**
     * Set once in the constructor, so it is never null after construction.
     */
    private LocationStatus status;
    private String erroMsg;

    public enum LocationStatus {

        STATUS_SUCCESS,
        STATUS_FAILED,
    }

    public TerminusLocation(BDLocation l) {

        // On any code other than these three, the address fields stay null and lat, lon and alt
        // stay 0.0.
        switch (l.getLocType()) {

            case 61:
            case 66:
            case 161:
                status = LocationStatus.STATUS_SUCCESS;
                mCountry = l.getCountry();
                mProvince = l.getProvince();
                mCity = l.getCity();
                mDistrict = l.getDistrict();
                mCityCode = l.getCityCode();
                mStreet = l.getStreet();
                mLat = l.getLatitude();
                mLon = l.getLongitude();
                mAlt = l.getAltitude();

                break;
            default:
                status = LocationStatus.STATUS_FAILED;
        }
        // The message is derived from the raw code for successes and failures alike. For example,
        // code 63 gets its own text, while a code outside the table, such as 70, gets the generic
        // failure text.
        erroMsg = getMsgFromCode(l.getLocType());
    }

    private String getMsgFromCode(int code) {

        String msg;
        // Codes 65, 67 and 68 have their own messages here, but the constructor still treats them
        // as failures.
        switch (code) {

            case 61:
                msg = "GPS定位结果，GPS定位成功";
                break;

            case 62:
                msg = "无法获取有效定位依据，定位失败，请检查运营商网络或者wifi网络是否正常开启，尝试重新请求定位";
                break;

            case 63:
                msg = "网络异常，没有成功向服务器发起请求，请确认当前测试手机网络是否通畅，尝试重新请求定位";
                break;

            case 65:
                msg = "定位缓存的结果";
                break;

            case 66:
                msg = "离线定位结果";
                break;

            case 67:
                msg = "离线定位失败";
                break;

            case 68:
                msg = "网络连接失败时，查找本地离线定位时对应的返回结果";
                break;

            case 161:
                msg = "网络定位结果，网络定位定位成功";
                break;

            default:
                msg = "定位失败";
                break;
        }
        return msg;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public String getStreet() {
        return mStreet;
    }

    public String getPoiId() {
        return mPoiId;
    }

    public double getLat() {
        return mLat;
    }

    public double getLon() {
        return mLon;
    }

    public double getAlt() {
        return mAlt;
    }

    public LocationStatus getStatus() {
        return status;
    }

    public String getErroMsg() {
        return erroMsg;
    }

}
