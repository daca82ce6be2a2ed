/*
 * Builds a frame with a scrim background, inflates the card layout into it and fills its list with
 * the given apps, each row a text line with the app's icon on the left. Clicks on rows go to the
 * caller's listener, and clicks that reach the frame itself remove it from its parent.
 */
package com.model.creative.launcher.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.model.creative.launcher.AppInfo;
import com.model.creative.launcher.R;

import java.util.List;

/**
 * The apps to open in place of an icon whose app is not installed, on a card over a scrim; with
 * the box checked the icon keeps the chosen app. A tap on the scrim takes it away.
 */
public final class ChooseAppsLayout extends FrameLayout {
    private final ListView mList;
    private final CheckBox mSetDefault;

    public ChooseAppsLayout(Context context, List<AppInfo> apps) {
        super(context);
        setBackgroundResource(R.color.guide_scrim);
        // Attached to this frame, so the layout's views become its children and findViewById finds
        // them.
        LayoutInflater.from(context).inflate(R.layout.choose_apps_layout, this, true);
        mList = (ListView) findViewById(R.id.choose_apps_list);
        mSetDefault = (CheckBox) findViewById(R.id.choose_apps_set_default);
        int iconSize = getResources().getDimensionPixelSize(R.dimen.choose_apps_icon_size);
        mList.setAdapter(new ArrayAdapter<AppInfo>(context, android.R.layout.simple_list_item_1, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // simple_list_item_1 is a single TextView, which makes the cast hold; the
                // superclass also reuses convertView.
                TextView row = (TextView) super.getView(position, convertView, parent);
                AppInfo app = getItem(position);
                Drawable icon = new BitmapDrawable(getResources(), app.iconBitmap);
                // setCompoundDrawables uses the bounds as given, so they are set to the icon size
                // here; a 48 px icon gets 16 px of padding below.
                icon.setBounds(0, 0, iconSize, iconSize);
                row.setCompoundDrawables(icon, null, null, null);
                row.setCompoundDrawablePadding(iconSize / 3);
                row.setText(app.title);
                row.setTextColor(Color.BLACK);
                return row;
            }
        });
        // getParent is read at click time, so the frame must still be inside a ViewGroup then.
        setOnClickListener(v -> ((ViewGroup) getParent()).removeView(this));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mList.setOnItemClickListener(listener);
    }

    /** Whether the icon keeps the chosen app. */
    public boolean isSetDefault() {
        return mSetDefault.isChecked();
    }
}
