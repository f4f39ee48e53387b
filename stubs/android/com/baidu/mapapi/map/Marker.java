/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Marker (not served): a marker on a
 * MapView, made by BaiduMap.addOverlay.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker {

    final MarkerOptions options;

    Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public Bundle getExtraInfo() {
        return options.extraInfo;
    }
}
