/*
 * ItemOperator for the folder pass of a badge update. It acts only on folder icons whose id is
 * already in folderIds, filled earlier as Workspace$28 does. Inside each such folder, shortcuts
 * whose package matches packageName get a badge with the given count. The folder's badge is then
 * rebuilt from its shortcuts' current entries. Folders not in the set are left unchanged.
 */
package com.model.creative.launcher;

import android.view.View;

import com.model.creative.launcher.notificationbadge.badge.BadgeInfo;
import com.model.creative.launcher.notificationbadge.badge.FolderBadgeInfo;
import com.model.creative.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;

final class Workspace$29 implements Workspace.ItemOperator {
	final Workspace workspace;
	final HashSet folderIds;
	final PackageKey packageKey;
	final String packageName;
	final int count;

	Workspace$29(Workspace workspace, HashSet folderIds, PackageKey packageKey, String packageName,
				 int count) {
		this.workspace = workspace;
		this.folderIds = folderIds;
		this.packageKey = packageKey;
		this.packageName = packageName;
		this.count = count;
	}

	@Override
	public final boolean evaluate(ItemInfo info, View v) {
		if (info instanceof FolderInfo) {
			if (folderIds.contains(
					((FolderInfo) info).id) && v instanceof FolderIcon) {
				FolderBadgeInfo folderBadgeInfo = new FolderBadgeInfo();
				for (ShortcutInfo shortcutInfo :
						((FolderInfo) info).contents) {
					// packageKey is a scratch key, refilled from each shortcut before its package
					// name is compared.
					if (packageKey
							.updateFromItemInfo(shortcutInfo) && packageName.equals(packageKey.mPackageName)) {
						PackageKey key = new PackageKey(null);
						key.updateFromItemInfo(shortcutInfo);
						BadgeInfo badgeInfo = new BadgeInfo();
						badgeInfo.setNotificationCount(count);
						workspace.mLauncher.getBadgeDataProvider()
								.putBadgeInfo(key, badgeInfo);
					}

					// Every shortcut in the folder is added, matched or not, so the folder badge
					// covers the whole folder and not just this package.
					folderBadgeInfo.addBadgeInfo(workspace.mLauncher
							.getBadgeDataProvider().getBadgeInfoForItem(shortcutInfo));
				}
				((FolderIcon) v).setBadgeInfo(folderBadgeInfo);
			}
		}
		// Returns false for every item, folder or not.
		return false;
	}
}
