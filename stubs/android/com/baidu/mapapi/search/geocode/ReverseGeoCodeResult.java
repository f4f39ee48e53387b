/*
 * Stand-in for the Baidu search SDK's com.baidu.mapapi.search.geocode.ReverseGeoCodeResult: the
 * app asks GeoCoder for nothing, so none is ever made.
 */
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {
}
