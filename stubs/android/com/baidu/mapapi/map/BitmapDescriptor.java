/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BitmapDescriptor (not served): the picture
 * of a marker or an info window, kept as a drawable resource or as a view that MapView shows.
 */
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {

    final int resourceId;
    final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}
