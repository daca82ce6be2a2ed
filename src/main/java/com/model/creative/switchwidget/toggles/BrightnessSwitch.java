/*
 * Cycles screen brightness through four steps, low, middle, high and auto, stored in system
 * settings. toggle checks write permission, reads the current step from the mode and value
 * settings via getPosition, and passes the next step to setPosition. setPosition writes the mode
 * where needed and the brightness value, notifies the brightness URI and, unless AppUtil says
 * otherwise, sets the host window's brightness, so getContext must be an Activity. bind shows the
 * current icon and registers a BrightnessObserver on both settings so outside changes repaint it,
 * and release removes that observer.
 */
package com.model.creative.switchwidget.toggles;

import android.app.Activity;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ImageView;

import com.model.creative.launcher.R;
import com.model.creative.launcher.util.AppUtil;
import com.model.creative.switchwidget.SwitchAction;

public final class BrightnessSwitch extends SwitchAction {
    /**
     * Indices into iconIds, which are also the values getPosition returns and setPosition accepts.
     */
    private final int levelLow = 0;
    private final int levelMiddle = 1;
    private final int levelHigh = 2;
    private final int levelAuto = 3;
    private int[] iconIds = {R.drawable.switch_brightness_low, R.drawable.switch_brightness_middle,
            R.drawable.switch_brightness_high, R.drawable.switch_brightness_auto};
    /**
     * Built with a Handler on the thread that creates this switch, so onChange runs on that
     * thread.
     */
    private ContentObserver observer = new BrightnessObserver(this, new Handler());
    private ImageView icon;

    /**
     * Constructor.
     * @param act Activity.
     */
    public BrightnessSwitch(Activity act) {
        super(act);
        title = act.getResources().getString(R.string.switch_brightnessswitch);
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final void setPosition(int pos) {
        // The manual brightness on a 0 to 255 scale. It stays 1 for auto and for unknown
        // positions.
        int brightness = 1;
        // Only low and auto write the mode. Middle and high keep the current mode, which the cycle
        // leaves manual because low comes just before them.
        switch (pos) {
            case levelMiddle:
                brightness = 128;
                break;
            case levelHigh:
                brightness = 192;
                break;
            case levelAuto:
                android.provider.Settings.System.putInt(getContext().getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                break;
            case levelLow:
                android.provider.Settings.System.putInt(getContext().getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                brightness = 64;
                break;
            default:
                break;
        }

        // Written for every step, including auto, where 1 is stored but ignored by getPosition
        // because the mode is automatic.
        android.provider.Settings.System.putInt(getContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, brightness);
        Uri uri = android.provider.Settings.System.getUriFor(android.provider.Settings.System.SCREEN_BRIGHTNESS);
        // Notifies every observer of the brightness URI, including this switch's own
        // BrightnessObserver.
        getContext().getContentResolver().notifyChange(uri, null);

        if (!AppUtil.isSamsungAPIgte19()) {
            WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
            // Applies to this window at once. For example, 128 / 255 gives about 0.50 and 64 / 255
            // about 0.25.
            // Auto hands the window back to the system's brightness.
            lp.screenBrightness = pos == levelAuto ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness / 255.0f;
            ((Activity) getContext()).getWindow().setAttributes(lp);
        }

        super.setPosition(pos);
    }

    @Override
    public final void onItemMoved(int from, int to) {
        icon.setImageResource(iconIds[to]);
        super.onItemMoved(from, to);
    }

    @Override
    public final void bind(ImageView im) {
        icon = im;
        int state = getPosition();
        im.setImageResource(iconIds[state]);

        // One observer watches both settings, so a single setPosition can trigger onChange once
        // for each setting it touches.
        getContext().getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, observer);
        getContext().getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE), true, observer);
    }

    @Override
    public final void toggle() {
        if (!checkWriteSettingsPermission()) {
            return;
        }

        // Each call advances one step: low to middle, middle to high, high to auto, and auto back
        // to low.
        switch (getPosition()) {
            case levelLow:
                setPosition(levelMiddle);
                break;
            case levelMiddle:
                setPosition(levelHigh);
                break;
            case levelHigh:
                setPosition(levelAuto);
                break;
            case levelAuto:
                setPosition(levelLow);
                break;
            default:
                break;
        }
    }

    @Override
    public final int getPosition() {
        try {
            int mode = android.provider.Settings.System.getInt(
                    getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
            // Stays -1 when the mode is automatic, so the first branch below returns levelAuto.
            int brightness = -1;
            if (mode != Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                brightness = Settings.System.getInt(
                        getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            }

            // The thresholds sit between the written values, so 64 reads back as low, 128 as
            // middle and 192 as high. A manual value of 0 also counts as auto.
            if (brightness <= 0) {
                return levelAuto;
            } else if (brightness <= 96) {
                return levelLow;
            } else if (brightness <= 160) {
                return levelMiddle;
            } else if (brightness > 160) {
                return levelHigh;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // Reached only when a setting is missing, in which case the base class's stored position
        // is used.
        return super.getPosition();
    }

    @Override
    public final void release() {
        getContext().getContentResolver()
                .unregisterContentObserver(observer);
    }

}
