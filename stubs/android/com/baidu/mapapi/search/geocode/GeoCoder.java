/*
 * Stand-in for the Baidu search SDK's com.baidu.mapapi.search.geocode.GeoCoder (not served): the
 * app makes one and sets its listener but asks it for no geocoding, so there is nothing to report.
 */
package com.baidu.mapapi.search.geocode;

public class GeoCoder {

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    /**
     * The listener is dropped here, while Baidu's GeoCoder keeps it and calls it with each
     * geocoding answer.
     */
    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
    }
}
