package app.storage;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

import app.database.AppDatabaseHelper;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Finds, creates and copies the label scans that user vintages point at, and stores the scans and
 * prices that the backend sends.
 */
public final class ServiceLocator {

    private ServiceLocator() {
    }

    /** The label scan with the given local id, or null. */
    public static LabelScan findLabelScan(Long localId) {
        return AppDatabaseHelper.getLabelScanDao().load(localId);
    }

    /** The current user's label scan of the vintage, created when there is none yet. */
    public static LabelScan findLabelScan(Vintage vintage) {
        long userId = CoreApplication.getCurrentUserId();
        QueryBuilder<LabelScan> query = AppDatabaseHelper.getLabelScanDao().queryBuilder();
        query.where(LabelScanDao.Properties.User_id.eq(userId), LabelScanDao.Properties.Vintage_id.eq(vintage.getId()));
        List<LabelScan> scans = query.limit(1).list();
        return scans.isEmpty() ? createLabelScan(userId, vintage, null) : scans.get(0);
    }

    /** Stores a new label scan of the vintage (which may be null) with the given image. */
    public static LabelScan createLabelScan(long userId, Vintage vintage, String imageId) {
        LabelScan labelScan = createLabelScan(userId, imageId, vintage != null ? MatchStatus.Matched : MatchStatus.None);
        if (vintage != null) {
            labelScan.setVintage(vintage);
            labelScan.update();
        }
        return labelScan;
    }

    /** Stores a new label scan with the given image and match status. */
    public static LabelScan createLabelScan(long userId, String imageId, MatchStatus matchStatus) {
        LabelScan labelScan = new LabelScan();
        labelScan.setUser_id(userId);
        labelScan.setImage_id(imageId);
        labelScan.setMatch_status(matchStatus);
        AppDatabaseHelper.getLabelScanDao().insert(labelScan);
        return labelScan;
    }

    /** Stores a copy of the label scan under a new local id, for another user vintage. */
    public static LabelScan copyLabelScan(LabelScan labelScan) {
        LabelScan copy = new LabelScan(null, labelScan.getId(), labelScan.getUser_id(), labelScan.getVintage_id(), null,
                labelScan.getImage_id(), labelScan.getMatch_status(), labelScan.getMatch_message(),
                labelScan.getUpload_status(), labelScan.getProcessing_id());
        AppDatabaseHelper.getLabelScanDao().insert(copy);
        return copy;
    }

    /** Stores the label scan the backend sent, replacing the row of its local id; returns that id. */
    public static long saveLabelScan(LabelScan labelScan) {
        return AppDatabaseHelper.getLabelScanDao().insertOrReplace(labelScan);
    }

    /** Stores the price, replacing the row of its id; returns the row id. */
    public static long savePrice(Price price) {
        return AppDatabaseHelper.getPriceDao().insertOrReplace(price);
    }
}
