/*
 * launch starts this screen for a result and keeps the launcher and the exit flag in static
 * fields, which onDestroy reads back. The OK button broadcasts the update with the drop flag
 * passed along and marks the clock added. Any other exit clears the launcher's pending KK widget
 * info on both views. The launcher is held weakly and cleared once used.
 */
package com.model.creative.widget.clock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.model.creative.launcher.Launcher;

import java.lang.ref.WeakReference;

/**
 * The KK clock's setup screen: OK adds the clock (the "action_clock_view_update" broadcast the
 * launcher's receivers take), back leaves without one and, when the caller asked for it, shows the
 * launcher's widget view again.
 */
public class ClockSettingActivity extends Activity {
    static final String EXTRA_IS_DROP_WIDGET = "extra_is_drop_widget";
    /**
     * Static, so shared by every instance; set only by launch, so a screen started another way
     * finds it null and touches no launcher.
     */
    private static WeakReference<Launcher> launcherRef;
    private static boolean showWidgetsOnExit;
    /**
     * Set only by the OK button; onDestroy reads it to tell OK from any other exit.
     */
    private boolean clockAdded;

    public static void launch(Activity activity, int requestCode, boolean isDropWidget, boolean showWidgetsOnExit) {
        Intent intent = new Intent(activity, ClockSettingActivity.class);
        intent.putExtra(EXTRA_IS_DROP_WIDGET, isDropWidget);
        activity.startActivityForResult(intent, requestCode);
        // The cast requires the calling activity to be a Launcher.
        launcherRef = new WeakReference<>((Launcher) activity);
        ClockSettingActivity.showWidgetsOnExit = showWidgetsOnExit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            // setPackage limits delivery to receivers in this app.
            sendBroadcast(new Intent("action_clock_view_update").setPackage(getPackageName())
                    .putExtra(EXTRA_IS_DROP_WIDGET, getIntent().getBooleanExtra(EXTRA_IS_DROP_WIDGET, false)));
            clockAdded = true;
            setResult(RESULT_OK);
            finish();
        });
        setContentView(ok);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when launch was never called or the launcher has been collected.
        Launcher launcher = launcherRef == null ? null : launcherRef.get();
        if (launcher != null) {
            if (!clockAdded) {
                // Left without OK: the clock, dragged or tapped in, is no longer pending.
                launcher.mWorkspace.mPendingAddKKWidgetInfo = null;
                launcher.mEditModePagedView.mPendingAddKKWidgetInfo = null;
                if (showWidgetsOnExit) {
                    launcher.showWidgetsView(true);
                }
            }
            // Cleared so a later destroy finds no launcher until launch sets a new one.
            launcherRef.clear();
        }
    }
}
