/*
 * Keeps one Baidu LocationClient per process, set to bd09ll coordinates with addresses. Adding a
 * listener starts the client, or asks it for a fresh fix if it is already started. Removing the
 * last listener stops it. Fixes arrive in onReceiveLocation, which wraps each one in a
 * TerminusLocation and hands it to a snapshot of the listeners.
 */
package com.dorsario.baselib.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the Baidu location client while anyone listens and hands each fix, as a TerminusLocation,
 * to every listener.
 */
public class LocationManager implements BDLocationListener {

    private static LocationManager sInstance;

    private final LocationClient mClient;
    private final List<LocationListener> mListeners = new ArrayList<>();

    public static synchronized LocationManager getInstance(Context context) {
        if (sInstance == null) {
            // The application context keeps the singleton from holding on to an activity.
            sInstance = new LocationManager(context.getApplicationContext());
        }
        return sInstance;
    }

    private LocationManager(Context context) {
        mClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        mClient.setLocOption(option);
        mClient.registerLocationListener(this);
    }

    public synchronized void addLocationListener(LocationListener listener) {
        // Adding the same listener twice keeps one entry but still triggers a location request.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        if (mClient.isStarted()) {
            mClient.requestLocation();
        } else {
            mClient.start();
        }
    }

    public synchronized void removeLocationListener(LocationListener listener) {
        mListeners.remove(listener);
        if (mListeners.isEmpty()) {
            mClient.stop();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        TerminusLocation location = new TerminusLocation(bdLocation);
        List<LocationListener> listeners;
        synchronized (this) {
            // The list is copied under the lock and the listeners are called outside it, so a
            // callback may add or remove listeners without a concurrent-modification failure.
            listeners = new ArrayList<>(mListeners);
        }
        for (LocationListener l : listeners) {
            l.onLocationChanged(location);
        }
    }
}
