// TEMP placeholder, owned by #15
package com.model.creative.deepclean;

import android.app.Activity;
import android.content.Intent;

public class DeepCleanActivity extends Activity {
    public static void startFrom(Activity activity) {
        activity.startActivity(new Intent(activity, DeepCleanActivity.class));
    }
}
