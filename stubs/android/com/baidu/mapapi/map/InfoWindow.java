/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.InfoWindow (not served): a view shown on
 * the map, with a click listener. Its point and offset place it on the SDK's rendered map only.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    final BitmapDescriptor descriptor;
    final OnInfoWindowClickListener listener;

    public InfoWindow(BitmapDescriptor descriptor, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this.descriptor = descriptor;
        this.listener = listener;
    }
}
