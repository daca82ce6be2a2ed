// TEMP placeholder, owned by #15
package com.launcher.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class KKStoreTabHostActivity extends Activity {
    public static void launch(Context context, String tab, int page, boolean fromWidget) {
        context.startActivity(new Intent(context, KKStoreTabHostActivity.class).putExtra("tab", tab));
    }
}
