/*
 * Holds the app names and three placement ids in static fields for the whole process, set by init.
 * isEnabled reports on only after init has run. The service itself does nothing when started: it
 * stops at once and asks not to be restarted.
 */
package com.charging.model;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service for the promoted offers. init() takes the app's names and the ad placement ids; the
 * offers are on once a placement id has been given.
 */
public final class MobiOfferService extends Service {
    /**
     * Written by init; nothing in this class reads the names back.
     */
    private static String sAppName;
    private static String sProductName;
    private static String sChargingName;
    private static String[] sPlacementIds;

    public static void init(String appName, String productName, String chargingName,
            String placementId1, String placementId2, String placementId3) {
        sAppName = appName;
        sProductName = productName;
        sChargingName = chargingName;
        // All three ids are stored as given, nulls included.
        sPlacementIds = new String[] {placementId1, placementId2, placementId3};
    }

    public static boolean isEnabled(Context context) {
        // The context is not read; any earlier init call turns this on, even one with three null
        // ids.
        return sPlacementIds != null;
    }

    /** Starts this service. From O on the caller must be in the foreground. */
    public static void start(Context context) {
        context.startService(new Intent(context, MobiOfferService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // No offer source is part of this build, so there is nothing to load.
        stopSelf(startId);
        // stopSelf(startId) ends the service after this start, and START_NOT_STICKY keeps the
        // system from restarting it after a kill.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; only startService reaches this service.
        return null;
    }
}
