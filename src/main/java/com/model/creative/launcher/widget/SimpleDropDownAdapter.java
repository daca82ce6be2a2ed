/*
 * Adapts a list of DropDownItem for a list-style drop-down, each row a single TextView with its
 * icon at the start edge. The list is held rather than copied, so the caller's later changes show
 * on the next bind. getItemId and isEnabled read straight from the items, so a click's id is the
 * item's own id and disabled rows take no clicks.
 */
package com.model.creative.launcher.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of a SimpleSpinner's drop-down list: an icon and a title each; a disabled row is greyed
 * and takes no tap.
 */
public class SimpleDropDownAdapter extends BaseAdapter {

    /** One row; id is what the spinner's listener switches on. */
    public static class DropDownItem {
        public final int id;
        public final String title;
        public final boolean enabled;
        public final int iconRes;

        public DropDownItem(int id, String title, boolean enabled, int iconRes) {
            this.id = id;
            this.title = title;
            this.enabled = enabled;
            this.iconRes = iconRes;
        }
    }

    private final Context mContext;
    private final List<DropDownItem> mItems;

    public SimpleDropDownAdapter(Context context, List<DropDownItem> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public DropDownItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mItems.get(position).id;
    }

    @Override
    public boolean isEnabled(int position) {
        return mItems.get(position).enabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row arrives as convertView already styled, so only a new row gets padding,
        // text size and colour.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(mContext);
            float density = mContext.getResources().getDisplayMetrics().density;
            // The padding is 12 dp. At density 2.0 that is 24 px top and bottom, 48 px at each
            // side, and 24 px between icon and text.
            int pad = (int) (12 * density);
            row.setPadding(2 * pad, pad, 2 * pad, pad);
            row.setCompoundDrawablePadding(pad);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setTextColor(0xFF212121);
        }
        // Every bind resets text, icon, enabled state and alpha, because a recycled row still
        // holds the previous item's values.
        DropDownItem item = mItems.get(position);
        row.setText(item.title);
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconRes, 0, 0, 0);
        row.setEnabled(item.enabled);
        row.setAlpha(item.enabled ? 1f : 0.4f);
        return row;
    }
}
