/*
 * Stand-in for the Baidu search SDK's com.baidu.mapapi.search.poi.PoiDetailResult (not served):
 * the app asks for no place details, so none is ever made.
 */
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
