package app.checkout.state;

import com.soltator.CoreApplication;

import java.io.Serializable;

import ixdatix.viewmodel.UserDataLoader;

public class SyncWorker extends app.jobs2.BackgroundJob implements Serializable {
    public SyncWorker() {
        super(new y4.p_2(1).a());
    }

    public static void reset() { }

    /** Downloads the signed-in user's styles, rated regions and grapes and taste profile into the local database. */
    public void sync() {
        if (CoreApplication.getCurrentUserId() > 0L) {
            UserDataLoader.fetchUserData(CoreApplication.getCurrentUserId());
        }
    }

    public static void runSync() { }

    @Override
    public void execute() {
        sync();
    }
}
