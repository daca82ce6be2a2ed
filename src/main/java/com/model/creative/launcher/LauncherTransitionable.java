/*
 * Callback for views that follow a move between the desktop and the all-apps drawer: a start, then
 * steps, then an end.
 */
package com.model.creative.launcher;

/**
 * A view told of the launcher's moves between the desktop and the all-apps drawer.
 */
interface LauncherTransitionable {
    void onLauncherTransitionStart(boolean animated, boolean toWorkspace);

    /** t runs from 0 to 1 as the transition goes. */
    void onLauncherTransitionStep(float t);

    void onLauncherTransitionEnd(boolean animated, boolean toWorkspace);
}
