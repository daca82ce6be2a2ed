/*
 * Sends usage analytics from values kept in SettingData. It first reads the stored first-run
 * record. Once 24 or 168 hours have passed since then, it reports a one-day or seven-day retention
 * event, each sent only once because a flag guards it. When the stored day of year differs from
 * today, it reports the previous day's counters and folder counts and resets those counters. Every
 * run ends by posting mGAEveryDayRunnable again with a three-hour delay.
 */
package com.model.creative.launcher;

import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.net.EventReporter;

import java.util.Calendar;

final class Launcher$2 implements Runnable {
    final Launcher launcher;

    Launcher$2(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        Calendar now = Calendar.getInstance();
        // A null or empty first-run record skips the retention part, and only the daily-counter
        // part below runs.
        String gaFirstRunDayAndHour = SettingData.getGaFirstRunDayAndHour(launcher);
        if (!(gaFirstRunDayAndHour == null || gaFirstRunDayAndHour.isEmpty())) {
            boolean gaIsOneDayRetentionSent = SettingData.getGaIsOneDayRetentionSent(launcher);
            boolean gaIsSevendayRetentionSent = SettingData.getGaIsSevendayRetentionSent(launcher);
            // Once both retention flags are set, the record is no longer parsed.
            if (!(gaIsOneDayRetentionSent && gaIsSevendayRetentionSent)) {
                // Stored as "dayOfYear;hourOfDay;label" of the first run
                String[] parts = gaFirstRunDayAndHour.split(";");
                // Any other shape, such as two parts or an empty label, skips the retention check.
                // A non-numeric day or hour makes parseInt throw NumberFormatException.
                if (parts.length == 3 && parts[0] != null && !parts[0].isEmpty() && parts[1] != null && !parts[1].isEmpty() && parts[2] != null && !parts[2].isEmpty()) {
                    int firstDay = Integer.parseInt(parts[0]);
                    int firstHour = Integer.parseInt(parts[1]);
                    int day = now.get(Calendar.DAY_OF_YEAR);
                    // The day count wraps at year end by adding 365. First run on day 360 at hour
                    // 10 and now day 2 at hour 9 gives day 367 and hours 9 + 7 * 24 = 177. Then
                    // 177 - 10 = 167, so the one-day event is due but the seven-day one is not
                    // yet.
                    if (day - firstDay < 0) {
                        day += 365;
                    }
                    int hours = now.get(Calendar.HOUR_OF_DAY) + ((day - firstDay) * 24);
                    if (!gaIsOneDayRetentionSent && hours - firstHour >= 24) {
                        // Setting the flag keeps this event from being sent on later runs. The
                        // label from the record prefixes the event name.
                        SettingData.setGaIsOneDayRetentionSent(launcher, true);
                        EventReporter.reportEvent(launcher.getApplicationContext(), parts[2] + "__1");
                    }
                    if (!gaIsSevendayRetentionSent && hours - firstHour >= 168) {
                        SettingData.setGaIsSevendayRetentionSent(launcher, true);
                        EventReporter.reportEvent(launcher.getApplicationContext(), parts[2] + "__7");
                    }
                }
            }
        }
        int today = now.get(Calendar.DAY_OF_YEAR);
        int gaAlreadyTrackDate = SettingData.getGaAlreadyTrackDate(launcher);
        // -1 means no day is stored yet, so today is recorded without reporting anything, and the
        // first report comes at the next day change.
        if (gaAlreadyTrackDate == -1) {
            SettingData.setGaAlreadyTrackDate(launcher, today);
        } else if (today != gaAlreadyTrackDate) {
            // Any different day, earlier or later, counts as a new day. Each counter is reported
            // and then reset, so the next report covers one day.
            SettingData.setGaAlreadyTrackDate(launcher, today);
            EventReporter.reportEventWithType(launcher.getApplicationContext(), "everydayOpenAppNumber", "" + SettingData.getGaOnedayOpenappNum(launcher));
            SettingData.setGaOnedayOpenappNumString(launcher, "");
            SettingData.setGaOnedayOpenappNum(launcher, 0);
            // Open times are rounded down to a multiple of ten before reporting, for example 37
            // becomes 30.
            EventReporter.reportEventWithType(launcher.getApplicationContext(), "everydayOpenAppTimes", "" + (SettingData.getGaOnedayOpenappTimes(launcher) / 10) * 10);
            SettingData.setGaOnedayOpenappTimes(launcher, 0);
            EventReporter.reportEventWithType(launcher.getApplicationContext(), "everydayInstallAppNumber", "" + SettingData.getGaOnedayInstallAppTimes(launcher));
            SettingData.setGaOnedayInstallAppTimes(launcher, 0);
            EventReporter.reportEventWithType(launcher.getApplicationContext(), "everydayUnInstallAppNumber", "" + SettingData.getGaOnedayUnistallAppTimes(launcher));
            SettingData.setGaOnedayUninstallAppTimes(launcher, 0);
            EventReporter.reportEventWithType(launcher.getApplicationContext(), "everydayOpenFolder", "" + SettingData.getGaOnedayOpenFolderTimes(launcher));
            SettingData.setGaOnedayOpenFolderTimes(launcher, 0);
            // Desktop folders are all folders in sBgFolders minus those in sAppsFolders, which are
            // reported next as drawer folders.
            EventReporter.reportEventWithType(launcher.getApplicationContext(), "everydayDeskFolderNumber", "" + (LauncherModel.sBgFolders.size() - LauncherModel.sAppsFolders.size()));
            EventReporter.reportEventWithType(launcher.getApplicationContext(), "everydayDrawerFolderNumber", "" + LauncherModel.sAppsFolders.size());
        }
        // 10800000 ms is three hours. This repost happens on every run, whether or not anything
        // was reported.
        this.launcher.mGAEveryDayHandler.postDelayed(this.launcher.mGAEveryDayRunnable, 10800000);
    }
}
