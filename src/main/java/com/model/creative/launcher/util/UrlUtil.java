/*
 * Builds a URL from a base string and a Bundle of query parameters.
 */
package com.model.creative.launcher.util;

import android.net.Uri;
import android.os.Bundle;

import java.net.MalformedURLException;
import java.net.URL;

public final class UrlUtil {

    /** Appends each entry of params to url as an encoded query parameter. */
    public static URL buildUrl(String url, Bundle params) throws MalformedURLException {
        if (params == null || params.isEmpty()) {
            return new URL(url);
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (String key : params.keySet()) {
            // Each value goes through String.valueOf, so a null value becomes the text null. The
            // Uri builder encodes keys and values.
            builder.appendQueryParameter(key, String.valueOf(params.get(key)));
        }
        return new URL(builder.build().toString());
    }
}
