/*
 * The pending action is taken and cleared before it is posted, so each action runs at most once,
 * and nothing is posted when none is set.
 */
package com.model.creative.sidebar;

import android.os.Handler;

/**
 * Holds the action chosen in the sidebar, run once the window is gone.
 */
public final class SidebarUtils {
    public static Runnable pendingAction;

    public static void runPendingAction(Handler handler) {
        Runnable action = pendingAction;
        pendingAction = null;
        if (action != null) {
            handler.post(action);
        }
    }
}
