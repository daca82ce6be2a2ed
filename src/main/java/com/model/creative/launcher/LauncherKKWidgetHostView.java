/*
 * Frames a launcher widget so a long press picks it up even when a child would take the touch.
 * onInterceptTouchEvent watches each gesture without taking it. On DOWN it posts a long-press
 * check; moving past the touch slop, UP or CANCEL withdraws the check. Once the check has fired,
 * the rest of the gesture is intercepted. onTouchEvent drops a pending check when the host itself
 * gets the DOWN, so the long click does not fire twice.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The frame every launcher's own ("KK") widget view sits in on the desktop; its tag is the
 * widget's LauncherAppWidgetInfo.
 */
public class LauncherKKWidgetHostView extends FrameLayout {
    private boolean mHasPerformedLongPress;
    private float mDownX;
    private float mDownY;
    /**
     * The check is skipped when the view has been detached meanwhile. The flag is set only if
     * performLongClick handled the press.
     */
    private final Runnable mCheckForLongPress = () -> {
        if (getParent() != null && performLongClick()) {
            mHasPerformedLongPress = true;
        }
    };

    public LauncherKKWidgetHostView(Context context) {
        super(context);
    }

    public LauncherKKWidgetHostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LauncherKKWidgetHostView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A long-press over a child that takes taps picks the widget up, as the system widgets' host
     * does; a tap still reaches the child.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each gesture starts with the flag cleared, so one long press does not steal the next
            // touch.
            mHasPerformedLongPress = false;
        }
        if (mHasPerformedLongPress) {
            // After a long press the host takes the rest of the gesture, so the child gets no
            // click or UP for it.
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // The check fires after the system's long-press timeout unless something cancels
                // it first.
                postDelayed(mCheckForLongPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                // A move farther than the scaled touch slop from the DOWN point counts as a drag
                // or scroll, so no long press follows.
                if (Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    removeCallbacks(mCheckForLongPress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mCheckForLongPress);
                break;
        }
        // Returning false lets children go on getting the events while the check waits.
        return false;
    }

    /** No child took the touch: the host's own long-click check runs instead. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Any check posted during interception is removed here, so only the super class's own
            // long-click handling remains.
            removeCallbacks(mCheckForLongPress);
        }
        return super.onTouchEvent(ev);
    }

    /** The wallpaper changed: a widget that takes its colours from it recolours. */
    protected void onWallpaperChange() {
    }
}
