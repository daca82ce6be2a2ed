/*
 * Builds and sends one statistics record on a pool thread. run collects build and locale details,
 * a GAID or "-1", and the package name and label. It then adds fields chosen by the event type and
 * hands the bundle to HttpHelper.request with the stats_url stored in the charging_version_name
 * preferences.
 */
package com.model.creative.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.charging.gaid.GaidHelper;
import com.charging.record.AdClickRecorder;
import com.lib.net.HttpHelper;
import com.model.creative.launcher.util.AppUtil;

final class StatsUploadTask implements Runnable {
    final Context context;
    final String eventType, packageName;
    final int adClicked;
    final long installTime;

    StatsUploadTask(String eventType, Context context, String packageName) {
        this.eventType = eventType;
        this.context = context;
        this.packageName = packageName;
        // Both are fixed here, so every install record sends is_ad "0" and install_date "-1".
        this.adClicked = 0;
        this.installTime = -1;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        bundle.putString("send_type", eventType);
        bundle.putString("sdk", Build.VERSION.SDK_INT + "");
        bundle.putString("board", Build.BOARD);
        bundle.putString("brand", Build.BRAND);
        bundle.putString("locale", AppUtil.getCountry(context));
        String gaid = GaidHelper.getGaid(context);
        // An empty GAID and the literal text "null" both count as missing and are sent as "-1", so
        // the gaid field is always present.
        if (!TextUtils.isEmpty(gaid) && !TextUtils.equals("null", gaid)) {
            bundle.putString("gaid", gaid);
        } else {
            bundle.putString("gaid", "-1");
        }
        bundle.putString("launcher_type", "creative_launcher");
        // -1 stays for unrecognised event types, which then carry only the common fields.
        int i = -1;
        if(!TextUtils.isEmpty(packageName)) {
            bundle.putString("pkgname", packageName);

            String realName = "";
            // If the package is not installed or its label fails to load, realName stays empty and
            // appname is left out.
            try {
                PackageManager packageManager = context.getPackageManager();
                realName = packageManager.getPackageInfo(packageName, 0).applicationInfo.loadLabel(packageManager).toString();
            } catch (Exception e) {
            }
            if(!TextUtils.isEmpty(realName)) {
                bundle.putString("appname", realName);
            }
        }
        // eventType must not be null, since a switch on a null String throws NullPointerException.
        switch (eventType) {
            case "app_ins":
                i = 0;
                break;
            case "gp_open":
                i = 2;
                break;
            case "app_open":
                i = 1;
                break;
        }

        switch (i) {
            case 0:
                bundle.putString("install_date", installTime + "");
                bundle.putString("is_ad", adClicked + "");

                long lastClickTime = AdClickRecorder.getInstance(context).getLastClickTime(packageName);
                // Stored times are milliseconds and are sent as whole seconds: 12345678 becomes
                // "12345".
                bundle.putString("last_click_ad", (lastClickTime / 1000) + "");

                SharedPreferences preferences = context.getSharedPreferences("charging_version_name", Context.MODE_PRIVATE);
                lastClickTime = preferences.getLong("gp_open_date", -1);
                // A missing gp_open_date (-1) is sent as "0", because -1 / 1000 truncates toward
                // zero.
                bundle.putString("last_open_gp", (lastClickTime/1000) + "");
                break;
            case 1:
            case 2:
                lastClickTime = System.currentTimeMillis();
                bundle.putString("open_date", (lastClickTime / 1000) + "");
                break;
        }
        HttpHelper.request(context.getSharedPreferences("charging_version_name", Context.MODE_PRIVATE).getString("stats_url", ""), bundle, null);
    }
}
