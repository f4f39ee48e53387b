/*
 * Stand-in for the Baidu search SDK's com.baidu.mapapi.search.core.CityInfo (not served): another
 * city where a search found places, and how many.
 */
package com.baidu.mapapi.search.core;

public class CityInfo {

    public String city;
    public int num;
}
