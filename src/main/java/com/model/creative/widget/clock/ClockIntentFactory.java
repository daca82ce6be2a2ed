// TEMP placeholder, owned by #9
package com.model.creative.widget.clock;

import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;

public final class ClockIntentFactory {
    public static Intent getClockIntent(Context context) {
        return new Intent(AlarmClock.ACTION_SHOW_ALARMS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
