package app.jobs2;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.workers.AddWineWorker;

/**
 * A user's wine whose details (such as where it was had) changed: a wine the backend knows is sent
 * to it again.
 */
public final class UserVintageEvent extends BackgroundJob {
    public final UserVintage userVintage;

    public UserVintageEvent(UserVintage userVintage) {
        super(new y4.p_2(1).a());
        this.userVintage = userVintage;
    }

    @Override
    public void execute() throws Throwable {
        if (userVintage.getVintage_id() != null) {
            AddWineWorker.enqueueAddWine(userVintage);
        }
        // which adds only a wine the backend doesn't know: one it knows gets its place this way
        new SetVintageLocationTask(userVintage).execute();
    }
}
