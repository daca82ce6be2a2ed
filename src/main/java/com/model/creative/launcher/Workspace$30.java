/*
 * ItemOperator that redraws the badge of each shortcut icon whose package key is in updateBadges.
 * It records each such shortcut's container id in folderIds for a later folder pass such as
 * Workspace$31. It writes no badge data itself.
 */
package com.model.creative.launcher;

import android.view.View;

import com.model.creative.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;
import java.util.Set;

final class Workspace$30 implements Workspace.ItemOperator {
	final Workspace workspace;
	final PackageKey packageKey;
	final Set updateBadges;
	final HashSet folderIds;

	Workspace$30(Workspace workspace, PackageKey packageKey, Set updateBadges,
				 HashSet folderIds) {
		this.workspace = workspace;
		this.packageKey = packageKey;
		this.updateBadges = updateBadges;
		this.folderIds = folderIds;
	}

	@Override
	public final boolean evaluate(ItemInfo info, View v) {
		// packageKey is refilled from info before the set lookup; if updateFromItemInfo returns
		// false, the item is skipped.
		if (info instanceof ShortcutInfo && v instanceof BubbleTextView && packageKey
				.updateFromItemInfo(info) && updateBadges.contains(packageKey)) {
			((BubbleTextView) v).applyBadgeState(info, true);
			folderIds.add(info.container);
		}
		// Returns false for every item.
		return false;
	}
}
