/*
 * Runs when the apps-customize transition animation ends. It sends both views the transition-end
 * call and sets the tab container background alpha. It then uses the drawer background setting to
 * choose the reveal view's visibility and whether page backgrounds show. Finally it resets the
 * layer types, hides the search bar and clears the launcher's state animation, in that order.
 */
package com.model.creative.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.model.creative.launcher.setting.data.SettingData;
import com.reveal.widget.RevealBackgroundView;

final class Launcher$82 extends AnimatorListenerAdapter {
final Launcher launcher;
final View fromView;
final AppsCustomizeTabHost toView;
/**
 * Background of the tab container. When it is null, the alpha step is skipped.
 */
final Drawable tabContainerBg;
final RevealBackgroundView revealView;
final View page;
final View content;
final AppsCustomizePagedView pagedViewContent;

         Launcher$82(Launcher launcher, View fromView, AppsCustomizeTabHost toView, Drawable tabContainerBg, RevealBackgroundView revealView, View page, View content, AppsCustomizePagedView pagedViewContent) {
        super();
        this.launcher = launcher;
        this.fromView = fromView;
        this.toView = toView;
        this.tabContainerBg = tabContainerBg;
        this.revealView = revealView;
        this.page = page;
        this.content = content;
        this.pagedViewContent = pagedViewContent;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.launcher.dispatchOnLauncherTransitionEnd(this.fromView, true, false);
        this.launcher.dispatchOnLauncherTransitionEnd(this.toView, true, false);
        if (this.tabContainerBg != null) {
            // The alpha is picked by comparing two fixed package-name strings. Alpha runs from 0,
            // fully hidden, to 255, fully shown.
            if (TextUtils.equals("com.launcher.gsl", "com.model.creative.launcher")) {
                this.tabContainerBg.setAlpha(0);
            } else {
                this.tabContainerBg.setAlpha(255);
            }
        }
        // The setting is matched exactly, so only the value "Blur wallpaper" counts as blur.
        boolean blurWallpaper = SettingData.getDrawerBgColorStyle(this.launcher).equals("Blur wallpaper");
        // The reveal view's visibility changes only when isCircle is set. Otherwise it keeps the
        // visibility it had during the animation.
        if (Launcher.isCircle) {
            if (blurWallpaper) {
                this.revealView.setVisibility(View.VISIBLE);
            } else {
                this.revealView.setVisibility(View.INVISIBLE);
            }
        }
        // LAYER_TYPE_NONE drops the layers used during the animation.
        this.revealView.setLayerType(View.LAYER_TYPE_NONE, null);
        // page and content may be null and are then skipped. revealView and pagedViewContent are
        // used without a check, so they must be non-null.
        if (this.page != null) {
            this.page.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        if (this.content != null) {
            this.content.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        if (this.content != null) {
            this.content.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        // With blur, the page backgrounds are hidden; with any other setting, they are shown.
        if (blurWallpaper) {
            this.pagedViewContent.setPageBackgroundsVisible(false);
        } else {
            this.pagedViewContent.setPageBackgroundsVisible(true);
        }
        if (this.launcher.mSearchDropTargetBar != null) {
            this.launcher.mSearchDropTargetBar.hideSearchBar();
        }
        // The state animation is cleared only after all the view updates above.
        Launcher.clearStateAnimation(this.launcher);
    }
}
