/*
 * Connects callers to the shared thread pool. get builds a URL from a base and a query bundle and
 * queues a UrlFetchTask. enqueue queues a fetch for a URL that is already built. post runs any
 * Runnable on the same pool.
 */
package com.model.creative.net;

import android.content.Context;
import android.os.Bundle;

import com.model.creative.launcher.util.UrlUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public final class AsyncHttpHelper {
    public static String TAG = "AsynHttpRequest";

    public static void get(Context context, ResultCallback resultCallback, String url, Bundle params, boolean retryOnFailure) throws MalformedURLException {
        // Uses type 2, no map, no caching and 0 in the timeOut slot.
        enqueue(2, null, context, resultCallback, UrlUtil.buildUrl(url, params), false, 0, retryOnFailure);
    }

    public static void enqueue(int type, Map<String, String> attachCookie, Context context, ResultCallback resultCallback, URL url, boolean useCache, int timeOut, boolean retryOnFailure) {
        // The timeOut argument fills the task's retryCount field, and retryOnFailure decides
        // whether a failed fetch is queued once more.
        ThreadPoolManager.execute(new UrlFetchTask(type, attachCookie, context, resultCallback, url, useCache, timeOut, retryOnFailure));
    }

    public static void post(Runnable runnable) {
        ThreadPoolManager.execute(runnable);
    }
}
