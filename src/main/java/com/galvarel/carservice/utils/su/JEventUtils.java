package com.galvarel.carservice.utils.su;

import android.content.Context;

import com.dorsario.baselib.reporter.TSLAnalyticsManager;

/**
 * Counts the user's clicks through the analytics reporter.
 */
public class JEventUtils {

    public static void onCountEvent(Context context, String eventId) {
        // The event id passes through unchanged.
        TSLAnalyticsManager.getInstance(context).event(eventId);
    }
}
