/*
 * Shows the device's used and free memory with a progress bar, and runs a memory-clean task that
 * frees memory and then refreshes those figures. The constructor inflates the layout, caches the
 * text and progress views and attaches the click listener. onAttachedToWindow fills in the figures
 * at once and saves the used size and used fraction to the cleanup_widget_pref store.
 * MemoryCleanTask reads those saved values in onPreExecute as its starting point, cleans on a
 * worker thread, then shows and saves the new figures in onPostExecute. The cleaning flag stays
 * true from the task's start until its result is stored.
 */
package com.model.creative.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liblauncher.prefs.LauncherPrefs;
import com.model.creative.cleanupwidget.CleanupWidgetHelper;
import com.model.creative.cleanupwidget.MemoryFormatter;
import com.model.creative.launcher.LauncherKKWidgetHostView;
import com.model.creative.launcher.R;
import com.model.creative.launcher.data.UserFonts;

public final class MemoryCleanerWidget extends LauncherKKWidgetHostView {
    private TextView usedMemoryView;
    private TextView freeMemoryView;
    ProgressBar progressBar;
    Context context;
    boolean cleaning;

    public MemoryCleanerWidget(Context c) {
        super(c);
        this.context = c;
        LayoutInflater inflater = (LayoutInflater) c.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Any failure while inflating or binding is swallowed, so a view field can stay null; the
        // later null checks on the text and progress views allow for that.
        try {
            inflater.inflate(R.layout.cleaner_widget_base, this);
            View fastCleanLayout = findViewById(R.id.part_fastclean);
            usedMemoryView = (TextView) findViewById(R.id.used_mem);
            freeMemoryView = (TextView) findViewById(R.id.last_mem);
            // The user's chosen font is applied only when one is set; otherwise the layout's own
            // typeface stays.
            Typeface typeface = UserFonts.getTypefaceFromPref(context);
            if (typeface != null) {
                int style = UserFonts.getTypefaceStyleFromPref(context);
                usedMemoryView.setTypeface(typeface, style);
                freeMemoryView.setTypeface(typeface, style);
            }
            progressBar = (ProgressBar) findViewById(R.id.memory_progress);
            fastCleanLayout.setOnClickListener(new FastCleanClickListener(this));
        } catch (Exception ignored) {

        }
    }

    /**
     * Raw AsyncTask: doInBackground runs on a worker thread, while onPreExecute and onPostExecute
     * run on the UI thread, so all view changes happen in those two.
     */
    final class MemoryCleanTask extends AsyncTask {
        long totalMemory = 0L;
        long usedMemory = 0L;
        String usedText = "";
        String freeText = "";
        Runnable progressRunnable;
        long savedUsedMemory;
        float savedProgress;
        int startProgressValue;
        int progressStep;
        float progressRatio;
        final MemoryCleanerWidget widget = MemoryCleanerWidget.this;

        @Override
        protected final Object doInBackground(Object[] params) {
            // Cleaning runs before the reads, so the figures describe memory after the clean.
            CleanupWidgetHelper.cleanMemory(context);
            totalMemory = CleanupWidgetHelper.getTotalMemory();
            // Used memory: for example, a total of 4 GB with 1.5 GB available gives 2.5 GB.
            usedMemory = totalMemory - CleanupWidgetHelper.getAvailableMemory(context);
            usedText = MemoryFormatter.formatSize(usedMemory);
            freeText = MemoryFormatter.formatSize(CleanupWidgetHelper.getAvailableMemory(context));
            // The boxed Integer 0 is what onPostExecute casts back to Integer.
            return 0;
        }

        @Override
        protected final void onPreExecute() {
            SharedPreferences sp =
                    context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
            // These are the previous run's values, written by onAttachedToWindow or onPostExecute;
            // both default to 0 before anything has been saved.
            savedProgress = sp.getFloat("progress", 0);
            savedUsedMemory = sp.getLong("RemainMemorySize", 0L);
            cleaning = true;
            // Converts the fraction to a percent: a saved 0.62 gives 62, the same 0 to 100 scale
            // that onAttachedToWindow sets on the bar.
            startProgressValue = Math.round(savedProgress * 100);
            progressStep = 0;
            // -1 marks that the new fraction is not known yet; onPostExecute replaces it.
            progressRatio = -1;
            if (progressBar != null) {
                progressRunnable = new CleanProgressRunnable(this);
                // The same runnable is first posted after 300 ms and is posted again 15 ms after
                // the result arrives.
                progressBar.postDelayed(progressRunnable, 300L);
            }
            super.onPreExecute();
        }

        @Override
        protected final void onPostExecute(Object result) {
            super.onPostExecute((Integer) result);
            if (usedMemoryView != null) {
                usedMemoryView.setText(context.getString(R.string.cleaner_widget_memory_used, usedText));
            }
            if (freeMemoryView != null) {
                freeMemoryView.setText(context.getString(R.string.cleaner_widget_memory_free, freeText));
            }
            SharedPreferences sharedPreferences =
                    context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
            // Used fraction of the total: 3 GB used of 4 GB gives 0.75, which is also the value
            // saved as progress.
            progressRatio = (float) usedMemory / (float) totalMemory;
            if (progressBar != null) {
                if (progressRunnable != null) {
                    progressBar.postDelayed(progressRunnable, 15L);
                }
            }
            // Used bytes are stored under RemainMemorySize and the fraction under progress, and
            // the next task reads both in onPreExecute.
            LauncherPrefs editor = LauncherPrefs.getInstance(context);
            editor.putLong("cleanup_widget_pref", "RemainMemorySize", usedMemory).putFloat("cleanup_widget_pref", "progress", progressRatio);
            editor.commit("cleanup_widget_pref");
            cleaning = false;
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        // Runs on each attach and refreshes the figures without cleaning.
        long totalMemory = CleanupWidgetHelper.getTotalMemory();
        long availableMemory = CleanupWidgetHelper.getAvailableMemory(context);
        long usedMemory = totalMemory - availableMemory;
        String usedText = MemoryFormatter.formatSize(usedMemory);
        String freeText = MemoryFormatter.formatSize(CleanupWidgetHelper.getAvailableMemory(context));
        if (usedMemoryView != null) {
            usedMemoryView.setText(context.getString(R.string.cleaner_widget_memory_used, usedText));
        }
        if (freeMemoryView != null) {
            freeMemoryView.setText(context.getString(R.string.cleaner_widget_memory_free, freeText));
        }
        if (progressBar != null) {
            // Float division gives the used fraction: 8 GB total with 2 GB free gives 0.75 and a
            // bar value of 75.
            float progress = (float)usedMemory / totalMemory;
            progressBar.setProgress(Math.round(100 * progress));
            // Saving happens only when the progress bar exists, so a failed bind leaves the
            // previously saved values untouched.
            LauncherPrefs editor = LauncherPrefs.getInstance(context);
            editor.putLong("cleanup_widget_pref", "RemainMemorySize", usedMemory).putFloat("cleanup_widget_pref", "progress", progress);
            editor.commit("cleanup_widget_pref");
        }
        super.onAttachedToWindow();
    }
}
