/*
 * Wraps MobclickAgent analytics. reportEvent logs a bare event id, and reportEventWithType
 * attaches one "type" attribute. EVENT_TYPES holds the labels that can be used as that attribute.
 */
package com.model.creative.net;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public final class EventReporter {
    public static final String[] EVENT_TYPES = {"type1", "type2", "type3", "type4", "type5", "type6", "type7", "type8", "type9", "type10"};

    public static void reportEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void reportEventWithType(Context context, String eventId, String type) {
        HashMap<String, String> hashMap = new HashMap<>();
        // A new one-entry map is built per call, so each event carries exactly one attribute.
        hashMap.put("type", type);
        MobclickAgent.onEvent(context, eventId, hashMap);
    }
}
