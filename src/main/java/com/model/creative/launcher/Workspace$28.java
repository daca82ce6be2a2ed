/*
 * ItemOperator for the shortcut pass of a badge update. For each shortcut icon whose package
 * matches packageName, it stores a badge with the given notification count and redraws that icon's
 * badge. Each matched item's container id is added to folderIds, so a folder pass can refresh the
 * folders that hold them.
 */
package com.model.creative.launcher;

import android.view.View;

import com.model.creative.launcher.notificationbadge.badge.BadgeInfo;
import com.model.creative.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;

final class Workspace$28 implements Workspace.ItemOperator {
	final Workspace workspace;
	final PackageKey packageKey;
	final String packageName;
	final int count;
	final HashSet folderIds;

	Workspace$28(Workspace workspace, PackageKey packageKey, String packageName, int count,
				 HashSet folderIds) {
		this.workspace = workspace;
		this.packageKey = packageKey;
		this.packageName = packageName;
		this.count = count;
		this.folderIds = folderIds;
	}

	@Override
	public final boolean evaluate(ItemInfo info, View v) {
		if (info instanceof ShortcutInfo && v instanceof BubbleTextView && packageKey
				.updateFromItemInfo(info) && packageName.equals(
				packageKey.mPackageName)) {
			// packageKey is refilled from every item checked, so the stored entry gets its own
			// freshly built key.
			PackageKey key = new PackageKey(null);
			key.updateFromItemInfo(info);
			BadgeInfo badgeInfo = new BadgeInfo();
			badgeInfo.setNotificationCount(count);
			workspace.mLauncher.getBadgeDataProvider().putBadgeInfo(key, badgeInfo);
			((BubbleTextView) v).applyBadgeState(info, true);
			folderIds.add(info.container);
		}
		// Returns false for every item.
		return false;
	}
}
