/*
 * Turns the used and total memory pair into a short text in gibibytes with one decimal place.
 */
package com.model.creative.cleanupwidget;

import java.util.Locale;

public final class CleanupFormatter {

    /** Formats {used, total} bytes from CleanupWidgetHelper.getInfo, e.g. "1.5G/3.7G". */
    public static String format(long[] info) {
        // Locale.US keeps the decimal point a dot whatever the device language; info must have two
        // entries. E.g. 1610612736 bytes gives 1.5G.
        return String.format(Locale.US, "%.1fG/%.1fG", toGb(info[0]), toGb(info[1]));
    }

    private static double toGb(long bytes) {
        return bytes / (1024.0 * 1024.0 * 1024.0);
    }
}
