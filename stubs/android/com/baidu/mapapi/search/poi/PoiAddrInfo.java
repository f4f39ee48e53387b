/*
 * Stand-in for the Baidu search SDK's com.baidu.mapapi.search.poi.PoiAddrInfo (not served): a
 * place found by its address rather than its name.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiAddrInfo {

    public String name;
    public String address;
    public LatLng location;
}
