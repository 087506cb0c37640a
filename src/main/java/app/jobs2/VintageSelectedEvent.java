package app.jobs2;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.workers.AddWineWorker;

/**
 * A wine the user just added (a new user vintage, from its label scan when there is one): when
 * upload is set, the job sends it to the backend.
 */
public final class VintageSelectedEvent extends BackgroundJob {
    public final LabelScan labelScan;
    public final UserVintage userVintage;
    public final boolean upload;
    public final boolean isNew;

    public VintageSelectedEvent(LabelScan labelScan, UserVintage userVintage, boolean upload, boolean isNew) {
        super(new y4.p_2(1).a());
        this.labelScan = labelScan;
        this.userVintage = userVintage;
        this.upload = upload;
        this.isNew = isNew;
    }

    public VintageSelectedEvent(UserVintage userVintage, Boolean upload, Boolean isNew) {
        this(userVintage.getLabelScan(), userVintage, upload, isNew);
    }

    @Override
    public void execute() {
        if (upload) {
            AddWineWorker.enqueueAddWine(userVintage);
        }
    }
}
