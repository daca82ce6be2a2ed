/*
 * Immutable holder: all three fields are final and set once by the constructor. SearchActivity
 * shows title and icon, starts a copy of intent, and accepts a null icon or title.
 */
package com.example.search.model;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * One entry of the search list: an app's name, icon and the intent that starts it.
 */
public class SearchItem {
    public final CharSequence title;
    public final Intent intent;
    public final Bitmap icon;

    public SearchItem(CharSequence title, Intent intent, Bitmap icon) {
        this.title = title;
        this.intent = intent;
        this.icon = icon;
    }
}
