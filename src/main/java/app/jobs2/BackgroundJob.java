package app.jobs2;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.RetryConstraint;

/**
 * A job of the app's background queue: {@link #execute} does its work; a job that throws is not
 * run again, and hears of it through {@link #onFailure}, or through {@link #onCancel} when it was
 * cancelled without an error.
 */
public abstract class BackgroundJob extends Job {
    public BackgroundJob(y4.p_2 params) {
        super(params.toParams());
    }

    public abstract void execute() throws Throwable;

    public void onCancel() {
    }

    public void onFailure(int reason, Throwable throwable) {
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        execute();
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        if (throwable != null) {
            onFailure(cancelReason, throwable);
        } else {
            onCancel();
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
