package com.model.creative.launcher;

import android.view.View;

final class Launcher$46 implements View.OnClickListener {
    final Launcher launcher;
    /** Made once, so a repeat within the delay takes the earlier post off the queue. */
    private final Runnable openWallpaper = new Launcher$46$1(this);

    Launcher$46(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(openWallpaper);
        // The wallpaper action runs after SCALE_ANIMATION_DELAYED instead of inside the click.
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(openWallpaper, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
