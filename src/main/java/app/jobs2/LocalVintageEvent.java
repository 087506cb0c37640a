package app.jobs2;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.workers.AddWineWorker;

/**
 * A user vintage whose wine was changed on this device: the job sends it to the backend.
 */
public final class LocalVintageEvent extends BackgroundJob {
    public final UserVintage userVintage;

    public LocalVintageEvent(UserVintage userVintage) {
        super(new y4.p_2(1).a());
        this.userVintage = userVintage;
    }

    @Override
    public void execute() {
        AddWineWorker.enqueueAddWine(userVintage);
    }
}
