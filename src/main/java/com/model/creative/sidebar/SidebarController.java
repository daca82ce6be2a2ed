/*
 * A process-wide singleton, built on the first getInstance, that owns the sidebar window and a
 * 12dp-wide, full-height overlay handle. start puts the handle on the right edge when position is
 * 0 and on the left otherwise. Touches on the handle track horizontal movement from the press and
 * open the window once the finger has gone inward more than the handle's width. stop hides the
 * window and removes the handle. The state listener writes 1 or 0 into SidebarState.stateFlag.
 */
package com.model.creative.sidebar;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.model.creative.sidebar.state.SidebarState;
import com.model.creative.sidebar.ui.SidebarWindow;

/**
 * Keeps a thin handle window on the screen edge; a swipe from it opens the sidebar window.
 */
public final class SidebarController {
    /** Told when the sidebar window has come in and when it has gone. */
    public interface StateListener {
        void onShown();

        void onHidden();
    }

    /**
     * Created once and kept for the life of the process.
     */
    private static SidebarController sInstance;
    private final Context mContext;
    private final WindowManager mWindowManager;
    private final SidebarWindow mWindow;
    private final StateListener mStateListener = new StateListener() {
        @Override
        public void onShown() {
            SidebarState.stateFlag = 1;
        }

        @Override
        public void onHidden() {
            SidebarState.stateFlag = 0;
        }
    };
    View handle;

    private SidebarController(Context context) {
        mContext = context.getApplicationContext();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The window gets the context of the first getInstance call rather than the application
        // context, and registers this controller as its callback.
        mWindow = new SidebarWindow(context);
        mWindow.setCallback(this);
    }

    public static synchronized SidebarController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SidebarController(context);
        }
        return sInstance;
    }

    /** Puts the edge handle on screen. */
    public void start() {
        // A second start leaves a single handle; stop sets handle back to null so start can add it
        // again.
        if (handle != null) {
            return;
        }
        SidebarSettings settings = SidebarSettings.getInstance(mContext);
        handle = new View(mContext);
        handle.setOnTouchListener(this::onHandleTouch);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                (int) (12 * mContext.getResources().getDisplayMetrics().density),
                WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // position 0 puts the handle on the right edge, and any other value on the left.
        lp.gravity = (settings.position == 0 ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP;
        mWindowManager.addView(handle, lp);
    }

    /** Takes the handle and the sidebar off the screen. */
    public void stop() {
        // The window is hidden even when no handle was ever added.
        hideSidebar();
        if (handle != null) {
            mWindowManager.removeView(handle);
            handle = null;
        }
    }

    /**
     * Raw x of the last ACTION_DOWN on the handle, in screen coordinates.
     */
    private float mDownX;

    private boolean onHandleTouch(View v, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getRawX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE || ev.getAction() == MotionEvent.ACTION_UP) {
            // A move away from the edge by more than the handle's width opens the sidebar.
            float dx = ev.getRawX() - mDownX;
            // Inward is leftward for a right-edge handle, so dx is negated. For example, a 24 px
            // handle, a press at x=1070 and a move to x=1040 give 30 > 24, which opens the
            // sidebar; each later move past the threshold calls showSidebar again.
            boolean right = SidebarSettings.getInstance(mContext).position == 0;
            if ((right ? -dx : dx) > v.getWidth()) {
                showSidebar();
            }
        }
        // Always consumes the event, so the handle keeps receiving the moves of its gesture.
        return true;
    }

    public void showSidebar() {
        mWindow.show();
    }

    public void hideSidebar() {
        mWindow.hide();
    }

    public SidebarWindow getWindow() {
        return mWindow;
    }

    public StateListener getStateListener() {
        return mStateListener;
    }
}
