// TEMP placeholder, owned by #15
package com.launcher.theme.store;

import android.app.Activity;

public class WallpaperSetActivity extends Activity {
}
