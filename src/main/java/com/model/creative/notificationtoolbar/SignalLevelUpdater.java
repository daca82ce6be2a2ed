/*
 * Runs on the center view's worker handler, posted by SignalStrengthListener once per change, and
 * writes the converted value into the shared signalLevel field.
 */
package com.model.creative.notificationtoolbar;

import android.telephony.SignalStrength;

import com.model.creative.launcher.Utilities;

/**
 * Turns one SignalStrength snapshot into the view's signalLevel.
 */
final class SignalLevelUpdater implements Runnable {

    // Enclosing class
    private final SignalStrengthListener listener;
    private final SignalStrength strength;

    SignalLevelUpdater(SignalStrengthListener listener, SignalStrength strength) {
        this.listener = listener;
        this.strength = strength;
    }

    @Override
    public void run() {
        try {
            if (Utilities.ATLEAST_MARSHMALLOW) {
                // The 0 to 4 level maps as 0→2, 1→9, 2→19, 3→29 and 4→39, and any other level
                // becomes -1. Example: level 3 stores 29.
                int signalLevel = strength.getLevel();
                switch (signalLevel) {
                    case 0:
                        listener.centerView.signalLevel =  2;
                        break;
                    case 1:
                        listener.centerView.signalLevel =  9;
                        break;
                    case 2:
                        listener.centerView.signalLevel =  19;
                        break;
                    case 3:
                        listener.centerView.signalLevel =  29;
                        break;
                    case 4:
                        listener.centerView.signalLevel =  39;
                        break;
                    default:
                        listener.centerView.signalLevel =  -1;
                }
            } else {
                // Before Marshmallow the raw GSM value is stored unchanged, so signalLevel holds
                // values on a different scale depending on the platform version.
                listener.centerView.signalLevel =  strength.getGsmSignalStrength();
            }
        } catch (Exception ex) {
            // An exception is only logged, and signalLevel keeps its previous value.
            ex.printStackTrace();
        }
    }
}
