/*
 * A bare View with only the code constructor, so it draws nothing itself and cannot be inflated
 * from XML, which needs the two-argument constructor.
 */
package com.charging.views;

import android.content.Context;
import android.view.View;

/**
 * The ad recommendation view of the charging module. BaseActivity removes it on Back when the
 * sliding menu shows it outside a list.
 */
public class FacebookAdRecommendView extends View {

    public FacebookAdRecommendView(Context context) {
        super(context);
    }
}
