package com.model.creative.launcher;

import android.animation.AnimatorSet;

final class Launcher$144$1 implements Runnable {
	final /* synthetic */ Launcher$144 this$1;
	final /* synthetic */ AnimatorSet val$anim;

	Launcher$144$1(final Launcher$144 this$1, final AnimatorSet val$anim) {
		this.this$1 = this$1;
		this.val$anim = val$anim;
	}

	@Override
	public final void run() {
		// Snap the folder pager to the icon's page first, then start the pulse animation.
		this.this$1.val$folderPagedView.snapToPage(this.this$1.val$positionFolderPageIndex, 1000);
		this.val$anim.start();
	}
}
