// TEMP placeholder, owned by #16
package com.model.creative.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ABCPrimeFeaturesPrefActivity extends Activity {
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ABCPrimeFeaturesPrefActivity.class));
    }
}
