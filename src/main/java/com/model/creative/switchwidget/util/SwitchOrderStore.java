/*
 * Loads and saves, for each index, the order of switch names in the "switch_order" preferences.
 * The order is kept as a comma-separated string under the index's decimal key, and SwitchFactory
 * can turn each name into a switch.
 */
package com.model.creative.switchwidget.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public final class SwitchOrderStore {
	public static List<String> loadOrder(Context context, int index) {
    	SharedPreferences prefs = context.getSharedPreferences("switch_order", Context.MODE_MULTI_PROCESS);
    	List<String> action = new ArrayList<String>();
    	String info = prefs.getString(String.valueOf(index), "");
		// A missing or empty entry gives the default order of eleven names. Saving an empty list
		// therefore loads back as this default rather than as no switches.
		if (info == null || info.equals("")) {
			action.add("Wifi");
			action.add("Data");
			action.add("Sound");
			action.add("Brightness");
			action.add("AirPlane");
			action.add("Bluetooth");
			action.add("Tiltlock");
			action.add("FlashLight");
			action.add("GPS");
			action.add("ScreenTimeout");
			action.add("Autosync");
		} else {
    	// Names are not trimmed, so a stored "Wifi, Data" yields " Data", which SwitchFactory does
    	// not match.
    	String[] names = info.split(",");
			for (int i = 0; i < names.length; ++i) {
				action.add(names[i]);
			}
		}
    	return action;
	}

	/** Stores the order under the key index, comma-separated, as loadOrder reads it. */
	public static void saveOrder(Context context, int index, List<String> order) {
		context.getSharedPreferences("switch_order", Context.MODE_MULTI_PROCESS).edit()
				.putString(String.valueOf(index), android.text.TextUtils.join(",", order)).apply();
	}

}
