package com.model.creative.launcher;

import android.view.View;

final class Launcher$47 implements View.OnClickListener {
    final Launcher launcher;
    /** Made once, so a repeat within the delay takes the earlier post off the queue. */
    private final Runnable rr = new Launcher$47$1(this);

    Launcher$47(Launcher l) {
        this.launcher = l;
    }

    @Override
    public final void onClick(View v) {
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(rr);
        // The settings action runs after SCALE_ANIMATION_DELAYED instead of inside the click.
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(rr, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
