/*
 * Applies seek bar moves on the setting screen to the live preview only; nothing is stored until
 * saveSettings runs.
 */
package com.model.creative.widget.freestyle;

import android.widget.SeekBar;

import com.model.creative.launcher.R;

final class WidgetSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final FreeStyleSettingActivity activity;

    WidgetSeekBarListener(FreeStyleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.application_count:
                // Example: min 4, max 12 and 4 steps give a step of 2, so progress 3 sets a count
                // of 4 + 3 * 2 = 10.
                int step = (activity.shapeStyle.getMaxCount() - activity.shapeStyle.getMinCount())
                        / activity.shapeStyle.getCountSteps();
                activity.shapeStyle.setAppCount(activity.shapeStyle.getMinCount() + progress * step);
                activity.shapeView.refresh();
                activity.shapeView.invalidate();
                break;

            case R.id.widget_size:
                // the minimum of seek bar progress is 0, but the minimum
                // size of widget is 30, so we need to increase seekbar value
                activity.widgetScale = (progress + 30) / 100.0f;
                activity.updateShapeView();
                activity.shapeView.invalidate();
                break;

            case R.id.column_size:
                // Progress 0 to 2 becomes 2 to 4 columns; setWidgetWidth also refreshes the scale.
                activity.setWidgetWidth(progress + 2);
                break;

            case R.id.row_size:
                // Progress 0 to 2 becomes 2 to 4 rows.
                activity.setWidgetHeight(progress + 2);
                break;
        }
    }

    /**
     * Only progress changes matter; touch start and stop do nothing.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
