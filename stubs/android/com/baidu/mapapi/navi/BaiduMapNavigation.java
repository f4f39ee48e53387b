/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.navi.BaiduMapNavigation (not served):
 * navigation is the Baidu Maps app's work, so the route is handed to it through its public
 * baidumap://map/direction link; with no app to take it, BaiduMapAppNotSupportNaviException.
 */
package com.baidu.mapapi.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public final class BaiduMapNavigation {

    private BaiduMapNavigation() {
    }

    public static void openBaiduMapNavi(NaviParaOption option, Context context) throws BaiduMapAppNotSupportNaviException {
        Uri uri = new Uri.Builder().scheme("baidumap").authority("map").path("direction")
                .appendQueryParameter("origin", place(option.startPoint, option.startName))
                .appendQueryParameter("destination", place(option.endPoint, option.endName))
                .appendQueryParameter("mode", "driving")
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new BaiduMapAppNotSupportNaviException("no app takes " + uri);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static String place(LatLng point, String name) {
        return "latlng:" + point.latitude + "," + point.longitude + "|name:" + (name == null ? "" : name);
    }
}
