/*
 * Builds a row of three tiles in code and routes every tap through one onClick. The flashlight
 * tile lights the torch, or asks the launcher for the camera permission when it is missing; the
 * dark-mode tile flips the saved night-mode setting; the settings tile and any tap on the panel
 * itself send broadcasts limited to this package. show slides and fades the panel in with the
 * view's own animator, and createCloseAnimator builds the reverse for the caller to start. mOpen
 * follows those two calls, not the end of the animations.
 */
package com.launcher.controlcenter;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.model.creative.launcher.R;
import com.model.creative.launcher.setting.data.SettingData;

/**
 * The iOS-style control centre over the blurred desktop: tiles for the flashlight, dark mode and
 * the control centre's settings. A tap beside the tiles closes it. The launcher's broadcast hub
 * adds, opens and removes it; the tiles and the close ask the hub through its broadcasts.
 */
public class ControlCenterPanel extends FrameLayout implements View.OnClickListener {
    /** The notification listener the panel binds to for badges; set by the host application. */
    public static Class<?> badgeServiceClass;

    /**
     * Length in milliseconds of both the opening and the closing animation.
     */
    private static final int DURATION = 300;
    private final TextView mFlashlight, mDarkMode, mSettings;
    private boolean mOpen;
    /**
     * Tracks only torch changes made through this panel; a torch switched on elsewhere is not
     * seen.
     */
    private boolean mTorchOn;

    /** overlay: shown over other apps rather than in the launcher; only the launcher's (false) exists. */
    public ControlCenterPanel(Context context, boolean overlay) {
        super(context);
        LinearLayout tiles = new LinearLayout(context);
        tiles.setGravity(Gravity.CENTER);
        int pad = getResources().getDimensionPixelSize(R.dimen.control_center_tile_margin);
        // The top padding adds the status bar height so the tiles sit below the status bar: a 16
        // px margin and a 48 px bar give 64 px.
        tiles.setPadding(pad, getResources().getDimensionPixelSize(R.dimen.status_bar_height) + pad, pad, pad);
        mFlashlight = addTile(tiles, R.string.control_center_flashlight);
        mDarkMode = addTile(tiles, R.string.control_center_dark_mode);
        mSettings = addTile(tiles, R.string.control_center_settings);
        addView(tiles, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // Each tile has its own listener and consumes its taps, so on the panel this listener only
        // hears taps outside a tile, and those close the panel.
        setOnClickListener(this);
    }

    private TextView addTile(LinearLayout tiles, int label) {
        TextView tile = new TextView(getContext());
        int size = getResources().getDimensionPixelSize(R.dimen.control_center_tile_size);
        int margin = getResources().getDimensionPixelSize(R.dimen.control_center_tile_margin);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(getResources().getColor(R.color.control_center_tile));
        // The corner radius is twice the margin: a 12 px margin gives a 24 px radius.
        bg.setCornerRadius(margin * 2);
        tile.setBackground(bg);
        tile.setGravity(Gravity.CENTER);
        tile.setTextColor(0xFFFFFFFF);
        tile.setText(label);
        tile.setOnClickListener(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.setMargins(margin, margin, margin, margin);
        tiles.addView(tile, lp);
        return tile;
    }

    @Override
    public void onClick(View v) {
        String pkg = getContext().getPackageName();
        if (v == mFlashlight) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // setPackage keeps each broadcast inside this app, so only its own receivers hear
                // it.
                getContext().sendBroadcast(new Intent(pkg + ".request_camera_permisson").setPackage(pkg));
            } else {
                toggleTorch();
            }
        } else if (v == mDarkMode) {
            // The hub restarts the launcher, which comes back in the new mode.
            SettingData.setNightModeEnable(getContext(), !SettingData.getNightModeEnable(getContext()));
            // The flipped value is saved before the broadcast goes out, so it is already stored
            // when the hub acts.
            getContext().sendBroadcast(new Intent(pkg + ".control_center_change_dark_mode").setPackage(pkg));
        } else if (v == mSettings) {
            getContext().sendBroadcast(new Intent(pkg + ".open_control_center_setting").setPackage(pkg));
        } else {
            getContext().sendBroadcast(new Intent(pkg + ".remove_control_center_panel").setPackage(pkg));
        }
    }

    /** Turns the torch of the first camera with a flash on or off. */
    private void toggleTorch() {
        CameraManager cameras = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : cameras.getCameraIdList()) {
                // Boolean.TRUE.equals treats a missing flash entry (null) as no flash, where
                // unboxing would throw.
                if (Boolean.TRUE.equals(cameras.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    cameras.setTorchMode(id, !mTorchOn);
                    // The flag flips only after setTorchMode returns, so a call that throws leaves
                    // it unchanged.
                    mTorchOn = !mTorchOn;
                    return;
                }
            }
        } catch (Exception e) {
            // No camera to light, or it is in use.
        }
    }

    public boolean isOpen() {
        return mOpen;
    }

    /** Fades the panel in as it slides down into place. */
    public void show() {
        mOpen = true;
        // Starts one tile height above its resting place and slides down over DURATION, while
        // alpha rises from its current value.
        setTranslationY(-getResources().getDimensionPixelSize(R.dimen.control_center_tile_size));
        animate().alpha(1f).translationY(0f).setDuration(DURATION).start();
    }

    /** The fade out and slide up that closes the panel; the caller starts it. */
    public Animator createCloseAnimator() {
        // mOpen turns false at once, so isOpen already reports closed while the panel slides up.
        mOpen = false;
        // Cancels a show still in progress so that its animation does not work against the close
        // on the same properties.
        animate().cancel();
        Animator close = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
                        -getResources().getDimensionPixelSize(R.dimen.control_center_tile_size)));
        close.setDuration(DURATION);
        return close;
    }

    /** Starts the animator on this panel. */
    public void startAnimation(Animator animator) {
        // Setting the target again binds an animator built for another view to this panel before
        // it starts.
        animator.setTarget(this);
        animator.start();
    }
}
