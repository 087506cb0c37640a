package com.soltator.jobqueue;

import app.upselling.UpsellingFragmentEntryPoint;

import dispatch.ActionDispatcher;

public class MainJobService extends UpsellingFragmentEntryPoint {

    /**
     * Public and unset by the code shown, so getJobManager returns null until it is assigned.
     */
    public ActionDispatcher jobManager;

    @Override
    public final ActionDispatcher getJobManager() {
        return jobManager;
    }
}
