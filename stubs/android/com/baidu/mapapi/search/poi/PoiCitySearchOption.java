/*
 * Stand-in for the Baidu search SDK's com.baidu.mapapi.search.poi.PoiCitySearchOption (not
 * served): a keyword search inside a city (at most pageCapacity places, 10 by default).
 */
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

    String city;
    String keyword;
    int pageCapacity = 10;
    boolean returnAddr;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }

    /** Whether places found only by their address come back too, as getAllAddr(). */
    public PoiCitySearchOption isReturnAddr(boolean returnAddr) {
        this.returnAddr = returnAddr;
        return this;
    }
}
