/*
 * Stand-in for the Baidu Location SDK's LocationClient. A location is a device's reading, which the
 * host can't give: the fix comes from a setting, the system properties
 *   stub.location.type (Baidu loc type, default 161 = network fix; e.g. 62 = no fix),
 *   stub.location.lat, stub.location.lon, stub.location.province, stub.location.city,
 *   stub.location.citycode, stub.location.district, stub.location.street
 * (defaults: central Chongqing). Each start() or requestLocation() delivers one fix on the main
 * thread to the registered listeners.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    /**
     * This stub ignores the option, so a scan span brings no repeated fixes and no coordinate type
     * is applied. The SDK acts on both.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public synchronized void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                BDLocation fix = readFix();
                List<BDLocationListener> copy;
                synchronized (LocationClient.this) {
                    copy = new ArrayList<>(listeners);
                }
                for (BDLocationListener l : copy) {
                    l.onReceiveLocation(fix);
                }
            }
        });
        return 0;
    }

    private static BDLocation readFix() {
        BDLocation l = new BDLocation();
        l.setLocType(Integer.parseInt(System.getProperty("stub.location.type", "161")));
        l.setLatitude(Double.parseDouble(System.getProperty("stub.location.lat", "29.5630")));
        l.setLongitude(Double.parseDouble(System.getProperty("stub.location.lon", "106.5516")));
        l.setCountry("中国");
        l.setProvince(System.getProperty("stub.location.province", "重庆市"));
        l.setCity(System.getProperty("stub.location.city", "重庆市"));
        l.setCityCode(System.getProperty("stub.location.citycode", "132"));
        l.setDistrict(System.getProperty("stub.location.district", "渝中区"));
        l.setStreet(System.getProperty("stub.location.street", "民族路"));
        return l;
    }
}
