/*
 * A centered TextClock, which keeps its own time text current. The constructor starts it in white,
 * and updateStatusColorMode switches between black and white whenever it is called.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextClock;

/**
 * Stands in for the hidden system status bar: the time, in dark text over a light wallpaper and
 * in white text otherwise.
 */
public class StatusBarClone extends TextClock {

    public StatusBarClone(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        updateStatusColorMode(false);
    }

    /** Dark text (over a light wallpaper) or white. */
    public void updateStatusColorMode(boolean dark) {
        setTextColor(dark ? Color.BLACK : Color.WHITE);
    }
}
