/*
 * Builds header, horizontal bar and figures in code, and callers set the colours and the bar's
 * drawable. updateMemoryInfo reads ActivityManager's memory figures and keeps the share in use in
 * mUsedPercent; startProgressAnimation animates the bar up to that share, so it needs an update
 * first, and before one it animates from 0 to 0.
 */
package com.launcher.sidebar.view;

import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The memory gauge: a header, a bar of the memory in use and its figures ("used / total").
 */
public class CleanupToolView extends LinearLayout {
    private final TextView mHeader;
    private final ProgressBar mProgress;
    private final TextView mMemoryText;
    /**
     * Share of memory in use, 0..100, which matches the bar's maximum of 100.
     */
    private int mUsedPercent;

    public CleanupToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mHeader = new TextView(context);
        mHeader.setText(android.R.string.untitled);
        addView(mHeader);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgress.setMax(100);
        // The bar's height reuses the 16 dp padding value.
        addView(mProgress, new LayoutParams(LayoutParams.MATCH_PARENT, pad));
        mMemoryText = new TextView(context);
        mMemoryText.setTextSize(18);
        addView(mMemoryText);
    }

    public TextView getHeaderView() {
        return mHeader;
    }

    public void setPrimaryColor(int color) {
        setBackgroundColor(color);
    }

    public void setSecondaryColor(int color) {
        mHeader.setTextColor(color);
        mMemoryText.setTextColor(color);
    }

    public void setProgressDrawable(Drawable drawable) {
        mProgress.setProgressDrawable(drawable);
    }

    /** Reads the device's memory now: the figures and the share in use. */
    public void updateMemoryInfo() {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        long used = info.totalMem - info.availMem;
        // Example: 4 GB total and 1 GB available give 3 GB used and 75. The guard turns a total of
        // zero into 0 instead of a division by zero, and the long multiplication keeps used * 100
        // from overflowing.
        mUsedPercent = info.totalMem > 0 ? (int) (used * 100 / info.totalMem) : 0;
        mMemoryText.setText(Formatter.formatShortFileSize(getContext(), used) + " / "
                + Formatter.formatShortFileSize(getContext(), info.totalMem));
    }

    /** Fills the bar from empty to the share in use. */
    public void startProgressAnimation() {
        // Animates the "progress" property through setProgress over 800 ms, always starting from
        // empty.
        ObjectAnimator.ofInt(mProgress, "progress", 0, mUsedPercent).setDuration(800).start();
    }
}
