/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapStatusUpdate (not served): a change of
 * the map's status, made by MapStatusUpdateFactory.
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
