/*
 * Stand-in for the Baidu search SDK's com.baidu.mapapi.search.poi.PoiResult (not served). As in
 * the SDK, a list with nothing in it is null.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiResult {

    private final List<PoiInfo> mAllPoi;
    private final List<PoiAddrInfo> mAllAddr;
    private final List<CityInfo> mSuggestCityList;

    PoiResult(List<PoiInfo> allPoi, List<PoiAddrInfo> allAddr, List<CityInfo> suggestCityList) {
        mAllPoi = allPoi.isEmpty() ? null : allPoi;
        mAllAddr = allAddr.isEmpty() ? null : allAddr;
        mSuggestCityList = suggestCityList.isEmpty() ? null : suggestCityList;
    }

    public List<PoiInfo> getAllPoi() {
        return mAllPoi;
    }

    public List<PoiAddrInfo> getAllAddr() {
        return mAllAddr;
    }

    /** The other cities with places for the keyword, when the city searched has none. */
    public List<CityInfo> getSuggestCityList() {
        return mSuggestCityList;
    }
}
