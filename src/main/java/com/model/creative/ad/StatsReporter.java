/*
 * Entry point for install and open statistics. report drops app_open events and queues every other
 * type as a StatsUploadTask on the shared thread pool, so the network work runs off the caller's
 * thread.
 */
package com.model.creative.ad;

import android.content.Context;
import android.text.TextUtils;

import com.example.theme.ThemeColorApplier;
import com.model.creative.net.AsyncHttpHelper;

public final class StatsReporter {

    public static void verifyContext(Context context, Object groupAd) {
        if(groupAd == null) {
            return;
        }

        if (!ThemeColorApplier.isEnabled(context)) {
            return;
        }
    }

    /**
     * 上传应用安装、打开的统计（app_open 不上传）。<p>
     *
     * @see StatsUploadTask
     */
    public static void report(final Context context, final String type, final String pkg) {
        // Because app_open stops here, the task's open branch is only reached through gp_open.
        if (TextUtils.equals("app_open", type)) {
            return;
        }

        AsyncHttpHelper.post(new StatsUploadTask(type, context, pkg));
    }
}
