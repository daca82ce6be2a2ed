/*
 * Holds one tint view and the window type chosen at creation; show adds the view to the window
 * manager as a full-screen, translucent window that takes neither focus nor touches. create picks
 * the overlay type on Android 8.0 and later and TYPE_PHONE before that, and subclasses pass their
 * own type through the constructor.
 */
package com.launcher.sidebar.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.model.creative.launcher.R;

/**
 * Eye protection's warm tint: a window over the whole screen that takes no touches. It draws over
 * other apps, so it needs the overlay permission.
 */
public class EyeProtectionManager {
    private final WindowManager mWindowManager;
    private final View mTint;
    private final int mType;

    EyeProtectionManager(Context context, int type) {
        // The application context keeps the window manager and the view from holding on to an
        // activity.
        Context app = context.getApplicationContext();
        mWindowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        mTint = new View(app);
        mTint.setBackgroundResource(R.color.eye_protection_tint);
        mType = type;
    }

    public static EyeProtectionManager create(Context context) {
        return new EyeProtectionManager(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
    }

    /** Tints the screen; when it is tinted already, nothing changes. */
    public void show() {
        // A view added to the window manager has a parent, so this check keeps a second show from
        // adding it twice.
        if (mTint.getParent() != null) {
            return;
        }
        mWindowManager.addView(mTint, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, mType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT));
    }
}
