/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapView (not served; the SDK draws map
 * tiles natively): a plain field with no tiles on which the markers and the info window of its
 * BaiduMap stand at their points, placed by Web Mercator around the map's centre and zoom. A
 * marker is a clickable image of its icon, the info window its view (tapping it calls its
 * listener). There is no renderer to pause or resume.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.HashMap;
import java.util.Map;

public class MapView extends FrameLayout {

    private final BaiduMap mMap = new BaiduMap(this);
    /** Where each shown marker or info window view stands. */
    private final Map<View, Placement> mPlaced = new HashMap<>();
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
        removeAllViews();
        mPlaced.clear();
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
        place(view, new Placement(marker.options.position, 0, marker.options.zIndex));
    }

    void showInfoWindow(final InfoWindow infoWindow) {
        if (mInfoWindowView != null) {
            removeView(mInfoWindowView);
            mPlaced.remove(mInfoWindowView);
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
        // The info window lies above every marker.
        place(mInfoWindowView, new Placement(infoWindow.position, infoWindow.yOffset, Integer.MAX_VALUE));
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

    /** Adds the view in zIndex order: later views of the same zIndex lie above. */
    private void place(View view, Placement placement) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        int index = 0;
        while (index < getChildCount() && (mPlaced.get(getChildAt(index)) == null
                || mPlaced.get(getChildAt(index)).zIndex <= placement.zIndex)) {
            index++;
        }
        mPlaced.put(view, placement);
        addView(view, index, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        MapStatus status = mMap.getMapStatus();
        double worldSize = 256 * Math.pow(2, status.zoom);
        double centreX = mercatorX(status.target) * worldSize;
        double centreY = mercatorY(status.target) * worldSize;
        for (Map.Entry<View, Placement> entry : mPlaced.entrySet()) {
            View view = entry.getKey();
            LatLng position = entry.getValue().position;
            if (position == null) {
                continue;
            }
            // The point is at the bottom centre of the view, as with the SDK's default anchor.
            int x = (int) Math.round(getWidth() / 2.0 + mercatorX(position) * worldSize - centreX);
            int y = (int) Math.round(getHeight() / 2.0 + mercatorY(position) * worldSize - centreY)
                    + entry.getValue().yOffset;
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            view.layout(x - width / 2, y - height, x - width / 2 + width, y);
        }
    }

    private static double mercatorX(LatLng point) {
        return (point.longitude + 180) / 360;
    }

    private static double mercatorY(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static final class Placement {
        final LatLng position;
        final int yOffset;
        final int zIndex;

        Placement(LatLng position, int yOffset, int zIndex) {
            this.position = position;
            this.yOffset = yOffset;
            this.zIndex = zIndex;
        }
    }
}
