/*
 * A no-argument callback that UrlFetchTask calls once a fetch ends without being queued again.
 */
package com.model.creative.net;

public interface ResultCallback {
    void back();
}
