/*
 * Gives the framework JobScheduler service the dispatcher in its public jobManager field, which is
 * null until assigned.
 */
package com.soltator.jobqueue;

import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;

import dispatch.ActionDispatcher;

public class MainJobService extends FrameworkJobSchedulerService {

    public ActionDispatcher jobManager;

    @Override
    public final ActionDispatcher getJobManager() {
        return jobManager;
    }
}
