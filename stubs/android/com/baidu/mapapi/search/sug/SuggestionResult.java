/*
 * Stand-in for the Baidu search SDK's com.baidu.mapapi.search.sug.SuggestionResult (not served).
 * As in the SDK, no suggestion is a null list.
 */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class SuggestionResult {

    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
        public LatLng pt;
    }

    private final List<SuggestionInfo> mSuggestions;

    SuggestionResult(List<SuggestionInfo> suggestions) {
        mSuggestions = suggestions.isEmpty() ? null : suggestions;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return mSuggestions;
    }
}
