/*
 * Click handler on the popup's inflated main view; it dismisses the popup unless
 * clickBlankNotClose, read at construction, is set.
 */
package com.model.creative.ad;

import android.view.View;

final class PopupClickListener implements View.OnClickListener {

    final PopupAdView popupAdView;

    PopupClickListener(PopupAdView popupAdView) {
        this.popupAdView = popupAdView;
    }

    @Override
    public void onClick(View v) {
        if (!popupAdView.clickBlankNotClose)
            popupAdView.dismiss();
    }
}
