/*
 * Keeps the notification centre's local store in step with backend pages and push messages, and
 * posts its entries to the status bar. fromBackend and buildNotification write UserNotification,
 * NotificationStatus and NotificationParameters rows that share the server id as their key.
 * storeNotifications recounts unread rows into the "unread_notifications" preference, which
 * getUnreadCount, updateBadges and onNotificationCenterVisited read or reset. postNotification
 * wraps the screen chosen by targetIntent in a click through NotificationClickActivity, and
 * showPending posts stored entries that have no Notification row yet. buildIntent picks the screen
 * for a tap in the list, fetching a manually matched wine first.
 */
package app.misc;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.navigation.ActivityLauncher;
import app.ui.adapters.NotificationAdapter;
import app.user.BackendUserStore;
import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;
import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.NotificationClickActivity;
import com.soltator.activities.NotificationsActivity;
import com.soltator.databasemanager.othermodels.NotificationActivityType;
import com.soltator.databasemanager.othermodels.NotificationCategory;
import com.soltator.databasemanager.vivinomodels.Notification;
import com.soltator.databasemanager.vivinomodels.NotificationDao;
import com.soltator.databasemanager.vivinomodels.NotificationParameters;
import com.soltator.databasemanager.vivinomodels.NotificationStatus;
import com.soltator.databasemanager.vivinomodels.UserNotification;
import com.soltator.databasemanager.vivinomodels.UserNotificationDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.restmanager.vivinomodels.UserNotificationBackend;
import com.soltator.views.R;

import org.json.JSONException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The notification centre's store and the push notifications: backend and push notifications are
 * kept in the local database, counted for the badges and posted to the status bar; a click opens
 * the screen that the notification's category points at.
 */
public final class NotificationUtils {
    /** Read by the screens before counting; 0 counts every notification created since a date. */
    public static int mode = 0;

    /** Status bar notifications of the notification centre share this id base. */
    private static final int NOTIFICATION_ID_BASE = 4200;

    private NotificationUtils() {
    }

    /**
     * The unread count and the time of the last visit to the centre both live in the app's wine
     * list preferences.
     */
    private static SharedPreferences preferences() {
        return CoreApplication.instance.getWineListPreferences();
    }

    /** Stores the backend's notifications, with their parameters, status and users. */
    public static List<UserNotification> fromBackend(Resources resources, List<UserNotificationBackend> backendNotifications) {
        List<UserNotification> notifications = new ArrayList<>();
        // A null page stores nothing and gives an empty list.
        if (backendNotifications == null) {
            return notifications;
        }
        for (UserNotificationBackend backend : backendNotifications) {
            // The server id keys all three stored rows, so an entry without one is skipped.
            if (backend.getId() == null) {
                continue;
            }
            // The related user is stored, and its id is copied to related_user_id, which
            // targetIntent later reads to open that user's profile.
            if (backend.related_user != null) {
                BackendUserStore.saveUser(backend.related_user);
                backend.setRelated_user_id(backend.related_user.getId());
            }
            // Without a formatted message, the plain message is used for both.
            if (backend.getFormattedMessage() == null) {
                backend.setFormattedMessage(backend.getMessage());
            }
            // A missing category becomes NONE, so the category checks in buildIntent and
            // targetIntent never see null.
            UserNotification notification = new UserNotification(backend.getId(), backend.getCreated_at(), backend.getMessage(),
                    backend.getFormattedMessage(), backend.getLargeIcon(),
                    backend.getCategory() == null ? NotificationCategory.NONE : backend.getCategory(), backend.getRelated_user_id());
            // insertOrReplace lets the same page arrive again without duplicating rows.
            AppDatabaseHelper.getUserNotificationDao2().insertOrReplace(notification);
            // A status already read locally stays read.
            NotificationStatus status = AppDatabaseHelper.getNotificationStatusDao2().load(backend.getId());
            // && binds tighter than ||, so a notification is read when the backend says so or a
            // stored status already says so; backend false with a stored true gives true.
            boolean read = backend.read || status != null && status.getRead();
            AppDatabaseHelper.getNotificationStatusDao2().insertOrReplace(new NotificationStatus(backend.getId(), read));
            // The parameters take the notification's id so that they load with it.
            if (backend.parameters != null) {
                backend.parameters.setId(backend.getId());
                AppDatabaseHelper.getNotificationParametersDao2().insertOrReplace(backend.parameters);
            }
            notifications.add(notification);
        }
        return notifications;
    }

