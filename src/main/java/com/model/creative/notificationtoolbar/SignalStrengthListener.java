/*
 * Each signal strength callback creates one SignalLevelUpdater that holds that snapshot.
 * centerView is package-visible so the updater can reach signalLevel through this listener.
 */
package com.model.creative.notificationtoolbar;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

// Hand signal strength changes to the worker handler
final class SignalStrengthListener extends PhoneStateListener {

    // Enclosing class
    final NotificationCenterView centerView;

    SignalStrengthListener(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        // Posting means signalLevel is updated on the worker handler's thread, in callback order.
        centerView.workerHandler.post(new SignalLevelUpdater(this, signalStrength));
    }

}
