/*
 * Runnable that sets the status bar frame's height to the display cutout's top safe inset and asks
 * the status bar to lay out again.
 */
package com.model.creative.launcher;

import android.view.DisplayCutout;
import android.view.ViewGroup;

final class Launcher$8 implements Runnable {
final Launcher launcher;

     Launcher$8(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        // getRootWindowInsets returns null while the decor view is not attached. Any exception or
        // error raised in this block is caught and ignored.
        try {
            DisplayCutout displayCutout = this.launcher.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (displayCutout != null) {
                int safeInsetTop = displayCutout.getSafeInsetTop();
                // An inset of 0 leaves the height unchanged. An inset of 80 pixels sets the
                // frame's height to 80.
                if (safeInsetTop > 0) {
                    ((ViewGroup.MarginLayoutParams) this.launcher.statusBarFrameLayout.getLayoutParams()).height = safeInsetTop;
                    this.launcher.statusBar.requestLayout();
                }
            }
        } catch (Exception e) {
        } catch (Error e2) {
        }
    }
}
