/*
 * Schedules a daily job through JobScheduler, and serves as the job service whose callbacks end
 * every run at once. Scheduling again under the same JOB_ID replaces the earlier job rather than
 * adding a second one.
 */
package com.model.creative.launcher.alive;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

/**
 * A daily job, run when a network is up, that brings the launcher process up so what it has
 * queued for upload can go out. The job itself has no further work and finishes at once.
 */
public class AliveJobService extends JobService {
    private static final int JOB_ID = 1001;

    public static void startUploadService(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Without the scheduler service nothing is scheduled and the call returns quietly.
        if (scheduler == null) {
            return;
        }
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, AliveJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(AlarmManager.INTERVAL_DAY)
                .build();
        scheduler.schedule(job);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // Returning false reports the run as already finished, so jobFinished never needs calling.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False asks the system not to reschedule an interrupted run; the next period still comes.
        return false;
    }
}
