/*
 * Stand-in for the Umeng analytics SDK: nothing is sent anywhere; each event is kept in memory in
 * EVENTS, as "id" or "id {key=value}", where a test can see it.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MobclickAgent {

    public enum PageMode {
        LEGACY_MANUAL
    }

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    public static void onEvent(Context context, String eventId) {
        EVENTS.add(eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        EVENTS.add(eventId + " " + new TreeMap<>(map));
    }

    /**
     * These four do nothing here, while the Umeng SDK records sessions and errors through them.
     */
    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void reportError(Context context, String error) {
    }

    public static void onKillProcess(Context context) {
    }
}
