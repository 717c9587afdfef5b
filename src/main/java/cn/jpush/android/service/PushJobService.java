package cn.jpush.android.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

import cn.jiguang.cache2.PushController;

/** Job (DeviceUtils.scheduleAnyNetworkJob) run when a network is up: restarts the push service. */
public class PushJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        PushController.startService(PushController.getInstance(), getApplicationContext(), PushController.strings[6], null);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
