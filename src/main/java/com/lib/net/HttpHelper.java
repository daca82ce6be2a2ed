/*
 * Posts a Bundle as URL-encoded form data and tells the callback once the server has answered. The
 * form body is built before any connection opens, with each key and value encoded as UTF-8 and
 * each value turned into text by String.valueOf. The response code is read only to wait for the
 * answer, and any code, including an error code, counts as done. An exception ends the call
 * silently, without the callback.
 */
package com.lib.net;

import android.os.Bundle;
import android.text.TextUtils;

import com.model.creative.net.ResultCallback;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends the params as a form POST to the url, on the calling thread (callers run it off the main
 * thread), then tells the callback, if any. An empty url sends nothing; a failed request is dropped.
 */
public final class HttpHelper {

    public static void request(String url, Bundle params, ResultCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            // A null params throws here, and the catch below drops the request. Keys come in the
            // Bundle's own order, e.g. {a=1, b=x y} gives a=1&b=x+y.
            for (String key : params.keySet()) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // Blocks until the server answers or the 10-second read timeout passes.
            connection.getResponseCode();
            if (callback != null) {
                callback.back();
            }
        } catch (Exception ignore) {
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
