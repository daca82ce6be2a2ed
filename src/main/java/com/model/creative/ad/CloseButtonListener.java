/*
 * Click handler for the popup's close button; each click dismisses the owning popup with no
 * further check.
 */
package com.model.creative.ad;

import android.view.View;

final class CloseButtonListener implements View.OnClickListener {

    final PopupAdView popupAdView;

    CloseButtonListener(PopupAdView popupAdView) {
        this.popupAdView = popupAdView;
    }

    @Override
    public void onClick(View v) {
        popupAdView.dismiss();
    }
}
