// TEMP placeholder, owned by #13
package com.model.creative.launcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LauncherService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
