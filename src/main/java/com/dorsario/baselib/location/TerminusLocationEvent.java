/*
 * Pairs a TerminusLocation with the kind of request that produced it. TerminusLocationProvider
 * posts it on the EventBus whenever a request was made without a direct listener.
 */
package com.dorsario.baselib.location;

import com.dorsario.baselib.event.Event;

/**
 * 定位事件
 */
public class TerminusLocationEvent implements Event {

    /**
     * Request kinds that callers pass through requestLocation. They are stored unchecked, so any
     * int can arrive here.
     */
    public static final int AUTOMATIC = 1;
    public static final int ARTIFICIAL = 2;
    public static final int AUTO_TRIGGER = 3;

    private final TerminusLocation mLocation;
    private final int mLocationKind;

    /**
     * Holds references only; the location object is the same one the provider keeps as its last
     * location.
     */
    public TerminusLocationEvent(TerminusLocation location, int locationKind) {
        mLocation = location;
        mLocationKind = locationKind;
    }

    /**
     *获取定位信息
     */
    public TerminusLocation getLocation() {
        return mLocation;
    }

    /**
     * 获取定位种类
     *
     */
    public int getLocationKind() {
        return mLocationKind;
    }
}
