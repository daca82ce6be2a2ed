/*
 * Turns a byte count into whole megabytes, dropping any remainder, and switches to gigabytes with
 * one decimal from 1024 MB up.
 */
package com.model.creative.cleanupwidget;

import java.util.Locale;

/** A byte count as the cleaner shows it: "512MB", or "1.5GB" from 1 GB up. */
public final class MemoryFormatter {
    private MemoryFormatter() {
    }

    public static String formatSize(long bytes) {
        // Shifting by 20 divides by 1,048,576 and truncates, so 1,610,612,736 bytes gives 1536 MB,
        // which the next branch shows as "1.5GB".
        long mb = bytes >> 20;
        if (mb < 1024) {
            return mb + "MB";
        }
        return String.format(Locale.US, "%.1fGB", mb / 1024f);
    }
}
