/*
 * Stand-in for the Facebook Audience Network SDK: AdView, the banner view. It stays empty: a load never
 * fills and the listener gets AdError.NO_FILL on the main thread.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public final class AdView extends RelativeLayout implements Ad {
    private AdListener adListener;

    /**
     * The placement id and size are ignored; no request is made.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        final AdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, AdError.NO_FILL));
        }
    }
}
