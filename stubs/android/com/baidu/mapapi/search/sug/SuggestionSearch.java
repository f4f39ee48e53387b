/*
 * Stand-in for the Baidu search SDK's com.baidu.mapapi.search.sug.SuggestionSearch (not served;
 * the SDK asks Baidu's search server): suggests up to 10 places of the city whose name matches
 * the keyword, from the places file (see search.core.Place), on the main thread after the call
 * returns, as the SDK does.
 */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Place;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

    private static final int MAX_SUGGESTIONS = 10;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener mListener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        mListener = listener;
    }

    /** Frees the search: replies still on their way are no longer delivered. */
    public void destroy() {
        mListener = null;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        final List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<>();
        for (Place place : Place.byName(option.keyword)) {
            if (place.inCity(option.city) && suggestions.size() < MAX_SUGGESTIONS) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = place.name;
                info.city = place.city;
                info.district = place.district;
                info.pt = place.location;
                suggestions.add(info);
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetSuggestionResult(new SuggestionResult(suggestions));
                }
            }
        });
        return true;
    }
}
