/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapView (not served; the SDK draws map
 * tiles natively): a plain field with no tiles that shows the markers and the info window of its
 * BaiduMap as views, in the order they were added, the info window on top. A marker is a
 * clickable image of its icon, the info window its view (tapping it calls its listener). There is
 * no renderer to pause or resume.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MapView extends FrameLayout {

    private final BaiduMap mMap = new BaiduMap(this);
    private View mInfoWindowView;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        clear();
    }

    void clear() {
        removeAllViews();
        mInfoWindowView = null;
    }

    void addMarker(final Marker marker) {
        View view = viewOf(marker.options.icon);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMap.onMarkerClick(marker);
            }
        });
        addView(view);
        if (mInfoWindowView != null) {
            mInfoWindowView.bringToFront();
        }
    }

    void showInfoWindow(final InfoWindow infoWindow) {
        if (mInfoWindowView != null) {
            removeView(mInfoWindowView);
        }
        mInfoWindowView = viewOf(infoWindow.descriptor);
        if (infoWindow.listener != null) {
            mInfoWindowView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    infoWindow.listener.onInfoWindowClick();
                }
            });
        }
        if (mInfoWindowView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mInfoWindowView.getParent()).removeView(mInfoWindowView);
        }
        addView(mInfoWindowView);
    }

    private View viewOf(BitmapDescriptor descriptor) {
        if (descriptor != null && descriptor.view != null) {
            return descriptor.view;
        }
        ImageView image = new ImageView(getContext());
        if (descriptor != null && descriptor.resourceId != 0) {
            image.setImageResource(descriptor.resourceId);
        }
        return image;
    }
}