    /** Stores a page of backend notifications and keeps the unread count. */
    public static void storeNotifications(Resources resources, List<UserNotificationBackend> backendNotifications) {
        // The count is taken over every stored status, not just this page: ten stored rows with
        // three unread store 3.
        fromBackend(resources, backendNotifications);
        int unread = 0;
        for (NotificationStatus status : AppDatabaseHelper.getNotificationStatusDao2().loadAll()) {
            if (!status.getRead()) {
                unread++;
            }
        }
        preferences().edit().putInt("unread_notifications", unread).apply();
    }

    /** The notifications created after the given date. */
    public static long countSince(Date date) {
        // Strictly after the date; a notification created at exactly that time is not counted.
        return AppDatabaseHelper.getUserNotificationDao2().queryBuilder()
                .where(UserNotificationDao.Properties.Created_at.gt(date)).count();
    }

    public static int getUnreadCount() {
        // 0 until a count has been stored.
        return preferences().getInt("unread_notifications", 0);
    }

    /** Shows the unread count on the launcher icon, where the launcher has badges. */
    public static void updateBadges() {
        try {
            // The badge shows the stored count; it does not recount the database.
            ShortcutBadger.applyCountOrThrow(CoreApplication.instance, getUnreadCount());
        } catch (ShortcutBadgeException e) {
            // Launchers without badges show none.
        }
    }

