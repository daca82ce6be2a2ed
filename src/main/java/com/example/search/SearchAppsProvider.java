package com.example.search;

import com.example.search.model.SearchItem;

import java.util.ArrayList;

/**
 * Implemented by the host application to hand the search screen the installed apps.
 */
public interface SearchAppsProvider {

    /**
     * Called once per SearchActivity creation; the screen copies the returned list, so later
     * changes to it are not seen.
     */
    ArrayList<SearchItem> getAllApps();
}
