/*
 * Handles the close click. It hides the ad's three child views and refreshes the shared display
 * countdown from ChargingVersionService. It then tells the ad item of the last shown placement
 * that it was closed.
 */
package com.model.creative.ad;

import android.view.View;

import com.lib.ch.ChargingVersionService;
import com.garnolia.ad.AdItem;
import com.garnolia.ad.AdManager;

final class ContainerCloseListener implements View.OnClickListener {
    final AllAppsSponsorContainer container;

    ContainerCloseListener(AllAppsSponsorContainer container) {
        this.container = container;
    }

    @Override
    public final void onClick(View v) {
        // Only the children are hidden; the container itself stays VISIBLE, so later showAd calls
        // keep skipping the ad lookup.
        container.templateView.setVisibility(View.GONE);
        container.dividerLine.setVisibility(View.GONE);
        container.closeButton.setVisibility(View.GONE);

        AllAppsSponsorContainer.displayCountDown = ChargingVersionService.getDrawerAdMobDisplayCountDown(container.getContext());

        // placementId stays null until a showAd succeeds; if the lookup returns no item, onClose
        // is skipped.
        AdItem ai = AdManager.getInstance(container.getContext()).getAdForPlace(container.getContext(), AllAppsSponsorContainer.placementId);
        if(ai != null) {
            ai.onClose(container.getContext());
        }
    }
}
