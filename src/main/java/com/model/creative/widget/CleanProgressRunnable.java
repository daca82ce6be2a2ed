package com.model.creative.widget;

import android.widget.ProgressBar;
import android.widget.Toast;

import com.model.creative.launcher.R;

/**
 * Drives the cleaner progress bar every 15 ms. It first counts delayTicks down and shows that
 * count as the progress. It then steps up by one until it reaches the target percentage, shows a
 * toast and stops.
 */
final class CleanProgressRunnable implements Runnable {

    final MemoryCleanerWidget.MemoryCleanTask progress;

    CleanProgressRunnable(MemoryCleanerWidget.MemoryCleanTask progress) {
        this.progress = progress;
    }

    @Override
    public final void run() {
        if (progress.startProgressValue <= 0) {
            final float targetFraction = progress.progressRatio;
            // A target of -1 ends the loop without reposting.
            if (targetFraction == -1.0f)
                return;
            // Converts the fraction to a percent, e.g. 0.42 becomes 42.
            final int goalProgress = Math.round(targetFraction * 100);
            if (progress.progressStep >= goalProgress ) {
                // Memory amounts in whole megabytes
                final float initialMb = progress.savedRemainMemory >> 20;
                // Used memory before minus after, in whole MB: 1,350 MB used before and 1,200 MB after gives 150.
                final int released = (int) (initialMb - (progress.remainMemory >> 20));
                // A zero or negative difference shows the nothing-released toast instead.
                if (released <= 0) {
                    Toast.makeText(progress.widget.context,
                            R.string.cleaner_widget_toast_have_nothing_to_release, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(progress.widget.context,
                        progress.widget.context.getString(R.string.cleaner_widget_toast_have_release, released), Toast.LENGTH_SHORT).show();
                }
                progress.widget.progressBar.removeCallbacks(this);
                return;
            }
            progress.progressStep++;
            progress.widget.progressBar.setProgress(progress.progressStep);
        } else {
            progress.startProgressValue--;
            progress.widget.progressBar.setProgress(progress.startProgressValue);
        }
        progress.widget.progressBar.postDelayed(this, 15);
    }
}
