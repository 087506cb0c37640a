package app.jobs2;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.soltator.retrofit.SoltatorGoRestInterface;

import org.greenrobot.eventbus.EventBus;

import app.http.AccountSession;

/**
 * A job of the app's background queue: {@link #execute} does its work; a job that throws is not
 * run again, and hears of it through {@link #onFailure}, or through {@link #onCancel} when it was
 * cancelled without an error.
 */
public abstract class BackgroundJob extends Job {
    public BackgroundJob(y4.p_2 params) {
        super(params.toParams());
    }

    /** A job of the given priority that needs the network, run one at a time with its group. */
    public BackgroundJob(int priority, String group) {
        super(new Params(priority).requireNetwork().groupBy(group));
    }

    /** The backend the job talks to. */
    protected SoltatorGoRestInterface getRestInterface() {
        return AccountSession.getInstance().getRestInterface();
    }

    /** Tells the app's subscribers of the job's result. */
    protected void publish(Object event) {
        EventBus.getDefault().post(event);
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
