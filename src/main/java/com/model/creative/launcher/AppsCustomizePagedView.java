package com.model.creative.launcher;

/**
 * The all-apps drawer's paged content.
 */
public class AppsCustomizePagedView {
    /** When true the launcher has no all-apps drawer. */
    public static boolean DISABLE_ALL_APPS = false;

    /** Lays the drawer's apps out again after they changed. */
    public void refreshAppsView() {
    }
}
