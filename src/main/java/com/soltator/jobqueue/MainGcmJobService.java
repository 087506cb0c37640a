package com.soltator.jobqueue;

import jobs.UserListFragment;

import dispatch.ActionDispatcher;

public class MainGcmJobService extends UserListFragment {

    /**
     * Public and unset by the code shown, so getJobManager returns null until it is assigned.
     */
    public ActionDispatcher jobManager;

    @Override
    public final ActionDispatcher getJobManager() {
        return jobManager;
    }
}
