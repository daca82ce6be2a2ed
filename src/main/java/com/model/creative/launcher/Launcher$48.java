package com.model.creative.launcher;

import android.view.View;

final class Launcher$48 implements View.OnLongClickListener {
    final Launcher launcher;
    /** Made once, so a repeat within the delay takes the earlier post off the queue. */
    private final Runnable openSystemSettings = new Launcher$48$1(this);

    Launcher$48(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final boolean onLongClick(View v) {
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(openSystemSettings);
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(openSystemSettings, Launcher.SCALE_ANIMATION_DELAYED);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
