/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.InfoWindow (not served): a view shown above
 * a point of the map (yOffset pixels lower: negative lifts it), with a click listener.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    final BitmapDescriptor descriptor;
    final LatLng position;
    final int yOffset;
    final OnInfoWindowClickListener listener;

    public InfoWindow(BitmapDescriptor descriptor, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this.descriptor = descriptor;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = listener;
    }
}
