/*
 * A one-method callback that carries the finished download's result string.
 */
package com.lib.callback;

/** Told when a download the caller waits on has finished. */
public interface ResultCallback {
    void back(String result);
}
