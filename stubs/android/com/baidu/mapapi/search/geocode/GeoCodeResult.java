/*
 * Stand-in for the Baidu search SDK's com.baidu.mapapi.search.geocode.GeoCodeResult: the app asks
 * GeoCoder for nothing, so none is ever made.
 */
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
