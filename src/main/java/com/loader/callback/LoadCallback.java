/*
 * Adapts Picasso's two-method Callback to the single onLoaded method: a success calls onLoaded,
 * and errors are ignored by default.
 */
package com.loader.callback;

import com.squareup.picasso.Callback;

/** Told when the image loader has put the image in its view; a failed load tells nothing. */
public interface LoadCallback extends Callback {
    void onLoaded();

    @Override
    default void onSuccess() {
        onLoaded();
    }

    @Override
    default void onError(Exception e) {
    }
}
