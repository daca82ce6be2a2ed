package com.model.creative.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The open view of a folder. For now it carries the folder it stands for and its apps' icons.
 */
public class Folder extends LinearLayout {

    public FolderInfo mInfo;

    private final HashMap<ShortcutInfo, View> mItemViews = new HashMap<ShortcutInfo, View>();

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The icons of the folder's apps, in the order of its contents; each app's icon is made once. */
    public ArrayList<View> getItemsInReadingOrder() {
        ArrayList<View> items = new ArrayList<View>();
        for (ShortcutInfo info : mInfo.contents) {
            View view = mItemViews.get(info);
            if (view == null) {
                view = ((Launcher) getContext()).createShortcut(this, info);
                mItemViews.put(info, view);
            }
            items.add(view);
        }
        mItemViews.keySet().retainAll(mInfo.contents);
        return items;
    }
}
