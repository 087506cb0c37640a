/*
 * Saves top lists received from the backend into greenDAO. Each list's image and author are stored
 * first, so the list row can reference their keys. saveTopList handles one list: it joins an open
 * transaction or opens its own, fills null fields from the stored row, then reloads the result.
 * saveTopLists writes a batch in one transaction of its own, copies image variations into columns
 * directly, and does no merging.
 */
package app.misc;

import android.database.sqlite.SQLiteConstraintException;

import app.database.AppDatabaseHelper;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.restmanager.vivinomodels.TopListBackend;

import java.util.List;

import app.images.ImageVariationHelper;
import app.user.BackendUserStore;
import org.greenrobot.greendao.AbstractDao;

public final class TopListRepository {
    public static TopList saveTopList(TopListBackend topListBackend) {
        // Begins, commits and ends the transaction only when none is already open. When called
        // inside an outer transaction, the outer caller keeps control of the commit.
        boolean isInTransaction = AppDatabaseHelper.isInTransaction();
        if (!isInTransaction) {
            AppDatabaseHelper.beginNonExclusiveTransaction();
        }
        try {
            if (!(topListBackend.image == null || topListBackend.image.variations == null)) {
                ImageVariationHelper.saveImage(topListBackend.image);
                try {
                    // The image row is saved before its location is used as this list's image_id.
                    topListBackend.setImage_id(topListBackend.image.getLocation());
                } catch (SQLiteConstraintException e) {
                    
                }
            }
            if (topListBackend.author != null) {
                topListBackend.setLocalAuthor(BackendUserStore.saveUser(topListBackend.author));
            }
            if (topListBackend.getId() != null) {
                TopList existingTopList = (TopList) AppDatabaseHelper.getTopListDao2().load(topListBackend.getId());
                if (existingTopList != null) {
                    // Fills null fields from the stored row, because insertOrReplace would
                    // otherwise wipe them. For example, a payload with no description keeps the
                    // stored description.
                    mergeMissingFields(existingTopList, topListBackend);
                }
            }
            AppDatabaseHelper.getTopListDao2().insertOrReplace(topListBackend);
            // Detaching removes the entity from the DAO's identity scope, so the load below reads
            // the row back rather than returning this object.
            AppDatabaseHelper.getTopListDao2().detach(topListBackend);
            if (!isInTransaction) {
                AppDatabaseHelper.setTransactionSuccessful();
            }
        } finally {
            if (!isInTransaction) {
                AppDatabaseHelper.endTransaction();
            }
        }
        // The reload happens after the transaction ends. When running inside a caller's
        // transaction, the row is read before that transaction has been committed.
        return (TopList) AppDatabaseHelper.getTopListDao2().load(topListBackend.getId());
    }

    public static void saveTopLists(List<TopListBackend> topListBackendList) {
        // Always opens its own transaction, without checking for an outer one.
        AppDatabaseHelper.beginNonExclusiveTransaction();
        try {
            AbstractDao topListDao = AppDatabaseHelper.getTopListDao2();
            // A null list still commits an empty transaction.
            if (topListBackendList != null) {
                for (TopListBackend topListBackend : topListBackendList) {
                    if (!(topListBackend.image == null || topListBackend.image.variations == null)) {
                        // Copies each image variation into its own column before the image row is
                        // written.
                        topListBackend.image.setVariation_large(topListBackend.image.variations.large);
                        topListBackend.image.setVariation_medium(topListBackend.image.variations.medium);
                        topListBackend.image.setVariation_medium_square(topListBackend.image.variations.medium_square);
                        topListBackend.image.setVariation_small_square(topListBackend.image.variations.small_square);
                        try {
                            // A constraint failure on the image insert is ignored, and image_id is
                            // still set to the image's location.
                            AppDatabaseHelper.getWineImageDao2().insertOrReplace(topListBackend.image);
                        } catch (SQLiteConstraintException e) {
                            
                        }
                        topListBackend.setImage_id(topListBackend.image.getLocation());
                    }
                    if (topListBackend.author != null) {
                        topListBackend.setLocalAuthor(BackendUserStore.saveUser(topListBackend.author));
                    }
                    // There is no merge with the stored row here, so any null field in the payload
                    // overwrites the stored value.
                    topListDao.insertOrReplace(topListBackend);
                }
            }
            AppDatabaseHelper.setTransactionSuccessful();
        } finally {
            AppDatabaseHelper.endTransaction();
        }
    }

    /**
     * Fills only the fields that are null on the backend object, so non-null incoming values
     * always win. image and author are checked through the backend's own fields.
     */
    public static void mergeMissingFields(TopList topList, TopListBackend topListBackend) {
        if (topListBackend.getName() == null) {
            topListBackend.setName(topList.getName());
        }
        if (topListBackend.getSeo_name() == null) {
            topListBackend.setSeo_name(topList.getSeo_name());
        }
        if (topListBackend.getDescription() == null) {
            topListBackend.setDescription(topList.getDescription());
        }
        if (topListBackend.getShort_description() == null) {
            topListBackend.setShort_description(topList.getShort_description());
        }
        if (topListBackend.getCountry() == null) {
            topListBackend.setCountry(topList.getCountry());
        }
        if (topListBackend.getState() == null) {
            topListBackend.setState(topList.getState());
        }
        if (topListBackend.getLevel() == null) {
            topListBackend.setLevel(topList.getLevel());
        }
        if (topListBackend.image == null) {
            topListBackend.setWineImage(topList.getWineImage());
        }
        if (topListBackend.author == null) {
            topListBackend.setLocalAuthor(topList.getLocalAuthor());
        }
    }
}
