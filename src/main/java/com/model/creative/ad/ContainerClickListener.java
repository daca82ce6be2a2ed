/*
 * Click handler set on the popup's root layout after an ad is shown, only when blank taps may
 * close; it dismisses the popup.
 */
package com.model.creative.ad;

import android.view.View;

final class ContainerClickListener implements View.OnClickListener {
    final PopupAdView popupAdView;

    ContainerClickListener(PopupAdView popupAdView) {
        this.popupAdView = popupAdView;
    }

    @Override
    public void onClick(View v) {
        popupAdView.dismiss();
    }
}
