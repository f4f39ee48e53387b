/*
 * Holds one search-result row that the caller builds through setters. Nothing is checked: lat and
 * lon read 0.0 and the strings read null until they are set.
 */
package com.galvarel.carservice.repair.bean;

import com.baidu.mapapi.model.LatLng;

/**
 * One row of the search screen: a repair shop or a place, with its point and, for shops, the
 * distance in metres as text.
 */
public class ShowAddresBean {

    private String name;
    private String addres;
    /**
     * lat and lon are stored apart from latLng, and setting one does not change the other.
     */
    private double lat;
    private double lon;
    private LatLng latLng;
    /**
     * Already formatted by the caller; it stays null for rows that never had it set.
     */
    private String distance;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddres() {
        return addres;
    }

    public void setAddres(String addres) {
        this.addres = addres;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        // Prints every field except latLng, and null strings show as the word null.
        return "ShowAddresBean{name='" + name + "', addres='" + addres + "', lat=" + lat + ", lon=" + lon
                + ", distance='" + distance + "'}";
    }
}
