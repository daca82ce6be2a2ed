/*
 * Backs the cleaner's RecyclerView of apps, each with a check box. mApps and mChecked are parallel
 * lists matched by index, and setApps resets both. Binding wires each check box to write its state
 * back into mChecked and to tell an optional listener. init must run before the first row is
 * created, since that is where the inflater comes from.
 */
package com.battery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.battery.model.AppInfo;
import com.model.creative.launcher.R;

import java.util.ArrayList;
import java.util.List;

/** The cleaner's app rows: icon, name and a check box, all checked when the list is set. */
public class CleanAppAdapter extends RecyclerView.Adapter<CleanAppAdapter.Holder> {

    /**
     * Told with the adapter position and new state each time the user checks or unchecks a row.
     */
    public interface OnItemCheckedListener {
        void onItemChecked(int position, boolean checked);
    }

    private final Context mContext;
    /**
     * Null until init runs; onCreateViewHolder would fail without it.
     */
    private LayoutInflater mInflater;
    private final List<AppInfo> mApps = new ArrayList<>();
    /**
     * One flag per entry of mApps, at the same index.
     */
    private final List<Boolean> mChecked = new ArrayList<>();
    private OnItemCheckedListener mListener;

    public CleanAppAdapter(Context context) {
        mContext = context;
    }

    public void init() {
        mInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        mListener = listener;
    }

    /** Shows a copy of the list, every app checked. */
    public void setApps(List<AppInfo> apps) {
        // setApps does not notify the RecyclerView, so the caller refreshes it afterwards.
        mApps.clear();
        mApps.addAll(apps);
        mChecked.clear();
        for (int i = 0; i < mApps.size(); i++) {
            mChecked.add(true);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(mInflater.inflate(R.layout.clean_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        AppInfo app = mApps.get(position);
        holder.icon.setImageDrawable(app.icon);
        holder.label.setText(app.label);
        // Removes the previous binding's listener first, so setting the recycled box's state does
        // not write into another row's flag.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(mChecked.get(position));
        holder.check.setOnCheckedChangeListener((button, checked) -> {
            // The position is read at click time, not bind time, so it stays right after items
            // move; a holder that is being removed gives NO_POSITION and is ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            mChecked.set(pos, checked);
            if (mListener != null) {
                mListener.onItemChecked(pos, checked);
            }
        });
        // A tap anywhere on the row toggles the box, which goes through the listener above.
        holder.itemView.setOnClickListener(v -> holder.check.toggle());
    }

    @Override
    public int getItemCount() {
        return mApps.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;
        final CheckBox check;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.clean_app_icon);
            label = view.findViewById(R.id.clean_app_label);
            check = view.findViewById(R.id.clean_app_check);
        }
    }
}
