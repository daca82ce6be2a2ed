/*
 * The activity must call onCreate first, because setBehindContentView hands its view to the
 * SlidingMenu at once; setContentView only stores the content view, which is attached in
 * onPostCreate. The open state travels through the saved Bundle and is restored by a posted task.
 * findViewById searches the whole SlidingMenu, so it finds views in both the menu and the content.
 */
package com.model.creative.slidingmenu.lib.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.model.creative.slidingmenu.lib.SlidingMenu;

/**
 * Does the sliding work for the Sliding*Activity classes: it keeps the behind view and the
 * content view, and in onPostCreate puts the SlidingMenu holding both where the content was.
 */
public class SlidingActivityHelper {
    /**
     * Bundle key for whether the menu was open.
     */
    private static final String KEY_OPEN = "SlidingActivityHelper.open";

    private final Activity mActivity;
    SlidingMenu slidingMenu;
    private View mViewAbove;
    private View mViewBehind;

    public SlidingActivityHelper(Activity activity) {
        mActivity = activity;
    }

    public void onCreate() {
        slidingMenu = new SlidingMenu(mActivity);
    }

    public void onPostCreate(Bundle savedInstanceState) {
        // Both views must be set by now; if either is missing, this fails here and the swap never
        // happens.
        if (mViewBehind == null || mViewAbove == null) {
            throw new IllegalStateException("Both setBehindContentView and setContentView must be called in onCreate");
        }
        // The content goes inside the menu, and the menu takes its place in the window.
        ViewGroup parent = (ViewGroup) mViewAbove.getParent();
        // With no parent there is nothing to swap: the content still goes into the menu, but the
        // menu is not attached here.
        if (parent != null) {
            // The menu takes the content's index, so the order of siblings in the parent is kept.
            int index = parent.indexOfChild(mViewAbove);
            parent.removeView(mViewAbove);
            parent.addView(slidingMenu, index, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        slidingMenu.setAbove(mViewAbove);
        // False on a fresh start, and also when the key is absent.
        boolean open = savedInstanceState != null && savedInstanceState.getBoolean(KEY_OPEN);
        // Posted to run later on the UI thread rather than now; before layout the menu's width is
        // 0, and so is its open offset.
        slidingMenu.post(new DelayedSlideToggle(this, open, false));
    }

    public View findViewById(int id) {
        return slidingMenu == null ? null : slidingMenu.findViewById(id);
    }

    public boolean onKeyUp(int keyCode) {
        // Back closes an open menu and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
            slidingMenu.showContent(true);
            return true;
        }
        return false;
    }

    public void setBehindContentView(View view) {
        mViewBehind = view;
        slidingMenu.setBehind(view);
    }

    public void setContentView(View view) {
        mViewAbove = view;
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    public void onSaveInstanceState(Bundle outState) {
        // Read back in onPostCreate.
        outState.putBoolean(KEY_OPEN, slidingMenu.isMenuShowing());
    }
}
