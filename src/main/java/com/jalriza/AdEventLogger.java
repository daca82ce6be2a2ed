/*
 * Turns an AdEventParams into a map under the keys network, type, placement, extra and action,
 * then sends that map once through MobclickAgent.
 */
package com.jalriza;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Analytics for the reward ad screens: one "ad_event_para" event carrying the fields of AdEventParams.
 */
final class AdEventLogger {

    static final class AdEventParams {
        String adNetwork;
        String adType;
        String placement;
        String extra;
        String action;
    }

    static void logEvent(Context context, AdEventParams params) {
        // Fields left unset go in as null values, which a HashMap accepts; each call builds a
        // fresh map, so nothing carries over between events.
        HashMap<String, String> values = new HashMap<>();
        values.put("network", params.adNetwork);
        values.put("type", params.adType);
        values.put("placement", params.placement);
        values.put("extra", params.extra);
        values.put("action", params.action);
        MobclickAgent.onEvent(context, "ad_event_para", values);
    }
}
