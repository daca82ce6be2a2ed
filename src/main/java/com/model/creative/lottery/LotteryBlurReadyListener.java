/*
 * After a load finishes, blurs the bitmap shown in the activity's theme preview into the wallpaper
 * preview, reveals that preview and marks a result as ready so the spin can stop.
 */
package com.model.creative.lottery;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.loader.callback.LoadCallback;
import com.model.creative.blurfilter.BitmapBlur;

final class LotteryBlurReadyListener implements LoadCallback {
    final LotteryActivity activity;

    LotteryBlurReadyListener(LotteryActivity lotteryActivity) {
        this.activity = lotteryActivity;
    }

    @Override
    public final void onLoaded() {
        if (this.activity.themePreview.getDrawable() != null) {
            // The preview's drawable must be a BitmapDrawable for this cast to succeed.
            Bitmap bitmap = ((BitmapDrawable)this.activity.themePreview.getDrawable()).getBitmap();
            if (bitmap != null) {
                BitmapBlur.blur(bitmap, this.activity.wallpaperPreview);
                this.activity.wallpaperPreview.setVisibility(View.VISIBLE);
                this.activity.isDefaultResult = true;
            }
        }
    }
}
