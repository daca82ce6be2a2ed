/*
 * confirmRemove picks the path. The dialog path first calls deferDropCompleted on the workspace so
 * that the end of the drag waits, and its dismiss listener shows the icon again and posts
 * DeferredStateRunnable. The iOS path leaves the drag alone and shares a one-element flag between
 * the Undo and dismiss listeners. removeDraggedItem is static and takes the Workspace$26, so any
 * listener object holding one can run the whole removal, which ends with removeFromHiddenApps and
 * stripEmptyScreens. The hidden-apps list is read from SettingData as JSON, changed, and written
 * back whole.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.hideapps.App;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.widget.HotseatCellLayout;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The removal of an item dropped on the Remove target. Its view stays hidden meanwhile. Normally
 * a dialog asks first (Workspace$26$2 removes, Workspace$26$3 keeps it); the drag is finished only
 * when the dialog closes. In iOS mode the item goes at once with an "Undo" popup: Undo
 * (Workspace$26$5) keeps it, otherwise the removal is done when the popup closes
 * (Workspace$26$4), after 3 s (Workspace$26$6).
 */
final class Workspace$26 {
    private static final long UNDO_TIMEOUT = 3000;

    final Workspace workspace;
    final ItemInfo info;

    Workspace$26(Workspace workspace, ItemInfo info) {
        this.workspace = workspace;
        this.info = info;
    }