    /** A visit to the notification centre clears the unread count and the posted notifications. */
    public static void onNotificationCenterVisited() {
        // The count is reset before updateBadges, which reads it, so the launcher badge drops to
        // 0.
        preferences().edit().putInt("unread_notifications", 0).apply();
        updateBadges();
        NotificationManager manager = (NotificationManager) CoreApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Removes every status bar notification this app has posted, not only the centre's.
            manager.cancelAll();
        }
    }

    /**
     * Called before each post; the channel must exist before a notification can be posted to it.
     */
    public static void createNotificationChannel(Context context, NotificationManager notificationManager) {
        notificationManager.createNotificationChannel(new NotificationChannel(
                context.getString(R.string.default_notification_channel_id),
                context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
    }

    /**
     * Stores a push message as a notification of the centre: the data's "id" is its server id, and
     * category, user, activity and vintage keys become its parameters.
     */
    public static Notification buildNotification(Resources resources, String text, Map<String, String> data) {
        // A missing or non-numeric "id" gives null, and then only the Notification row is stored
        // and the unread count is left as it is.
        Long serverId = parseLong(data.get("id"));
        Date created = new Date();
        Notification notification = new Notification(null, serverId, false, created, data.get("big_picture"),
                data.get("cta_text"), data.get("cta_url"));
        // postNotification uses this row's getId() for its request code and status bar id, so the
        // row must be inserted before it is posted.
        AppDatabaseHelper.getNotificationDao2().insert(notification);
        if (serverId != null) {
            NotificationCategory category = NotificationCategory.NONE;
            try {
                if (data.get("category") != null) {
                    // valueOf needs the exact constant name; any other name is caught below and
                    // leaves NONE.
                    category = NotificationCategory.valueOf(data.get("category"));
                }
            } catch (IllegalArgumentException e) {
                // Unknown categories show as plain notifications.
            }
            AppDatabaseHelper.getUserNotificationDao2().insertOrReplace(new UserNotification(serverId, created, text, text,
                    data.get("large_icon"), category, parseLong(data.get("user_id"))));
            AppDatabaseHelper.getNotificationStatusDao2().insertOrReplace(new NotificationStatus(serverId, false));
            NotificationActivityType activity = null;
            if (data.get("activity") != null) {
                activity = NotificationActivityType.valueOf(data.get("activity"));
            }
            // Missing or non-numeric ids are stored as 0.
            AppDatabaseHelper.getNotificationParametersDao2().insertOrReplace(new NotificationParameters(serverId,
                    orZero(data.get("vintage_id")), orZero(data.get("user_vintage_id")), orZero(data.get("cart_id")),
                    orZero(data.get("club_id")), activity, orZero(data.get("activity_id"))));
            // Adds one to the stored count instead of recounting: 3 becomes 4.
            preferences().edit().putInt("unread_notifications", getUnreadCount() + 1).apply();
        }
        return notification;
    }

    /** Posts a stored notification to the status bar; a click goes through NotificationClickActivity. */
    public static void postNotification(Context context, Notification notification) throws JSONException {
        // Only a notification with a server id can have a centre entry; without one, a click opens
        // the centre list.
        UserNotification userNotification = notification.getServerId() == null ? null
                : AppDatabaseHelper.getUserNotificationDao2().load(notification.getServerId());
        Intent target = userNotification == null ? new Intent(context, NotificationsActivity.class) : targetIntent(context, userNotification);
        if (target == null) {
            target = new Intent(context, NotificationsActivity.class);
        }
        // The click goes first to NotificationClickActivity, which gets the local id and the
        // chosen screen as extras.
        Intent click = new Intent(context, NotificationClickActivity.class);
        click.putExtra("notification_id", notification.getId());
        click.putExtra("target_intent", target);
        // The local id is the request code, so each notification has its own PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes the extras when the same id is posted again.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notification.getId().intValue(), click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        createNotificationChannel(context, manager);
        android.app.Notification.Builder builder = new android.app.Notification.Builder(context,
                context.getString(R.string.default_notification_channel_id))
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(userNotification != null ? userNotification.getMessage() : notification.getCtaText())
                .setWhen(notification.getCreated().getTime())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // Local id 7 posts as 4207; posting with the same id replaces the earlier notification.
        manager.notify(NOTIFICATION_ID_BASE + notification.getId().intValue(), builder.build());
        updateBadges();
    }

    /** Posts the unread notifications created since the last visit that were not posted yet. */
    public static void showPending() {
        Context context = CoreApplication.instance;
        // With no visit recorded, the default 0 gives the epoch, so every stored notification is a
        // candidate.
        Date lastVisit = new Date(preferences().getLong("last_visit_to_notifications", 0L));
        List<UserNotification> recent = AppDatabaseHelper.getUserNotificationDao2().queryBuilder()
                .where(UserNotificationDao.Properties.Created_at.gt(lastVisit)).list();
        for (UserNotification userNotification : recent) {
            NotificationStatus status = userNotification.getNotificationStatus();
            // Any Notification row with this server id counts as posted, including rows stored by
            // buildNotification for push messages.
            boolean posted = AppDatabaseHelper.getNotificationDao2().queryBuilder()
                    .where(NotificationDao.Properties.ServerId.eq(userNotification.getId())).count() > 0;
            // Same precedence as in fromBackend: skipped when already posted, or when a status
            // exists and is read.
            if (posted || status != null && status.getRead()) {
                continue;
            }
            Notification notification = new Notification(null, userNotification.getId(), false,
                    userNotification.getCreated_at(), null, null, null);
            // The row is inserted before posting, so a later run skips this notification even if
            // posting fails.
            AppDatabaseHelper.getNotificationDao2().insert(notification);
            try {
                // A JSONException is logged and the loop goes on with the next notification.
                postNotification(context, notification);
            } catch (JSONException e) {
                CoreApplication.instance.logException(e);
            }
        }
    }

    /**
     * The screen a notification of the centre opens, or null when it is opened once its data has
     * loaded (a manually matched wine is fetched first and then shown).
     */
    public static Intent buildIntent(AppCompatActivity activity, ImageView imageView, UserNotification notification,
                                     NotificationAdapter.NotificationListener listener) {
        NotificationParameters parameters = notification.getNotificationParameters();
        // Only a MANUAL_MATCHING notification that has parameters takes this path; without
        // parameters it falls through to targetIntent.
        if (notification.getCategory() == NotificationCategory.MANUAL_MATCHING && parameters != null) {
            long userVintageId = parameters.getUser_vintage_id();
            // The fetch is asynchronous; the callback gets the activity, the id, the image view
            // and the listener to finish the job.
            AccountSession.getInstance().getRestInterface().getUserVintage(userVintageId, true)
                    .enqueue(new UserVintageSyncCallback(activity, userVintageId, imageView, listener));
            // null tells the caller to open nothing now.
            return null;
        }
        return targetIntent(activity, notification);
    }

    private static Intent targetIntent(Context context, UserNotification notification) {
        // Checked in order: stream activity first, then a related user, then the centre list; this
        // method never returns null.
        NotificationParameters parameters = notification.getNotificationParameters();
        // A STREAM_ACTIVITY entry with no activity id but related user 5 opens user 5's profile
        // instead.
        if (notification.getCategory() == NotificationCategory.STREAM_ACTIVITY && parameters != null
                && parameters.getActivity_id() != null) {
            Intent intent = new Intent(context, CommentFeedActivity.class);
            intent.putExtra("activity_id", parameters.getActivity_id().longValue());
            return intent;
        }
        if (notification.getRelated_user_id() != null) {
            Intent intent = new Intent();
            // The profile screen is named by its class name and takes the user id as
            // "arg_user_id".
            intent.setClassName(context, "com.soltator.profile.UserProfileActivity");
            intent.putExtra("arg_user_id", notification.getRelated_user_id().longValue());
            return intent;
        }
        return new Intent(context, NotificationsActivity.class);
    }

    /** Opens the fetched wine of a manually matched label. */
    public static void showVintage(UserVintage userVintage, FragmentActivity activity, View view,
                                   NotificationAdapter.NotificationListener listener) {
        ActivityLauncher.openLabelScan(activity, userVintage.getLabelScan(), userVintage, view, null);
    }

    /** The wine of a notification could not be loaded. */
    public static void showError(long vintageId, FragmentActivity activity, View view,
                                 NotificationAdapter.NotificationListener listener) {
        Toast.makeText(activity, R.string.something_went_wrong_please_try_again_later, Toast.LENGTH_SHORT).show();
    }

    /** The properties tracked when a posted notification is opened. */
    public static Serializable[] getTrackingProperties(Notification notification) {
        // Names and values alternate in one flat array: "Notification id", the server id, then
        // "Category" and "Message" when a centre entry exists, then "Cta url".
        List<Serializable> properties = new ArrayList<>();
        properties.add("Notification id");
        // The server id may be null here; it is added as it is.
        properties.add(notification.getServerId());
        UserNotification userNotification = notification.getServerId() == null ? null
                : AppDatabaseHelper.getUserNotificationDao2().load(notification.getServerId());
        if (userNotification != null) {
            properties.add("Category");
            // String.valueOf keeps a null category as the text "null".
            properties.add(String.valueOf(userNotification.getCategory()));
            properties.add("Message");
            properties.add(userNotification.getMessage());
        }
        if (notification.getCtaUrl() != null) {
            properties.add("Cta url");
            properties.add(notification.getCtaUrl());
        }
        return properties.toArray(new Serializable[0]);
    }

    private static Long parseLong(String value) {
        try {
            // "12" gives 12; null or "12x" gives null instead of throwing.
            return value == null ? null : Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static long orZero(String value) {
        Long parsed = parseLong(value);
        // Like parseLong, but missing or unparsable values give 0.
        return parsed == null ? 0L : parsed;
    }
}
