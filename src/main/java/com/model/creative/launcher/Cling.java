/*
 * Shows a one-time hint bubble over a dimming scrim in the launcher's drag layer. showFolderCling
 * adds the scrim first and the bubble second, and it refuses when a hint is already a child of the
 * layer or the saved flag is set. dismiss is reached by a tap on the bubble or by a direct call.
 * It sets that flag in the default shared preferences and takes both views out of the layer. The
 * scrim lives only as long as the hint that owns it.
 */
package com.model.creative.launcher;

import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The one-time hint over the first folder opened: folders hold apps, which are dragged in and out
 * of them. A scrim dims what lies under the folder. A tap on the hint, or the folder closing,
 * dismisses both for good.
 */
public class Cling extends TextView implements View.OnClickListener {
    /**
     * This key is read from the default shared preferences. It is false until dismiss writes true,
     * and nothing here writes it back to false.
     */
    static final String FOLDER_CLING_DISMISSED_KEY = "cling_gel.folder.dismissed";

    /**
     * The scrim is created with the hint but belongs to the drag layer only while showFolderCling
     * has added it there.
     */
    private final View mScrim;

    private Cling(Launcher launcher) {
        super(launcher);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are given in dp and scaled by the display density; at a density of 2.0 the padding
        // is 32px on each side.
        int pad = (int) (16 * density);
        setPadding(pad, pad, pad, pad);
        setText(R.string.folder_cling_text);
        setTextColor(0xFF212121);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(0xFFFFFFFF);
        bubble.setCornerRadius(12 * density);
        setBackground(bubble);
        setOnClickListener(this);
        mScrim = new View(launcher);
        mScrim.setBackgroundColor(0x66000000);
    }

    /** Shows the folders hint at the bottom of the drag layer; null when dismissed before or showing. */
    static Cling showFolderCling(Launcher launcher) {
        DragLayer dragLayer = launcher.getDragLayer();
        // Any Cling already among the layer's children counts as a showing hint, so a second one
        // is never stacked over it.
        for (int i = 0; i < dragLayer.getChildCount(); i++) {
            if (dragLayer.getChildAt(i) instanceof Cling) {
                return null;
            }
        }
        if (PreferenceManager.getDefaultSharedPreferences(launcher)
                .getBoolean(FOLDER_CLING_DISMISSED_KEY, false)) {
            return null;
        }
        Cling cling = new Cling(launcher);
        // The scrim goes in first so the hint, added after it, draws above it and stays tappable.
        dragLayer.addView(cling.mScrim, new DragLayer.LayoutParams(DragLayer.LayoutParams.MATCH_PARENT,
                DragLayer.LayoutParams.MATCH_PARENT));
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(DragLayer.LayoutParams.MATCH_PARENT,
                DragLayer.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        int margin = (int) (24 * launcher.getResources().getDisplayMetrics().density);
        // At a density of 2.0 the margin is 48px, so the bubble sits 48px from the sides and top
        // and 192px above the bottom.
        lp.setMargins(margin, margin, margin, 4 * margin);
        dragLayer.addView(cling, lp);
        return cling;
    }

    void bringScrimToFront() {
        mScrim.bringToFront();
    }

    /** Takes the hint and its scrim away; it is not shown again. */
    void dismiss() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The flag is saved before the views are removed, so the hint stays gone even when it is
        // not attached to a layer.
        prefs.edit().putBoolean(FOLDER_CLING_DISMISSED_KEY, true).apply();
        // The scrim is removed first because getParent() must still return the layer for the
        // second removeView call; removing this view first would leave it null.
        if (getParent() instanceof DragLayer) {
            ((DragLayer) getParent()).removeView(mScrim);
            ((DragLayer) getParent()).removeView(this);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
