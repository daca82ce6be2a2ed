package com.model.creative.cleanupwidget;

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
        long availableKb = -1L;
        long freeKb = 0L;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    totalKb = parseKb(line);
                } else if (line.startsWith("MemAvailable:")) {
                    availableKb = parseKb(line);
                } else if (line.startsWith("MemFree:")) {
                    freeKb = parseKb(line);
                }
            }
        } catch (IOException e) {
            return new long[] {0L, 0L};
        }
        long unusedKb = availableKb >= 0 ? availableKb : freeKb;
        return new long[] {(totalKb - unusedKb) * 1024L, totalKb * 1024L};
    }

    /** The number in a line such as "MemTotal:        3897104 kB". */
    private static long parseKb(String line) {
        return Long.parseLong(line.trim().split("\\s+")[1]);
    }
}
