/*
 * Runs one GET of a fixed URL on a pool thread and reads the whole body as UTF-8. A body
 * containing "success" counts as success. Otherwise, if retrying is allowed, the task queues a
 * copy of itself through AsyncHttpHelper with retrying turned off, so there is at most one retry.
 * The callback runs once per chain, from its last attempt, unless the pool drops a queued task.
 */
package com.model.creative.net;

import android.content.Context;

import com.model.creative.launcher.util.IOUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

final class UrlFetchTask implements Runnable {
    final Context context;
    final Map<String, String> params;
    final int retryCount;
    final boolean retryOnFailure;
    final ResultCallback callback;
    final boolean useCache;
    final URL url;
    final int type;

    public UrlFetchTask(int type, Map<String, String> params, Context context, ResultCallback callback, URL url, boolean useCache, int retryCount, boolean retryOnFailure) {
        this.type = type;
        this.params = params;
        this.context = context;
        this.callback = callback;
        this.url = url;
        this.useCache = useCache;
        this.retryCount = retryCount;
        this.retryOnFailure = retryOnFailure;
    }

    @Override
    public final void run() {
        BufferedReader bufferedReader = null;
        String result = null;
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        try {
            httpURLConnection = (HttpURLConnection) this.url.openConnection();
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            // Both headers ask any cache or proxy on the way for a fresh copy.
            httpURLConnection.addRequestProperty("Cache-Control", "no-cache,max-age=0");
            httpURLConnection.addRequestProperty("Pragma", "no-cache");
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.connect();
            inputStream = httpURLConnection.getInputStream();
            StringBuffer stringBuffer = new StringBuffer();
            // readLine strips line breaks, so a body "a\nb" is read as "ab".
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuffer.append(readLine);
            }
            // Set only after the whole body is read, so a failure mid-read leaves result null.
            result = new String(stringBuffer);
        } catch (Exception e) {
            // a failed request leaves result null, which leads to the retry below
        } finally {
            IOUtil.close(inputStream);
            IOUtil.close(bufferedReader);
            // Disconnect runs in finally, so the connection is released on both success and
            // failure.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        // This is a substring test: any body containing the word, such as {"status":"success"},
        // passes.
        if (result == null || !result.contains("success")) {
            if (this.retryOnFailure) {
                // Passing false for retryOnFailure makes the queued copy run its callback instead
                // of queuing again.
                AsyncHttpHelper.enqueue(this.type, this.params, this.context, this.callback, this.url, this.useCache, this.retryCount, false);
                return;
            }
        }
        // Callback exceptions are swallowed so they cannot end the pool thread.
        try {
            if (this.callback != null) {
                this.callback.back();
            }
        } catch (Exception e) {
        }
    }
}
