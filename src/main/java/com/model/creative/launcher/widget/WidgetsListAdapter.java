/*
 * Feeds the widgets list one row per package in WidgetsModel, building each row's widget cells in
 * code on every bind. A cell's tap closes the list and hands the widget to the edit mode panel.
 * The context must therefore be the Launcher activity, holding a view with id
 * edit_mode_paged_view.
 */
package com.model.creative.launcher.widget;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.EditModePagedView;
import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.R;
import com.model.creative.launcher.mode.WidgetsModel;

/**
 * The rows of the widgets list: an app's name over its widgets' previews.
 */
public final class WidgetsListAdapter extends RecyclerView.Adapter<WidgetsRowViewHolder> {
    private final Context mContext;
    private final WidgetsModel mWidgets;

    public WidgetsListAdapter(Context context, WidgetsModel widgets) {
        mContext = context;
        mWidgets = widgets;
    }

    @Override
    public int getItemCount() {
        return mWidgets.getPackageSize();
    }

    /** Every row has the same height. */
    public int getItemHeight(int position) {
        // position is not used; the value is widgets_row_height in pixels.
        return mContext.getResources().getDimensionPixelSize(R.dimen.widgets_row_height);
    }

    @Override
    public WidgetsRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WidgetsRowViewHolder((ViewGroup) LayoutInflater.from(mContext)
                .inflate(R.layout.widgets_list_row_view, parent, false));
    }

    @Override
    public void onBindViewHolder(WidgetsRowViewHolder holder, int position) {
        holder.title.setText(mWidgets.getPackageItemInfo(position).title);
        // Holders are recycled, so the cells left from the package bound before are cleared first;
        // cells are rebuilt on every bind, never reused.
        holder.cellContainer.removeAllViews();
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.widgets_preview_size);
        // There is one cell per widget, in the order getSortedWidgets gives. Each cell is a square
        // preview of widgets_preview_size over a single-line label.
        for (AppWidgetProviderInfo info : mWidgets.getSortedWidgets(position)) {
            LinearLayout cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView preview = new ImageView(mContext);
            Drawable d = info.loadPreviewImage(mContext, DisplayMetrics.DENSITY_DEVICE_STABLE);
            // A provider with no preview image shows its icon instead.
            preview.setImageDrawable(d != null ? d : info.loadIcon(mContext, DisplayMetrics.DENSITY_DEVICE_STABLE));
            preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            cell.addView(preview, new LinearLayout.LayoutParams(size, size));
            TextView label = new TextView(mContext);
            label.setText(info.loadLabel(mContext.getPackageManager()));
            label.setTextColor(0xFFFFFFFF);
            label.setMaxLines(1);
            cell.addView(label);
            // A tap closes the list and adds the widget as the panel's preview tap does.
            cell.setOnClickListener(v -> {
                ((Launcher) mContext).showWidgetsView(false);
                ((EditModePagedView) ((Launcher) mContext).findViewById(R.id.edit_mode_paged_view)).onWidgetClick(info);
            });
            holder.cellContainer.addView(cell);
        }
    }
}
