/*
 * Builds a rounded, translucent card background once, from the night-mode setting, and gives
 * matching text colour and alpha values so the card's children contrast with it. The setting is
 * read only in the constructor, so a later change needs a new card.
 */
package com.model.creative.slidingmenu.lib;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.model.creative.launcher.R;
import com.model.creative.launcher.setting.data.SettingData;

/**
 * A sidebar card: a rounded translucent panel whose text and icons follow night mode.
 */
public class BlurConstraintLayoutWidget extends ConstraintLayout {
    /**
     * Read once in the constructor; the background colour, getTextColor and getContentAlpha all
     * branch on it.
     */
    private final boolean mNight;

    public BlurConstraintLayoutWidget(Context context) {
        super(context);
        mNight = SettingData.getNightModeEnable(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(getResources().getDimension(R.dimen.widget_background_corner));
        bg.setColor(mNight ? 0xCC2C2C2E : 0xCCFFFFFF);
        setBackground(bg);
    }

    public int getTextColor() {
        return mNight ? 0xFFFFFFFF : 0xFF000000;
    }

    public float getContentAlpha() {
        return mNight ? 0.6F : 0.5F;
    }

    public float getIconAlpha() {
        return getContentAlpha();
    }
}
