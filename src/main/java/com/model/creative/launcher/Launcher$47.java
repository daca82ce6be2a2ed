package com.model.creative.launcher;

import android.view.View;

final class Launcher$47 implements View.OnClickListener {
    final Launcher launcher;
    /** Made once, so a repeat within the delay takes the earlier post off the queue. */
    private final Runnable openSettings = new Launcher$47$1(this);

    Launcher$47(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(openSettings);
        // The settings action runs after SCALE_ANIMATION_DELAYED instead of inside the click.
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(openSettings, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
