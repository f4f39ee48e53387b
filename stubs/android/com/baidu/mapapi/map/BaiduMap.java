/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BaiduMap (not served; the SDK's map is a
 * native renderer): keeps the map's status, its markers and the info window shown, and has its
 * MapView show them. It opens on the SDK's default centre (Beijing) at zoom 12.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mMapView;
    private MapStatus mStatus = new MapStatus(new LatLng(39.915, 116.404), 12);
    private OnMarkerClickListener mOnMarkerClickListener;

    BaiduMap(MapView mapView) {
        mMapView = mapView;
    }

    public MapStatus getMapStatus() {
        return mStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mStatus = mStatus.mergedWith(update.status);
    }

    /** The host draws no animation: the status changes at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    /** The user's location layer shows location data, which the app never sets: nothing to show. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMapView.addMarker(marker);
        return marker;
    }

    /** Removes the markers and the info window. */
    public void clear() {
        mMapView.clear();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        mMapView.showInfoWindow(infoWindow);
    }

    void onMarkerClick(Marker marker) {
        if (mOnMarkerClickListener != null) {
            mOnMarkerClickListener.onMarkerClick(marker);
        }
    }
}
