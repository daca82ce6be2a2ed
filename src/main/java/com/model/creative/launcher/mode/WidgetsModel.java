/*
 * Everything is built once, in the constructor. Providers are grouped by package, each package
 * gets a label-based PackageItemInfo, the packages are sorted, and the widget lists are laid out
 * in the same order. So index pos names the same app in getPackageItemInfo and getSortedWidgets.
 */
package com.model.creative.launcher.mode;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The installed app widgets grouped by the app that provides them, the apps sorted by name.
 */
public final class WidgetsModel {
    private final ArrayList<PackageItemInfo> mPackages = new ArrayList<PackageItemInfo>();
    private final ArrayList<List<AppWidgetProviderInfo>> mWidgets = new ArrayList<List<AppWidgetProviderInfo>>();

    public WidgetsModel(Context context) {
        PackageManager pm = context.getPackageManager();
        // The linked map keeps packages in the order they first appear, but the sort below decides
        // the final order.
        LinkedHashMap<String, List<AppWidgetProviderInfo>> byPackage =
                new LinkedHashMap<String, List<AppWidgetProviderInfo>>();
        for (AppWidgetProviderInfo info : AppWidgetManager.getInstance(context).getInstalledProviders()) {
            byPackage.computeIfAbsent(info.provider.getPackageName(), p -> new ArrayList<>()).add(info);
        }
        for (String pkg : byPackage.keySet()) {
            CharSequence title;
            try {
                ApplicationInfo ai = pm.getApplicationInfo(pkg, 0);
                title = ai.loadLabel(pm);
            } catch (PackageManager.NameNotFoundException e) {
                // A package that cannot be looked up uses its package name as its title.
                title = pkg;
            }
            mPackages.add(new PackageItemInfo(pkg, title));
        }
        // Sorted by title, ignoring case, so "clock" comes before "Weather".
        mPackages.sort((a, b) -> a.title.toString().compareToIgnoreCase(b.title.toString()));
        for (PackageItemInfo p : mPackages) {
            // Filled after the sort, so mWidgets[i] belongs to mPackages[i]. Within a package,
            // widgets keep the order in which the providers were listed.
            mWidgets.add(byPackage.get(p.packageName));
        }
    }

    public int getPackageSize() {
        return mPackages.size();
    }

    public PackageItemInfo getPackageItemInfo(int pos) {
        return mPackages.get(pos);
    }

    public List<AppWidgetProviderInfo> getSortedWidgets(int pos) {
        return mWidgets.get(pos);
    }
}
