/*
 * Gathers the package names that the cleaner may stop.
 */
package com.battery.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppProcessUtil {

    /**
     * The packages of the running processes, and the installed apps that are not system apps and
     * not in the stopped state (the ones that may run in the background); this app is left out.
     */
    public static List<String> getRunningPackages(Context context) {
        List<String> packages = new ArrayList<>();
        // This app's own package, removed from the result at the end.
        String self = context.getPackageName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // The process list can be null, and then only installed apps contribute.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pkgList != null) {
                    Collections.addAll(packages, process.pkgList);
                }
            }
        }
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            // Keeps an app only when both flags are clear; a system app or a stopped app is
            // skipped.
            if ((info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_STOPPED)) == 0) {
                packages.add(info.packageName);
            }
        }
        // Removes duplicates in order of first appearance. A package seen both in a process and
        // among installed apps appears once, and the contains check makes this quadratic in the
        // list size.
        List<String> result = new ArrayList<>();
        for (String pkg : packages) {
            if (!pkg.equals(self) && !result.contains(pkg)) {
                result.add(pkg);
            }
        }
        return result;
    }
}
