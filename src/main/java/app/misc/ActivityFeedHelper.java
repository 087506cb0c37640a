/*
 * Stores feed activities from the backend in the local greenDAO database and reads them back per
 * view. saveActivityItems wraps saveActivityItem in one transaction; each item writes an Activity
 * row, then its related story, user, vintage, statistics and user-context rows, and finally a
 * ViewToActivity row that tags it with a view. loadActivitiesByView reads activities back through
 * that ViewToActivity link, and toActivityItems turns the rows into ActivityItem objects carrying
 * only the basic fields and a minimal subject user.
 */
package app.misc;

import app.database.AppDatabaseHelper;
import app.json.JsonHelper;
import app.user.BackendUserStore;
import app.util.AppUtils;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityDao;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.databasemanager.vivinomodels.ViewToActivityDao;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.jsonModels.WebContent;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ActivityFeedHelper {

    public static final int DEFAULT_ID = 0;

    /**
     * Joins each Activity to its ViewToActivity rows on the activity id and keeps those whose view
     * number matches. It returns at most limit rows, highest ids first.
     */
    public static List<Activity> loadActivitiesByView(final ViewToActivity.ViewType view, final int limit) {
        QueryBuilder<Activity> queryBuilder = AppDatabaseHelper.getActivityDao2().queryBuilder();
        queryBuilder.join(ViewToActivity.class, ViewToActivityDao.Properties.ActivityId)
                .where(ViewToActivityDao.Properties.View.eq(view.number()));
        queryBuilder.orderCustom(ActivityDao.Properties.Id, "DESC");
        queryBuilder.limit(limit);
        return queryBuilder.list();
    }

    /**
     * The Activity row is built from the item's fields first, because every later step keys its
     * rows on this activity's id.
     */
    public static void saveActivityItem(final ActivityItem activity, final ViewToActivity.ViewType viewType) {
        Activity dbActivity = new Activity(activity.id);
        dbActivity.setCreated_at(activity.occurred_at);
        dbActivity.setObject_type(activity.object_type);
        dbActivity.setVerb(activity.verb);
        dbActivity.setObject_id(activity.object_id);
        dbActivity.setSubject_id(activity.subject_id);
        dbActivity.setContext(activity.context);
        // With a known object type the fresh row replaces any stored one. With no type, an already
        // stored row is kept as is, and only a missing activity is inserted.
        if (activity.object_type != null) {
            // Story objects are serialized as StoryBackend and are also saved on their own through
            // AppUtils.saveStory. Web content is serialized as WebContent. Any other type,
            // user_vintage included, leaves object_json unset.
            switch (activity.object_type) {
                case story: {
                    dbActivity.setObject_json(JsonHelper.serializer.toJson(activity.getObject(), StoryBackend.class));
                    if (activity.getObject() != null) {
                        StoryBackend story = (StoryBackend) activity.getObject();
                        AppUtils.saveStory(story);
                    }
                    break;
                }
                case web_content: {
                    dbActivity.setObject_json(JsonHelper.serializer.toJson(activity.getObject(), WebContent.class));
                    break;
                }
            }
            AppDatabaseHelper.getActivityDao2().insertOrReplace(dbActivity);
        } else {
            Activity storedActivity = AppDatabaseHelper.getActivityDao2().load(activity.id);
            if (storedActivity == null) {
                AppDatabaseHelper.getActivityDao2().insertOrReplace(dbActivity);
            } else {
                // From here on the stored row is used, so the statistics and user context below
                // attach to it rather than to the unsaved copy.
                dbActivity = storedActivity;
            }
        }

        // Only subjects other than the current user are cached. Any exception is swallowed, so a
        // failed user save never stops the activity from being stored or breaks the loop in
        // saveActivityItems.
        if (activity.subject != null && activity.subject_id != CoreApplication.getCurrentUserId()) {
            try {
                BackendUserStore.saveUser(activity.subject);
            } catch (Exception ignore) {}
        }

        // The constant is on the left, so a null object type just skips this block. Another user's
        // vintage goes through UserVintageRepository with the subject's id, while for the current
        // user only the nested vintage is saved.
        if (ActivityObjectType.user_vintage.equals(activity.object_type)) {
            UserVintageBackend uvb = (UserVintageBackend) activity.getObject();
            if (uvb != null) {
                if (activity.subject_id != CoreApplication.getCurrentUserId()) {
                    UserVintageRepository.saveBackend(uvb, activity.subject_id, false, false);
                } else {
                    VintageHelper.saveVintage(uvb.vintage, true);
                }
            }
        }

        // A fresh ActivityStatistics row keyed by the activity id copies only the comment and like
        // counts. When the item has no statistics, the stored row is deleted so old counts do not
        // linger.
        if (activity.statistics != null) {
            ActivityStatistics stats = activity.statistics;
            long id = dbActivity.getId();

            ActivityStatistics uct = new ActivityStatistics();
            uct.setId(id);
            uct.setComments_count(stats.getComments_count());
            uct.setLikes_count(stats.getLikes_count());
            AppDatabaseHelper.getActivityStatisticsDao2().insertOrReplace(uct);
            dbActivity.setActivityStatistics(uct);
        } else {
            AppDatabaseHelper.getActivityStatisticsDao2().deleteByKey(dbActivity.getId());
        }

        // The incoming UserContext object itself is re-keyed to the activity id and stored.
        // Without one, any stored context for that activity is deleted.
        if (activity.user_context != null) {
            UserContext uct = activity.user_context;
            uct.setId(dbActivity.getId());
            uct.setLike_id(uct.getLike_id());
            AppDatabaseHelper.getUserContextDao2().insertOrReplace(uct);
            dbActivity.setUserContext(uct);
        } else {
            AppDatabaseHelper.getUserContextDao2().deleteByKey(dbActivity.getId());
        }

        // dbActivity was inserted or loaded through the DAO just above, so it is attached and
        // update() can write it back with the links set above.
        dbActivity.update();

        // Add to and overwrite view
        if (viewType != null) {
            // Feed keys use the activity id, so each activity gets its own key; for example,
            // activity 42 gives FEED42. Every other view appends the subject id instead, so all
            // activities by one subject in that view share a key.
            String key = viewType.name()
                    + (viewType.equals(ViewToActivity.ViewType.FEED)
                    ? String.valueOf(dbActivity.getId())
                    : dbActivity.getSubject_id());
            // A null id lets the database assign one, and the current time records when the link
            // was written.
            ViewToActivity dbViewToActivity = new ViewToActivity(
                    null,
                    dbActivity.getId(),
                    viewType,
                    key,
                    new Date());
            AppDatabaseHelper.getViewToActivityDao2().insertOrReplace(dbViewToActivity);
        }
    }

    /**
     * The finally block marks the transaction successful even when a save throws. Rows written
     * before the failure are committed, and the exception still reaches the caller.
     */
    public static void saveActivityItems(final List<ActivityItem> activityItems, final ViewToActivity.ViewType view) {
        AppDatabaseHelper.beginNonExclusiveTransaction();
        try {
            for (ActivityItem activity : activityItems) {
                saveActivityItem(activity, view);
            }
        } finally {
            AppDatabaseHelper.setTransactionSuccessful();
            AppDatabaseHelper.endTransaction();
        }
    }

    /**
     * Maps a list of database activities into a list of backend activity items.
     *
     * @param activities List of database activities.
     * @return Returns a list of activity item.
     */
    public static List<ActivityItem> toActivityItems(final List<Activity> activities) {
        List<ActivityItem> items = new ArrayList<>(50);
        for (Activity activity : activities) {
            // Rows without an object type are left out; saveActivityItem stores such rows when the
            // backend sent no type.
            if (activity.getObject_type() == null) {
                continue;
            }

            // Only the id, type, subject and object ids, time and verb are copied. Context,
            // object, statistics and user context are not restored.
            ActivityItem item = new ActivityItem();
            item.id = activity.getId();
            item.object_type = activity.getObject_type();
            item.subject_id = activity.getSubject_id();
            item.object_id = activity.getObject_id();
            item.occurred_at = activity.getCreated_at();
            item.verb = activity.getVerb();

            User user = activity.getUser();
            UserBackend userBackend = null;
            if (user != null) {
                userBackend = new UserBackend();
                userBackend.setId(user.getId());
                // The image and its variations are always created, so image.variations.large can
                // be read without null checks. It stays null when the user has no wine image.
                userBackend.image = new WineImageBackend();
                userBackend.image.variations = new ImageVariations();
                if (user.getWineImage() != null) {
                    userBackend.image.variations.large = user.getWineImage().getVariation_large();
                }
                userBackend.setIs_featured(user.getIs_featured());
            }
            // subject is null when the activity has no linked user.
            item.subject = userBackend;

            items.add(item);
        }
        return items;
    }
}
