package app.jobs2;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.http.AccountSession;

/**
 * Removes the scan place of a user vintage on the backend once the user cleared it.
 */
public final class ClearVintageLocationTask extends BackgroundJob {
    public final Long serverId;

    public ClearVintageLocationTask(UserVintage userVintage) {
        super(new y4.p_2(10).a());
        this.serverId = userVintage.getId();
    }

    @Override
    public void execute() throws Throwable {
        if (serverId != null) {
            AccountSession.getInstance().getRestInterface().clearUserVintagePlace(serverId).execute();
        }
    }
}
