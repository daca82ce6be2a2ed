/*
 * ItemOperator that rebuilds the badge of each folder icon whose id is in folderIds. It uses the
 * current badge entries of every shortcut inside the folder. Unlike Workspace$29, it stores no new
 * counts, so it only reflects entries already in the provider.
 */
package com.model.creative.launcher;

import android.view.View;

import com.model.creative.launcher.notificationbadge.badge.FolderBadgeInfo;

import java.util.HashSet;

final class Workspace$31 implements Workspace.ItemOperator {
	final Workspace workspace;
	final HashSet folderIds;

	Workspace$31(Workspace workspace, HashSet folderIds) {
		this.workspace = workspace;
		this.folderIds = folderIds;
	}

	@Override
	public final boolean evaluate(ItemInfo info, View v) {
		if (info instanceof FolderInfo) {
			if (folderIds.contains(
					((FolderInfo) info).id) && v instanceof FolderIcon) {
				FolderBadgeInfo folderBadgeInfo = new FolderBadgeInfo();
				for (ShortcutInfo shortcutInfo :
						((FolderInfo) info).contents) {
					folderBadgeInfo.addBadgeInfo(workspace.mLauncher
							.getBadgeDataProvider().getBadgeInfoForItem(shortcutInfo));
				}
				((FolderIcon) v).setBadgeInfo(folderBadgeInfo);
			}
		}
		return false;
	}
}
