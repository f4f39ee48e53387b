/*
 * Stand-in for the Baidu search SDK's com.baidu.mapapi.search.poi.PoiIndoorResult (not served):
 * the app makes no indoor search, so none is ever made.
 */
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}
