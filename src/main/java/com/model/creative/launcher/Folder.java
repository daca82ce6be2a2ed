package com.model.creative.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The open view of a folder. For now it only carries the folder it stands for.
 */
public class Folder extends LinearLayout {

    public FolderInfo mInfo;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
