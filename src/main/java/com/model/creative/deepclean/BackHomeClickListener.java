/*
 * Leaves the clean screen by sending a back press to the fragment's host activity.
 */
package com.model.creative.deepclean;

import android.view.View;

final class BackHomeClickListener implements View.OnClickListener {
    final CleanFragment fragment;
    BackHomeClickListener(CleanFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        fragment.activity.onBackPressed();
    }
}
