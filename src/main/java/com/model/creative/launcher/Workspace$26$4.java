package com.model.creative.launcher;

import android.util.MutableInt;
import android.view.View;
import android.widget.PopupWindow;

import com.model.creative.launcher.otherappscreateshortcut.DeepShortcutManager;
import com.model.creative.launcher.otherappscreateshortcut.ShortcutKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs when the removal popup closes. It acts only while ensureRemove[0] is still true, since the
 * cancel button clears it first.
 */
final class Workspace$26$4 implements PopupWindow.OnDismissListener {
	final Workspace$26 parent;
	/**
	 * A one-element array shared with the cancel listener, so both see the same flag.
	 */
	final boolean[] ensureRemove;
	final View view;
	final View anchorView;
	final DropTarget.DragObject dragObject;

	Workspace$26$4(Workspace$26 parent, boolean[] ensureRemove, View view, View anchorView,
				   DropTarget.DragObject dragObject) {
		this.parent = parent;
		this.ensureRemove = ensureRemove;
		this.view = view;
		this.anchorView = anchorView;
		this.dragObject = dragObject;
	}

	@Override
	public final void onDismiss() {
		if (ensureRemove[0]) {
			// If remove the last drag shortcut, unpin dynamic shortcut too
			if (parent.info instanceof ShortcutInfo) {
				ShortcutInfo shortcutInfo = (ShortcutInfo) parent.info;
				// Check whether this is a deep shortcut && whether this is a last one
				if (shortcutInfo.getIntent() != null
						&& shortcutInfo.getIntent().toString().contains("com.model.creative.launcher.DEEP_SHORTCUT")) {
					Map<ShortcutKey, MutableInt> shortcutCountMap = new HashMap<>();
					ShortcutKey key = ShortcutKey.fromItemInfo(shortcutInfo);
					// Counts the model's copies of this deep shortcut, the removed one among them
					for (ItemInfo item : LauncherModel.sBgItemsIdMap.values()) {
						if (item instanceof ShortcutInfo && ((ShortcutInfo) item).getIntent() != null
								&& ((ShortcutInfo) item).getIntent().toString().contains("com.model.creative.launcher.DEEP_SHORTCUT")
								&& key.equals(ShortcutKey.fromItemInfo((ShortcutInfo) item))) {
							shortcutCountMap.computeIfAbsent(key, k -> new MutableInt(0)).value++;
						}
					}
					MutableInt value = shortcutCountMap.get(key);

					boolean isLastShortcut = true;
					if (value != null) {
						// Only if all shortcuts of the same name are removed, unpin it.
						isLastShortcut = --value.value == 0;
					}

					// The shortcut is not unpinned while the same key is still pending in
					// InstallShortcutReceiver.
					boolean isLastDragedShortcut = isLastShortcut && !InstallShortcutReceiver
							.getPendingShortcuts(view.getContext()).contains(key);

					if (isLastDragedShortcut) {// It's the last one, unpin the dynamic shortcut
						DeepShortcutManager.getInstance(view.getContext()).unpinShortcut(key);
					}
				}
			}

			// If removal fails, the hidden view is shown again.
			if (!Workspace$26.removeDraggedItem(parent, anchorView, dragObject, parent.info)) {
				anchorView.setVisibility(View.VISIBLE);
			}
		}
	}
}
