// TEMP placeholder, owned by #12
package com.model.creative.launcher.setting.pref;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ABCCommonSecurityAndPrivacyPrefActivity extends Activity {
    public static void startPrefActivity(Context context) {
        context.startActivity(new Intent(context, ABCCommonSecurityAndPrivacyPrefActivity.class));
    }
}
