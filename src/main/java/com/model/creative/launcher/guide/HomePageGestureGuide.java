/*
 * Builds a full-size overlay from a scrim background, the inflated guide layout and a close button
 * whose press goes to the caller's listener, which must remove or hide the overlay itself.
 */
package com.model.creative.launcher.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.model.creative.launcher.R;

/** The first start's hint at the home screen's gestures, over a scrim that keeps the touches. */
public final class HomePageGestureGuide extends FrameLayout {

    public interface OnCloseListener {
        void onClose();
    }

    public HomePageGestureGuide(Context context) {
        super(context);
        setBackgroundResource(R.color.guide_scrim);
        // Being clickable, the overlay consumes touches that miss the guide's own views, so they
        // never reach the home screen below.
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.home_page_gesture_guide, this, true);
    }

    /** The listener runs when the guide's button is pressed. */
    public void setOnCloseListener(OnCloseListener listener) {
        findViewById(R.id.gesture_guide_ok).setOnClickListener(v -> listener.onClose());
    }
}
