/*
 * Builds the long-press menu in code on each call to show. It takes the component from the item's
 * intent and makes a rounded white column of two text rows, bound to the package's
 * details-settings intent and its delete intent. The column is shown in a focusable PopupWindow
 * below the anchor. The window is kept so that dismiss can close it, and each row closes it after
 * starting its intent.
 */
package com.model.creative.launcher;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The menu a long press on an app icon opens beside it: the app's info page, or uninstalling
 * the app.
 */
public final class QuickAction {

    private final Launcher mLauncher;
    private final View mAnchor;
    private final ItemInfo mInfo;
    /**
     * The field stays null until show gets past its checks, so dismiss does nothing before then.
     */
    private PopupWindow mWindow;

    public QuickAction(Launcher launcher, View anchor, ItemInfo info) {
        mLauncher = launcher;
        mAnchor = anchor;
        mInfo = info;
    }

    /** Opens the menu at the icon; an item that stands for no app has no menu. */
    public void show() {
        Intent intent = mInfo.getIntent();
        ComponentName component = intent != null ? intent.getComponent() : null;
        // With no component there is nothing to show info for or uninstall. A detached anchor has
        // no window token, and showing a popup needs one.
        if (component == null || mAnchor.getWindowToken() == null) {
            return;
        }
        // A package-scheme URI naming the app, which is the form both the details-settings intent
        // and the delete intent take.
        Uri packageUri = Uri.fromParts("package", component.getPackageName(), null);

        // One 12 dp unit sizes everything. At density 2 it is 24 px, which gives 12 px of column
        // padding, a 24 px corner radius, and rows padded 48 px sideways and 24 px vertically.
        int padding = Utilities.pxFromDp(12, mLauncher.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(mLauncher);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(0, padding / 2, 0, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(padding);
        content.setBackground(background);
        addAction(content, R.string.quick_action_app_info,
                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri), padding);
        addAction(content, R.string.quick_action_uninstall,
                new Intent(Intent.ACTION_DELETE, packageUri), padding);

        // Focusable, so the window takes key input and closes on back. Outside touch is turned on
        // so that a tap elsewhere closes it.
        mWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The transparent window background lets the rounded corners of the white content show.
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setOutsideTouchable(true);
        mWindow.showAsDropDown(mAnchor);
    }

    /** Closes the menu, when it is open. */
    public void dismiss() {
        if (mWindow != null) {
            mWindow.dismiss();
        }
    }

    private void addAction(LinearLayout content, int label, Intent intent, int padding) {
        TextView action = new TextView(mLauncher);
        action.setText(label);
        action.setTextColor(Color.BLACK);
        action.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        action.setPadding(padding * 2, padding, padding * 2, padding);
        action.setOnClickListener(v -> {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mLauncher.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no activity can take the intent, a short toast is shown instead of a crash.
                Toast.makeText(mLauncher, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
            // mWindow is always set by the time a row can be tapped, because the rows are only
            // visible inside the window that show assigns before showing it.
            mWindow.dismiss();
        });
        content.addView(action);
    }
}
