/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapStatus (not served): where the map is
 * centred and at what zoom level. A Builder leaves unset parts as the map has them.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** This status with the parts another (partial) status sets taken from it. */
    MapStatus mergedWith(MapStatus update) {
        return new MapStatus(update.target != null ? update.target : target, Float.isNaN(update.zoom) ? zoom : update.zoom);
    }

    public static final class Builder {
        private LatLng mTarget;
        private float mZoom = Float.NaN;

        public Builder target(LatLng target) {
            mTarget = target;
            return this;
        }

        public Builder zoom(float zoom) {
            mZoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(mTarget, mZoom);
        }
    }
}
