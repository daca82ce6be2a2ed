/*
 * Reads device memory figures and frees memory held by other apps' background processes. getInfo
 * parses /proc/meminfo into used and total bytes, and getTotalMemory builds on it.
 * getAvailableMemory asks ActivityManager instead. cleanMemory asks the system to kill the
 * background processes of every other installed app.
 */
package com.model.creative.cleanupwidget;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class CleanupWidgetHelper {

    /**
     * Device memory from /proc/meminfo as {used, total} in bytes. Used is total minus
     * MemAvailable, or minus MemFree on kernels without MemAvailable. Both are 0 when the file
     * cannot be read.
     */
    public static long[] getInfo() {
        long totalKb = 0L;
        // -1 marks MemAvailable as not found, because 0 is a real value.
        long availableKb = -1L;
        long freeKb = 0L;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are matched by prefix, so their order in the file does not matter.
                if (line.startsWith("MemTotal:")) {
                    totalKb = parseKb(line);
                } else if (line.startsWith("MemAvailable:")) {
                    availableKb = parseKb(line);
                } else if (line.startsWith("MemFree:")) {
                    freeKb = parseKb(line);
                }
            }
        } catch (IOException e) {
            // Only an IOException is turned into zeros.
            return new long[] {0L, 0L};
        }
        long unusedKb = availableKb >= 0 ? availableKb : freeKb;
        // Converts kB to bytes: MemTotal 3897104 and MemAvailable 1897104 give {2000000 * 1024,
        // 3897104 * 1024}.
        return new long[] {(totalKb - unusedKb) * 1024L, totalKb * 1024L};
    }

    /** The memory available to apps now, in bytes. */
    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.availMem;
    }

    /** The device's memory, in bytes (at least 1). */
    public static long getTotalMemory() {
        // At least 1, so callers can divide by it even when /proc/meminfo could not be read.
        return Math.max(1L, getInfo()[1]);
    }

    /** Ends the background processes of the installed apps other than this one. */
    public static void cleanMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            if (!app.packageName.equals(context.getPackageName())) {
                // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and
                // leaves foreground apps alone.
                am.killBackgroundProcesses(app.packageName);
            }
        }
    }

    /** The number in a line such as "MemTotal:        3897104 kB". */
    private static long parseKb(String line) {
        // Splitting on runs of whitespace turns "MemTotal: 3897104 kB" into [MemTotal:, 3897104,
        // kB]; index 1 is the number.
        return Long.parseLong(line.trim().split("\\s+")[1]);
    }
}
