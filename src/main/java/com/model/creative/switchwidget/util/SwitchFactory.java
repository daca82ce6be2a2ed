/*
 * Maps a switch action name to a new switch instance bound to the given activity, using exact,
 * case-sensitive string matches. Each of the eleven names in SwitchOrderStore's default order has
 * a case here, so a default order list can be turned into switches name by name.
 */
package com.model.creative.switchwidget.util;

import android.app.Activity;

import com.model.creative.switchwidget.SwitchAction;
import com.model.creative.switchwidget.toggles.AirplaneSwitch;
import com.model.creative.switchwidget.toggles.AutosyncSwitch;
import com.model.creative.switchwidget.toggles.BluetoothSwitch;
import com.model.creative.switchwidget.toggles.BrightnessSwitch;
import com.model.creative.switchwidget.toggles.DataSwitch;
import com.model.creative.switchwidget.toggles.FlashlightSwitch;
import com.model.creative.switchwidget.toggles.GpsSwitch;
import com.model.creative.switchwidget.toggles.ScreenTimeoutSwitch;
import com.model.creative.switchwidget.toggles.SoundSwitch;
import com.model.creative.switchwidget.toggles.TiltlockSwitch;
import com.model.creative.switchwidget.toggles.WifiSwitch;

public final class SwitchFactory {
	
	/**
	 * action must not be null because equals is called on it. An unknown name, or one with a
	 * different case such as "wifi", falls through to null, so callers must check the result.
	 */
	public static SwitchAction create(Activity context, String action) {
		if (action.equals("AirPlane")) {
			return new AirplaneSwitch(context);
		}
	if (action.equals("Data")) {
        return new DataSwitch(context);
    }
	if (action.equals("Autosync")) {
        return new AutosyncSwitch(context);
    }
		if (action.equals("Bluetooth")) {
			return new BluetoothSwitch(context);
		}
		if (action.equals("Brightness")) {
			return new BrightnessSwitch(context);
		}
		if (action.equals("FlashLight")) {
			return new FlashlightSwitch(context);
		}
		if (action.equals("GPS")) {
			return new GpsSwitch(context);
		}
		if (action.equals("ScreenTimeout")) {
			return new ScreenTimeoutSwitch(context);
		}
		if (action.equals("Sound")) {
			return new SoundSwitch(context);
		}
		if (action.equals("Tiltlock")) {
			return new TiltlockSwitch(context);
		}
		if (action.equals("Wifi")) {
			return new WifiSwitch(context);
		}
		return null;
	}

}
