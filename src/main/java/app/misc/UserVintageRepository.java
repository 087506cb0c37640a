/*
 * Creates, saves and reads UserVintage rows in the local greenDAO database. The create methods
 * build a row for the current user with the current time and a label scan, and insert it at once.
 * saveBackend merges a row received from the server inside one transaction. It saves the row's
 * vintage, price, place, review, image, corrections and drinking window, and keeps the local ids
 * and fields already stored under the same server id. Getters read the label image, country and
 * region, preferring the row's corrections over its vintage; query helpers filter by a User_id
 * condition and a vintage id.
 */
package app.misc;

import android.net.Uri;
import android.util.Log;

import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.GrapeToCorrections;
import com.soltator.databasemanager.vivinomodels.GrapeToCorrectionsDao;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import app.database.AppDatabaseHelper;
import app.images.ImageVariationHelper;
import android.support.v4.media.QueryConditions;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import reviews.ReviewCache;
import app.storage.ServiceLocator;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class UserVintageRepository {

    /**
     * Links the new row to the local id of the scan that ServiceLocator.copyLabelScan returns;
     * after insert the returned row carries its new database key.
     */
    public static UserVintage createFromScan(LabelScan labelScan, Long vintageId) {
        UserVintage uv = new UserVintage();
        uv.setUser_id(CoreApplication.getCurrentUserId());
        uv.setCreated_at(new Date());
        uv.setLocal_label_id(ServiceLocator.copyLabelScan(labelScan).getLocal_id());
        uv.setVintage_id(vintageId);
        AppDatabaseHelper.getUserVintageDao2().insert(uv);
        return uv;
    }

    public static UserVintage createForVintage(long vintageId) {
        long userId = CoreApplication.getCurrentUserId();
        // If no vintage is stored under this id, null is passed to createLabelScan.
        Vintage vintage = AppDatabaseHelper.getVintageDao2().load(vintageId);
        UserVintage uv = new UserVintage();
        uv.setUser_id(userId);
        uv.setVintage_id(vintageId);
        uv.setCreated_at(new Date());
        uv.setLocal_label_id(ServiceLocator.createLabelScan(userId, vintage, null).getLocal_id());
        AppDatabaseHelper.getUserVintageDao2().insert(uv);
        return uv;
    }

    /**
     * Only the vintage id and a scan copy come from the source row; its price, review, wishlist
     * date and other fields are not carried over, and the current user becomes the owner whoever
     * owned the source.
     */
    public static UserVintage duplicateVintage(UserVintage uv) {
        UserVintage duplicate = new UserVintage();
        duplicate.setUser_id(CoreApplication.getCurrentUserId());
        duplicate.setCreated_at(new Date());
        duplicate.setLocal_label_id(ServiceLocator.copyLabelScan(uv.getLabelScan()).getLocal_id());
        duplicate.setVintage_id(uv.getVintage_id());
        AppDatabaseHelper.getUserVintageDao2().insert(duplicate);
        return duplicate;
    }

    /**
     * With a row given, only its own wishlist date counts. Without one, the vintage counts as
     * wishlisted when a matching row has a wishlist date. The count and getWishlistedAt use the
     * same conditions, so the second check only matters if the table changes in between. Two nulls
     * give false.
     */
    public static boolean isWishlisted(UserVintage uv, Vintage v) {
        if (uv == null) {
            if (v != null) {
                QueryBuilder<UserVintage> query = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
                query.where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id),
                        new WhereCondition[]{QueryConditions.idEquals(v, UserVintageDao.Properties.Vintage_id),
                                UserVintageDao.Properties.Wishlisted_at.isNotNull()});
                long cellarCount = query.count();
                if (cellarCount > 0) {
                    return getWishlistedAt(v) != null;
                }
            }
            return false;
        } else {
            return uv.getWishlisted_at() != null;
        }
    }

    /**
     * Returns the wishlisted_at date, if we have it locally
     */
    public static Date getWishlistedAt(Vintage v) {
        QueryBuilder<UserVintage> query = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
        query.where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id),
                new WhereCondition[]{QueryConditions.idEquals(v, UserVintageDao.Properties.Vintage_id),
                        UserVintageDao.Properties.Wishlisted_at.isNotNull()});
        // limit(1) keeps unique from throwing when several rows match; which matching row comes
        // back is not ordered.
        query.limit(1);
        UserVintage uv = query.unique();
        return uv != null ? uv.getWishlisted_at() : null;
    }

    /** Whether an upload of her wishlist change (add or removal) of the row of this local id is still to run. */
    public static boolean wishlistUploadQueued(long localId) {
        try {
            // Checks the two unique work names built from the local id. Any work item not in a
            // finished state (succeeded, failed or cancelled) gives true. get() blocks the calling
            // thread until WorkManager answers.
            return WorkManager.getInstance(CoreApplication.instance).getWorkInfos(WorkQuery.Builder.fromUniqueWorkNames(Arrays.asList(
                    "AddToWishlistWorker" + localId, "RemoveFromWishlistWorker" + localId)).build()).get().stream().anyMatch(work -> !work.getState().isFinished());
        } catch (Exception noWorkManagerOrInterrupted) {
            // Any failure, such as an uninitialised WorkManager or an interrupted wait, is
            // reported as nothing queued.
            return false;
        }
    }

    /**
     * Sync saves pass skipVintage true to VintageHelper.saveVintage and API saves pass false; both
     * keep the label-scan steps on.
     */
    public static void saveFromSync(UserVintageBackend _uv) {
        saveBackend(_uv, CoreApplication.getCurrentUserId(), false, true);
    }

    public static void saveFromApi(UserVintageBackend _uv) {
        saveBackend(_uv, CoreApplication.getCurrentUserId(), false, false);
    }

    /**
     * Joins a transaction the caller already opened; otherwise it opens its own and commits only
     * if every step completes, so an exception rolls back all writes. skipLabelScan turns off the
     * reads of existing local data: spreading cellar count and wishlist date, deleting a replaced
     * price and carrying over a review's activity id.
     */
    public static void saveBackend(UserVintageBackend _uv, long userId, boolean skipLabelScan, boolean skipVintage) {
        boolean isInTransaction = AppDatabaseHelper.isInTransaction();

        if(!isInTransaction) {
            AppDatabaseHelper.beginNonExclusiveTransaction();
        }
        try {
            if(!skipLabelScan) {
                // For the current user only, every local row of this vintage takes the server's
                // cellar count and wishlist date, so all of the user's rows of the vintage agree.
                if (_uv.vintage != null && userId == CoreApplication.getCurrentUserId()) {
                    QueryBuilder<UserVintage> query = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
                    query.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()),
                            new WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(_uv.vintage.getId())});
                    List<UserVintage> temp = query.list();
                    for (UserVintage uvInner : temp) {
                        uvInner.setCellar_count(_uv.getCellar_count());
                        uvInner.setWishlisted_at(_uv.getWishlisted_at());
                        uvInner.update();
                    }
                }
            }

            if (_uv.vintage != null) {
                VintageHelper.saveVintage(_uv.vintage, skipVintage);
                // The vintage is saved before the row, so the row's vintage_id points at a stored
                // vintage.
                _uv.setVintage_id(_uv.vintage.getId());
            }
            // A review without a server id (null or 0) is dropped and not saved.
            if (_uv.review != null && (_uv.review.getId() == null || _uv.review.getId() == 0L)) {
                _uv.review = null;
            }
            if (_uv.price != null) {
                if (!skipLabelScan) {
                    // The stored row with the same server id gives the old local price, which is
                    // deleted before the new price is saved, so the replaced price does not
                    // linger.
                    QueryBuilder<UserVintage> query = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
                    query.where(UserVintageDao.Properties.Id.eq(_uv.getId()), new WhereCondition[0]);
                    UserVintage old = query.unique();
                    if (old != null && old.getLocal_price() != null) {
                        old.getLocal_price().delete();
                    }
                }
                _uv.setPrice_id(ServiceLocator.savePrice(_uv.price));
            }
            if (_uv.scan_location != null) {
                // her place added on the phone, sent with her wine (AddWineBody), comes back with an id: it is the same place
                UserVintage sent = _uv.getLocal_id() != null ? AppDatabaseHelper.getUserVintageDao2().load(_uv.getLocal_id()) : null;
                if (sent != null && sent.getPlace() != null && sent.getPlace().getId() == null) {
                    _uv.scan_location.setLocal_id(sent.getScan_location_id());
                }
                PlaceSaver.savePlace(_uv.scan_location, false);
                _uv.setScan_location_id(_uv.scan_location.getLocal_id());
            }

            // The server id decides whether the row already exists locally. If it does, its local
            // id and label scan are kept, and so are its price and drinking window where the
            // server sent none. insertOrReplace below then overwrites that same row.
            QueryBuilder<UserVintage> localQuery = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
            localQuery.where(UserVintageDao.Properties.Id.eq(_uv.getId()), new WhereCondition[0]);
            UserVintage localUV = localQuery.unique();

            if (localUV != null) {
                _uv.setLocal_id(localUV.getLocal_id());
                // a copy without a price keeps the one she entered on the phone (as copyLocalFieldsTo does)
                if (_uv.price == null && _uv.getPrice_id() == null) {
                    _uv.setPrice_id(localUV.getPrice_id());
                }
                if (_uv.drinking_window == null) {
                    _uv.setDrinkingWindow(localUV.getDrinkingWindow());
                }
                _uv.setLocal_label_id(localUV.getLocal_label_id());
            } else {
                // A row new to the phone gets a label scan built from the server's label id and
                // image location. A failure here is only logged, and the row is saved without a
                // local label id.
                try {
                    LabelScan labelScan = new LabelScan();
                    labelScan.setId(_uv.label_id);
                    labelScan.setUser_id(userId);
                    if (_uv.image != null)
                        labelScan.setImage_id(_uv.image.getLocation());
                    AppDatabaseHelper.getLabelScanDao2().insertOrReplace(labelScan);
                    _uv.setLocal_label_id(labelScan.getLocal_id());
                } catch (Exception e) {
                    Log.e("s4", "Exception: " + e);
                }
            }

            _uv.setUser_id(userId);
            // The local id is the DAO key, as load(getLocal_id()) above shows, so an existing
            // local id overwrites that row and a null one inserts with a new key.
            AppDatabaseHelper.getUserVintageDao2().insertOrReplace(_uv);

            if (_uv.review != null) {
                Long wineId = _uv.vintage != null && _uv.vintage.wine != null ? _uv.vintage.wine.getId() : null;
                // The review is tied to the row's server id, its vintage and the user. A stored
                // review with the same id gives its activity id, which replaces the incoming one.
                _uv.review.setUser_vintage_id(_uv.getId());
                if (_uv.vintage != null) {
                    _uv.review.setVintageId(_uv.vintage.getId());
                }
                _uv.review.setUserId(userId);

                if (!skipLabelScan) {
                    QueryBuilder<Review> reviewQuery = AppDatabaseHelper.getReviewDao2().queryBuilder();
                    reviewQuery.where(ReviewDao.Properties.Id.eq(_uv.review.getId()), new WhereCondition[0]);
                    Review previousReview = reviewQuery.unique();
                    if (previousReview != null && previousReview.getActivityId() != null) {
                        _uv.review.setActivityId(previousReview.getActivityId());
                    }
                }
                ReviewCache.saveReview(_uv.review, userId, wineId, skipLabelScan);
                // Any exception from update is swallowed, so the row is still linked to the review
                // and written again.
                try {
                    _uv.review.update();
                } catch (Exception e) {
                }
                _uv.setLocal_review(_uv.review);
                _uv.update();
            }

            LabelScan labelScan = _uv.getLabelScan();
            // The image is attached only when the row has a label scan, which a new row gets from
            // the block above unless that block failed.
            if (_uv.image != null && labelScan != null) {
                ImageVariationHelper.saveImage(_uv.image);
                labelScan.setWineImage(_uv.image);
                labelScan.update();
            }

            if (_uv.corrections != null) {
                // Corrections are keyed to the row's local id. Each grape link is inserted only
                // when no link with that grape and id exists, so repeated syncs add no duplicates.
                _uv.corrections.setUserVintageId(_uv.getLocal_id());
                if (_uv.corrections.grapes != null) {
                    for (Long grape : _uv.corrections.grapes) {
                        QueryBuilder<GrapeToCorrections> grapeQuery = AppDatabaseHelper.getGrapeToCorrectionsDao2().queryBuilder();
                        grapeQuery.where(GrapeToCorrectionsDao.Properties.GrapeId.eq(grape),
                                new WhereCondition[]{GrapeToCorrectionsDao.Properties.CorrectionsId.eq(_uv.getLocal_id())});
                        if (grapeQuery.count() == 0L) {
                            GrapeToCorrections already = new GrapeToCorrections(null, grape.longValue(), _uv.getLocal_id().longValue());
                            AppDatabaseHelper.getGrapeToCorrectionsDao2().insert(already);
                        }
                    }
                }
                AppDatabaseHelper.getCorrectionsDao2().insertOrReplace(_uv.corrections);
            }

            if (_uv.drinking_window != null) {
                if (localUV != null) {
                    // Reusing the stored row's drinking-window id makes insertOrReplace overwrite
                    // that window instead of adding another; with no stored id a new one is
                    // inserted.
                    _uv.drinking_window.setId(localUV.getDrinking_window_id());
                }
                AppDatabaseHelper.getDrinkingWindowDao2().insertOrReplace(_uv.drinking_window);
                _uv.setDrinkingWindow(_uv.drinking_window);
                _uv.update();
            }
            if (!isInTransaction) {
                AppDatabaseHelper.setTransactionSuccessful();
            }
        } finally {
            if (!isInTransaction) {
                AppDatabaseHelper.endTransaction();
            }
        }

        // Detaching drops the object from the DAO's identity scope, so later loads read the
        // database rather than return this instance; a thrown exception skips it.
        AppDatabaseHelper.getUserVintageDao2().detach(_uv);
    }

    /* 
    
     *** Public getters
    
     */

    public static Uri getImageUri(UserVintage uv) {
        // Prefers the scan's saved image variation (medium or large, per
        // VintageHelper.useMediumImages), then the scan's raw image location, then the vintage's.
        // Returns null when the row has no label scan, even if the vintage has an image.
        LabelScan ls = uv.getLabelScan();
        if (ls != null) {
            if (ls.getWineImage() != null) {
                return VintageHelper.useMediumImages() ? ls.getWineImage().getVariation_medium() : ls.getWineImage().getVariation_large();
            } else {
                if (ls.getImage_id() != null) {
                    return Uri.parse(UrlUtils.withDefaultScheme(ls.getImage_id()));
                } else if (uv.getLocal_vintage() != null) {
                    return Uri.parse(UrlUtils.withDefaultScheme(uv.getLocal_vintage().getImage_id()));
                }
            }
        }
        return null;
    }

    public static String getCountry2(UserVintage uv) {
        // Corrections win even when their country is null; the vintage is used only when the row
        // has no corrections.
        if (uv.getLocal_corrections() != null) {
            return uv.getLocal_corrections().getCountry();
        }
        if (uv.getLocal_vintage() != null) {
            return VintageHelper.getCountry(uv.getLocal_vintage());
        }
        return null;
    }

    public static String getRegionName(UserVintage uv) {
        // As with the country, corrections take precedence even when their region name is null.
        if (uv.getLocal_corrections() != null) {
            return uv.getLocal_corrections().getRegion_name();
        }
        if (uv.getLocal_vintage() != null) {
            return VintageHelper.getRegionName(uv.getLocal_vintage());
        }
        return null;
    }

    public static QueryBuilder<UserVintage> vintageQuery(long vintageId) {
        // Loads the row whose database key equals the argument, then matches rows with that row's
        // vintage id; gives null when no row or no vintage id is found.
        UserVintage existing = AppDatabaseHelper.getUserVintageDao2().load(vintageId);
        if (existing != null) {
            Long vid = existing.getVintage_id();
            if (vid != null) {
                QueryBuilder<UserVintage> query = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
                query.where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id),
                        new WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(vid)});
                return query;
            }
        }
        return null;
    }

    public static UserVintage findByVintageId(long vintageId) {
        QueryBuilder<UserVintage> query = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
        query.where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id),
                new WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(vintageId)});
        // limit(1) with list gives the first match or null, without the exception unique throws on
        // several matches.
        query.limit(1);
        List<UserVintage> list = query.list();
        return list.isEmpty() ? null : list.get(0);
    }

    public static int countByUser(long userId) {
        QueryBuilder<UserVintage> query = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
        query.where(UserVintageDao.Properties.User_id.eq(userId), new WhereCondition[0]);
        return (int) query.count();
    }

    public static final int DEFAULT_FLAGS = 0;

    /** The names some callers give createFromScan and findByVintageId. */
    public static UserVintage createUserVintage(LabelScan labelScan, Long vintageId) {
        return createFromScan(labelScan, vintageId);
    }

    public static UserVintage getByVintageId(Long vintageId) {
        // A null vintageId throws when unboxed to long.
        return findByVintageId(vintageId);
    }

    /** The current user's rows of a vintage. */
    public static org.greenrobot.greendao.query.Query<UserVintage> queryByVintageId(long vintageId) {
        QueryBuilder<UserVintage> query = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
        query.where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id),
                new WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(vintageId)});
        // build() gives a reusable Query with the same conditions as findByVintageId but no limit.
        return query.build();
    }

    /**
     * Nested objects are assigned by reference, so they are shared with the backend object, not
     * cloned. The id, cellar count and wishlist date are not copied.
     */
    public static UserVintageUnifiedBackend toUnified(UserVintageBackend backend) {
        UserVintageUnifiedBackend uvUnifiedBackend = new UserVintageUnifiedBackend();
        uvUnifiedBackend.vintage = backend.vintage;
        uvUnifiedBackend.image = backend.image;
        uvUnifiedBackend.review = backend.review;
        uvUnifiedBackend.price = backend.price;
        uvUnifiedBackend.scan_location = backend.scan_location;
        uvUnifiedBackend.corrections = backend.corrections;
        uvUnifiedBackend.drinking_window = backend.drinking_window;
        uvUnifiedBackend.label_scan = backend.label_scan;
        uvUnifiedBackend.setUpdated_at(backend.getUpdated_at());
        uvUnifiedBackend.deleted_at = backend.deleted_at;
        uvUnifiedBackend.label_id = backend.label_id;
        uvUnifiedBackend.setLocal_label_id(backend.getLocal_label_id());
        return uvUnifiedBackend;
    }
}
