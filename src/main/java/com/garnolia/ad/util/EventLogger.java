/*
 * Passes an event id and its single value unchanged to EventReporter.reportEventWithType, with the
 * caller's context.
 */
package com.garnolia.ad.util;

import android.content.Context;

import com.model.creative.net.EventReporter;

/**
 * Analytics events of the ad module: an event id with one value.
 */
public final class EventLogger {

    public static void log(Context context, String event, String value) {
        EventReporter.reportEventWithType(context, event, value);
    }
}