    void confirmRemove(View anchorView, DropTarget.DragObject d) {
        // A null title becomes an empty label, so the formatted messages never read "null".
        CharSequence label = info.title != null ? info.title : "";
        if (Utilities.IS_IOS_LAUNCHER) {
            showUndoPopup(anchorView, d, label);
            return;
        }
        Context context = workspace.getContext();
        // From here on, onDropCompleted is parked in the workspace instead of running, so the
        // hidden icon is not slid back into place while the dialog is up.
        workspace.deferDropCompleted();
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.remove_item_title)
                .setMessage(context.getString(R.string.remove_item_message, label))
                .setPositiveButton(R.string.remove_item_confirm,
                        new Workspace$26$2(this, anchorView, d, dialog))
                .setNegativeButton(R.string.remove_item_cancel, new Workspace$26$3(this, dialog))
                .setOnDismissListener(dialogInterface -> {
                    // Closed without removing: the icon shows again.
                    if (anchorView.getParent() != null) {
                        // Only reached for a view still on a page; one already taken off by
                        // removeDraggedItem has no parent and stays as it is.
                        anchorView.setVisibility(View.VISIBLE);
                    }
                    // Posted, so it runs on a later pass of the main thread, after this dismiss
                    // handling has returned.
                    workspace.post(new DeferredStateRunnable(workspace));
                });
        dialog.show();
    }

    private void showUndoPopup(View anchorView, DropTarget.DragObject d, CharSequence label) {
        Context context = workspace.getContext();
        Resources res = context.getResources();
        int padding = res.getDimensionPixelSize(R.dimen.remove_undo_padding);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setBackgroundResource(R.drawable.remove_undo_background);
        // The vertical padding is half the horizontal padding.
        content.setPadding(padding, padding / 2, padding, padding / 2);
        TextView message = new TextView(context);
        message.setText(context.getString(R.string.remove_item_removed, label));
        message.setTextColor(Color.WHITE);
        content.addView(message);
        TextView undo = new TextView(context);
        undo.setText(R.string.remove_item_undo);
        undo.setTextColor(0xFF80CBC4);
        undo.setTypeface(Typeface.DEFAULT_BOLD);
        undo.setPadding(padding, 0, 0, 0);
        content.addView(undo);

        // Not focusable, so key focus stays with the launcher window and touches outside the popup
        // still reach it.
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // One mutable flag shared by reference between the Undo listener and the dismiss listener;
        // it starts true, so a dismissal without Undo goes on with the removal.
        boolean[] ensureRemove = {true};
        undo.setOnClickListener(new Workspace$26$5(this, ensureRemove, anchorView, window));
        window.setOnDismissListener(new Workspace$26$4(this, ensureRemove, content, anchorView, d));
        // Shown over the drag layer, centred at the bottom and raised by
        // remove_undo_bottom_margin.
        window.showAtLocation(workspace.mLauncher.getDragLayer(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                res.getDimensionPixelSize(R.dimen.remove_undo_bottom_margin));
        // Posted on the workspace's queue and not cancelled here, so it runs after UNDO_TIMEOUT
        // whether or not Undo closed the popup first.
        workspace.postDelayed(new Workspace$26$6(this, window), UNDO_TIMEOUT);
    }

    /**
     * Takes the item's view off its page or dock page (the dock page closes the gap) and deletes
     * the item's row; an app is also dropped from the hidden-apps list. False when the view is
     * on no page any more, and nothing is removed.
     */
    static boolean removeDraggedItem(Workspace$26 parent, View anchorView, DropTarget.DragObject d,
            ItemInfo info) {
        Workspace workspace = parent.workspace;
        CellLayout layout = workspace.getParentCellLayoutForView(anchorView);
        // A view found on no page or dock page leaves everything as it was.
        if (layout == null) {
            return false;
        }
        layout.removeView(anchorView);
        // A view that is itself a drop target is also taken off the drag controller's targets, so
        // no later drag is offered to it.
        if (anchorView instanceof DropTarget) {
            workspace.mDragController.removeDropTarget((DropTarget) anchorView);
        }
        // Order matters on the dock: the page first loses a cell, then the new count is saved for
        // this dock page (rows when landscape, columns otherwise), then the remaining icons are
        // packed and their places saved. For example, a 5-column dock goes to 4 columns and saves
        // 4.
        if (layout instanceof HotseatCellLayout) {
            workspace.mReduceInfo = false;
            workspace.removeCellToHotseat();
            long dockId = workspace.mLauncher.getHotseat().getCurLayout().mHotseatScreenId;
            SettingData.setDockIconNum(workspace.getContext(), dockId, workspace.mIsLandscape
                    ? workspace.mHotseatCellLayout.getCountY() : workspace.mHotseatCellLayout.getCountX());
            workspace.updateDockLocationsInDatabase((HotseatCellLayout) layout);
            workspace.mReduceInfo = true;
        }
        LauncherUtils.removeItem(workspace.mLauncher, d, info);
        // The hidden-apps list comes next and stripEmptyScreens last, so a page this item left
        // empty is removed.
        parent.removeFromHiddenApps(info);
        workspace.stripEmptyScreens();
        return true;
    }

    /** Drops the removed app from the hidden-apps list, when it is there. */
    private void removeFromHiddenApps(ItemInfo removed) {
        // Only ShortcutInfo items are matched against the list; folders and widgets return at
        // once.
        if (!(removed instanceof ShortcutInfo)) {
            return;
        }
        Context context = workspace.getContext();
        String json = SettingData.getHideAppsJson(context);
        // With no saved list there is nothing to change.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        Gson gson = new Gson();
        // Gson needs the full generic type, taken from Workspace$26$7, to build App objects rather
        // than plain maps.
        ArrayList<App> apps = gson.fromJson(json, new Workspace$26$7(this).getType());
        // Gson gives null here when the stored JSON is the literal null.
        if (apps == null) {
            return;
        }
        boolean changed = false;
        // The iterator's remove drops every matching entry, duplicates included, without a
        // concurrent-modification error.
        for (Iterator<App> it = apps.iterator(); it.hasNext(); ) {
            if (it.next().equal((ShortcutInfo) removed)) {
                it.remove();
                changed = true;
            }
        }
        // The list is written back only when an entry was dropped.
        if (changed) {
            SettingData.setHideAppsJson(context, gson.toJson(apps));
        }
    }
}
