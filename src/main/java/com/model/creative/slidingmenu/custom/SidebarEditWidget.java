/*
 * Frame layout that inflates the sidebar_edit layout into itself. The one- and two-argument
 * constructors chain to the three-argument one with null attributes and style 0, so inflation runs
 * once whichever constructor is used.
 */
package com.model.creative.slidingmenu.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.model.creative.launcher.R;

public class SidebarEditWidget extends FrameLayout {
  public SidebarEditWidget(Context context) {
    this(context, null);
  }

  public SidebarEditWidget(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SidebarEditWidget(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.sidebar_edit, this, true);
  }
}
