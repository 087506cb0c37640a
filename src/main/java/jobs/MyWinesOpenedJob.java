package jobs;

import com.soltator.CoreApplication;

import app.jobs2.BackgroundJob;

/**
 * Tells the backend that the user opened My Wines from a notification.
 */
public final class MyWinesOpenedJob extends BackgroundJob {

    public MyWinesOpenedJob() {
        super(1, MyWinesOpenedJob.class.getSimpleName());
    }

    @Override
    public final void execute() throws Throwable {
        getRestInterface().myWinesOpened(CoreApplication.getCurrentUserId()).execute();
    }
}
