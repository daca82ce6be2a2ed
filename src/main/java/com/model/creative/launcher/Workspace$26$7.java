/*
 * Gson TypeToken that captures the generic type ArrayList<App>, so a JSON array can be read as App
 * objects.
 */
package com.model.creative.launcher;

import com.google.gson.reflect.TypeToken;
import com.model.creative.launcher.hideapps.App;

import java.util.ArrayList;

final class Workspace$26$7 extends TypeToken<ArrayList<App>> {
	final Workspace$26 parent;

	Workspace$26$7(Workspace$26 parent) {
		this.parent = parent;
	}
}
