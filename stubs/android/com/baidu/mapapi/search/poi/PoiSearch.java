/*
 * Stand-in for the Baidu search SDK's com.baidu.mapapi.search.poi.PoiSearch (not served; the SDK
 * asks Baidu's search server): answers a city search from the places file (see
 * search.core.Place), on the main thread after the call returns, as the SDK does. Places whose
 * name matches the keyword come back as getAllPoi(), those matched by their address only as
 * getAllAddr() (when asked for); with none in the city, the cities that have some.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.Place;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PoiSearch {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    /** Frees the search: replies still on their way are no longer delivered. */
    public void destroy() {
        mListener = null;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        final List<PoiInfo> pois = new ArrayList<>();
        final List<PoiAddrInfo> addrs = new ArrayList<>();
        Map<String, Integer> otherCities = new LinkedHashMap<>();
        List<Place> matches = new ArrayList<>(Place.byName(option.keyword));
        for (Place place : Place.all()) {
            if (!matches.contains(place) && place.addressMatches(option.keyword)) {
                matches.add(place);
            }
        }
        for (Place place : matches) {
            boolean byName = place.nameMatches(option.keyword);
            if (!place.inCity(option.city)) {
                Integer count = otherCities.get(place.city);
                otherCities.put(place.city, count == null ? 1 : count + 1);
            } else if (byName && pois.size() < option.pageCapacity) {
                PoiInfo info = new PoiInfo();
                info.name = place.name;
                info.address = place.address;
                info.city = place.city;
                info.location = place.location;
                pois.add(info);
            } else if (!byName && option.returnAddr && addrs.size() < option.pageCapacity) {
                PoiAddrInfo info = new PoiAddrInfo();
                info.name = place.name;
                info.address = place.address;
                info.location = place.location;
                addrs.add(info);
            }
        }
        final List<CityInfo> cities = new ArrayList<>();
        if (pois.isEmpty() && addrs.isEmpty()) {
            for (Map.Entry<String, Integer> entry : otherCities.entrySet()) {
                CityInfo city = new CityInfo();
                city.city = entry.getKey();
                city.num = entry.getValue();
                cities.add(city);
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetPoiResult(new PoiResult(pois, addrs, cities));
                }
            }
        });
        return true;
    }
}
