/*
 * A static pass-through: logEvent hands the context, event id and value unchanged to
 * EventReporter.reportEventWithType.
 */
package com.charging.stats;

import android.content.Context;

import com.model.creative.net.EventReporter;

/**
 * Stats events of the maker's modules: an event id with one value, handed to the app's analytics.
 */
public final class StatsReporter {

    public static void logEvent(Context context, String event, String value) {
        EventReporter.reportEventWithType(context, event, value);
    }
}
