/*
 * Animates the memory cleaner widget's progress bar by reposting itself every 15 ms. It first
 * counts startProgressValue down to zero, then counts progressStep up to progressRatio as a
 * percent, and finally toasts how many megabytes were freed. All of its state lives on the
 * MemoryCleanTask it was built with, so those fields must be set before the first post.
 */
package com.model.creative.widget;

import android.widget.ProgressBar;
import android.widget.Toast;

import com.model.creative.launcher.R;

final class CleanProgressRunnable implements Runnable {

    final MemoryCleanerWidget.MemoryCleanTask task;

    CleanProgressRunnable(MemoryCleanerWidget.MemoryCleanTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.startProgressValue <= 0) {
            final float targetFraction = task.progressRatio;
            // A ratio of exactly -1 ends the loop without a repost, so nothing more happens until
            // the runnable is posted again.
            if (targetFraction == -1.0f)
                return;
            // Example: a ratio of 0.42 rounds to a goal of 42, reached after 42 steps of 15 ms,
            // about 630 ms.
            final int goalProgress = Math.round(targetFraction * 100);
            if (task.progressStep >= goalProgress ) {
                // Memory amounts in whole megabytes
                final float initialMb = task.savedUsedMemory >> 20;
                // Used memory before minus after, in whole MB: 1,350 MB used before and 1,200 MB after gives 150.
                final int released = (int) (initialMb - (task.usedMemory >> 20));
                if (released <= 0) {
                    Toast.makeText(task.widget.context,
                            R.string.cleaner_widget_toast_have_nothing_to_release, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(task.widget.context,
                        task.widget.context.getString(R.string.cleaner_widget_toast_have_release, released), Toast.LENGTH_SHORT).show();
                }
                // This clears any pending copy, and the return skips the repost at the end, so the
                // loop stops for good here.
                task.widget.progressBar.removeCallbacks(this);
                return;
            }
            task.progressStep++;
            task.widget.progressBar.setProgress(task.progressStep);
        } else {
            task.startProgressValue--;
            task.widget.progressBar.setProgress(task.startProgressValue);
        }
        task.widget.progressBar.postDelayed(this, 15);
    }
}
