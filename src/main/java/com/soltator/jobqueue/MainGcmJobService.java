/*
 * Gives the GCM-based job scheduler service the dispatcher in its public jobManager field, which
 * is null until assigned.
 */
package com.soltator.jobqueue;

import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;

import dispatch.ActionDispatcher;

public class MainGcmJobService extends GcmJobSchedulerService {

    public ActionDispatcher jobManager;

    @Override
    public final ActionDispatcher getJobManager() {
        return jobManager;
    }
}
