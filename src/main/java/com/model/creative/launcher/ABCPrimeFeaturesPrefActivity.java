/*
 * Builds the Prime features screen in code: a text block from R.string.prime_features_list above
 * an Upgrade button that opens MyIncentiveActivity.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.creative.ad.MyIncentiveActivity;

/** The settings' Prime features screen: what Prime brings, and Upgrade to the purchase screen. */
public class ABCPrimeFeaturesPrefActivity extends Activity {
    /**
     * Launches through the Context it is given, so any activity can open the screen with one call.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ABCPrimeFeaturesPrefActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.prime_features_title);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // setPadding takes pixels, so the inset is 48 px on every side whatever the screen
        // density.
        root.setPadding(48, 48, 48, 48);
        TextView features = new TextView(this);
        features.setText(R.string.prime_features_list);
        Button upgrade = new Button(this);
        upgrade.setText(R.string.prime_prompt_upgrade);
        // The purchase screen opens on top, and Back returns here.
        upgrade.setOnClickListener(v -> startActivity(new Intent(this, MyIncentiveActivity.class)));
        root.addView(features);
        root.addView(upgrade);
        setContentView(root);
    }
}
