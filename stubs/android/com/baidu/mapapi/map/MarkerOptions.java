/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MarkerOptions (not served): what a marker
 * added with BaiduMap.addOverlay shows and where. Stacking order, icon frame period and dragging
 * belong to the SDK's renderer and are taken without effect.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions {

    LatLng position;
    BitmapDescriptor icon;
    Bundle extraInfo;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        return this;
    }

    public MarkerOptions period(int period) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }
}
