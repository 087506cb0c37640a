package app.jobs2;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.workers.AddWineWorker;

import app.http.AccountSession;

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
        // which adds only a wine the backend doesn't know: one it knows is named again by its label, for the wine it is now,
        if (userVintage.getId() != null && userVintage.getVintage_id() != null && userVintage.getLabelScan() != null) {
            AccountSession.getInstance().getRestInterface().addWine(AccountSession.getInstance().getUserId(), userVintage.getVintage_id(),
                    new AddWineBody(null, userVintage.getLabelScan().getId(), null, null)).execute();
        }
        // and gets its place this way
        new SetVintageLocationTask(userVintage).execute();
    }
}
