/*
 * Gson TypeToken that captures the generic type ArrayList<App>, so Gson gets the full list type
 * despite erasure; it also keeps a HiddenAppsLoader reference.
 */
package com.model.creative.launcher;

import com.google.gson.reflect.TypeToken;
import com.model.creative.launcher.hideapps.App;

import java.util.ArrayList;

final class AppListTypeToken extends TypeToken<ArrayList<App>> {
    AppListTypeToken(HiddenAppsLoader hiddenAppsLoader) {
        this.loader = hiddenAppsLoader;
    }
    final HiddenAppsLoader loader;
}
