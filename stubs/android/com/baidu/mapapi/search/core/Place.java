/*
 * Not an SDK class: the places that the stand-ins for Baidu's PoiSearch and SuggestionSearch
 * answer from, read once from places.txt beside this file (a class path resource; one place a
 * line: city, district, name, address, latitude, longitude, tab-separated; # starts a comment).
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Place {

    private static List<Place> sPlaces;

    public final String city;
    public final String district;
    public final String name;
    public final String address;
    public final LatLng location;

    private Place(String[] fields) {
        city = fields[0];
        district = fields[1];
        name = fields[2];
        address = fields[3];
        location = new LatLng(Double.parseDouble(fields[4]), Double.parseDouble(fields[5]));
    }

    /** Whether the place lies in the city: "重庆" and "重庆市" are one; no city means any. */
    public boolean inCity(String cityName) {
        return cityName == null || cityName.isEmpty() || trimCity(cityName).equals(trimCity(city));
    }

    /** Whether the name holds the keyword, or the keyword (a fuller place text) holds the name. */
    public boolean nameMatches(String keyword) {
        return keyword != null && !keyword.isEmpty() && (name.contains(keyword) || keyword.contains(name));
    }

    public boolean addressMatches(String keyword) {
        return keyword != null && !keyword.isEmpty() && address.contains(keyword);
    }

    /**
     * The places whose name matches the keyword: the name itself first, then names holding the
     * keyword, then names the keyword holds (the longest first, as the most precise).
     */
    public static List<Place> byName(final String keyword) {
        List<Place> found = new ArrayList<>();
        for (Place place : all()) {
            if (place.nameMatches(keyword)) {
                found.add(place);
            }
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return rank(b, keyword) - rank(a, keyword);
            }
        });
        return found;
    }

    private static int rank(Place place, String keyword) {
        if (place.name.equals(keyword)) {
            return 1000;
        }
        return place.name.contains(keyword) ? 500 - place.name.length() : place.name.length();
    }

    public static synchronized List<Place> all() {
        if (sPlaces == null) {
            List<Place> places = new ArrayList<>();
            InputStream in = Place.class.getResourceAsStream("places.txt");
            if (in == null) {
                throw new IllegalStateException("places.txt is not on the class path");
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, Charset.forName("UTF-8")))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        places.add(new Place(line.split("\t")));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("places.txt can't be read", e);
            }
            sPlaces = places;
        }
        return sPlaces;
    }

    private static String trimCity(String cityName) {
        return cityName.endsWith("市") ? cityName.substring(0, cityName.length() - 1) : cityName;
    }
}
