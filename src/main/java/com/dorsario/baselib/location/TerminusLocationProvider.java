/*
 * Singleton that turns location requests into one-shot registrations with LocationManager. A
 * request stores its kind and optional listener, then registers this object unless a request is
 * already pending. The first callback updates the last location and goes either to the listener or
 * to the cache plus an EventBus event. It then unregisters and clears the pending flag. Kind and
 * listener are shared fields, so each new request overwrites them.
 */
package com.dorsario.baselib.location;

import android.content.Context;
import android.util.Log;

import com.dorsario.baselib.cache.CacheManagerFactory;
import com.dorsario.baselib.event.EventBus;
import com.dorsario.baselib.utils.LibConfigs;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 定位接口
 */
public class TerminusLocationProvider implements LocationListener {

    private static final String TAG = "LocationProvider";

    private int mLocationKind;
    private TerminusLocation mLastLocation;
    private OnLocationCompleteListener mListener;
    private static TerminusLocationProvider sINSTANCE = null;

    /**
     * True from registration until the first callback. It stops a second request from registering
     * this listener twice.
     */
    private AtomicBoolean mIsRequesting = new AtomicBoolean(false);

    public static TerminusLocationProvider getInstance() {
        if (sINSTANCE == null) {
            synchronized (TerminusLocationProvider.class) {
                if (sINSTANCE == null) {
                    sINSTANCE = new TerminusLocationProvider();
                }
            }
        }
        return sINSTANCE;
    }

    // private constructor, singleton
    private TerminusLocationProvider() {
    }

    public void requestLocation(int kind) {
        requestLocation(kind, null);
    }

    /**
     * Kind and listener are stored before the flag check. A call made while a request is pending
     * therefore replaces the pending caller, and the single result goes to the latest one.
     */
    public void requestLocation(int kind, OnLocationCompleteListener listener) {
        mLocationKind = kind;
        mListener = listener;

        if (mIsRequesting.compareAndSet(false, true)) {
            LocationManager.getInstance(LibConfigs.getAppContext()).addLocationListener(this);
        }
        Log.d(TAG, "requestLocation");
    }

    @Override
    public void onLocationChanged(TerminusLocation location) {
    	// Recorded even for failed results; TSLAnalyticsManager checks the status before reading
    	// coordinates from it.
    	mLastLocation = location;
        if (mListener != null) {
            mListener.OnLocationComplete(location, mLocationKind);
        } else {
            // if no listener then we put location into cache and post an event
        	if(location.getStatus() == TerminusLocation.LocationStatus.STATUS_SUCCESS) {
    			// 緩存获取到的坐标
    			CacheManagerFactory.getDefault().setCacheData(TerminusLocation.class.getName(), location.getLat() + "," + location.getLon());
    			// Coordinates are stored as a "lat,lon" string, for example "31.2,121.5", which
    			// TSLAnalyticsManager splits on the comma. The city goes under the same key with
    			// "_key" appended.
    			CacheManagerFactory.getDefault().setCacheData(TerminusLocation.class.getName() + "_key", location.getCity());
    		}
    		// The event is posted for failed results as well, so subscribers must check the
    		// status.
    		TerminusLocationEvent event = new TerminusLocationEvent(location, mLocationKind);
    		EventBus.getDefault().post(event);
        }

        // Unregistering after every result keeps each request one-shot. Resetting the flag
        // afterwards lets the next request register again.
        LocationManager.getInstance(LibConfigs.getAppContext()).removeLocationListener(this);
        mIsRequesting.set(false);

        Log.d(TAG, "onLocationChanged = " + location.getErroMsg());
    }

    /**
     *检查定位服务是否打开
     *
     * @param context
     * @return true at least one is enabled, false none is on
     */
    public boolean checkLocation(Context context) {

        // Returns true if either the GPS provider or the network provider is enabled.
        android.location.LocationManager lm = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
    }

    public TerminusLocation getLastLocation(){
    	return mLastLocation;
    }

    public interface OnLocationCompleteListener {
        public void OnLocationComplete(TerminusLocation location, int locationKind);
    }
}
