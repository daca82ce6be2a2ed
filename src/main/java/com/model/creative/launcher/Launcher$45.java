package com.model.creative.launcher;

import android.view.View;

final class Launcher$45 implements View.OnClickListener {
    final Launcher launcher;
    /** Made once, so a repeat within the delay takes the earlier post off the queue. */
    private final Runnable run = new Launcher$45$1(this);

    Launcher$45(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(run);
        // The widget action runs after SCALE_ANIMATION_DELAYED instead of inside the click.
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(run, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
