package com.model.creative.launcher;

import android.animation.AnimatorSet;

final class Launcher$145 implements Runnable {
	final /* synthetic */ Launcher this$0;
	final /* synthetic */ AnimatorSet val$anim;
	final /* synthetic */ int val$positionIndex;

	Launcher$145(final Launcher this$0, final int val$positionIndex, final AnimatorSet val$anim) {
		this.this$0 = this$0;
		this.val$positionIndex = val$positionIndex;
		this.val$anim = val$anim;
	}

	@Override
	public final void run() {
        // Snap the workspace to the target page before starting the animation so it plays on that
        // page.
        this.this$0.mWorkspace.snapToPage(this.val$positionIndex, 1000);
		this.val$anim.start();
	}
}
