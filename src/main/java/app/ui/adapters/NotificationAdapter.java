/*
 * Renders grouped notifications as rows through the DataBinder base, one row per inner list of
 * groups. In each group the first notification decides the icon, image, badge, click target and
 * time, while the whole group decides the read state and the set of related users. A group with
 * one notification shows that notification's formatted message. A larger group gets a plural
 * sentence built from up to three user aliases and the count of the rest. The message's styling
 * tags are rewritten depending on whether every notification in the group is read.
 */
package app.ui.adapters;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.binder.DataBinder;
import app.database.AppDatabaseHelper;
import app.images.ImageLoader;
import app.images.ImageRequest;
import app.locale.LocaleProvider;
import app.userui.EventViewHolder;

import com.soltator.databasemanager.othermodels.NotificationActivityType;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserNotification;
import com.soltator.views.PicassoHelper;
import com.soltator.views.TextUtils;

import java.util.List;

import soltator.web.app.R;

public final class NotificationAdapter extends app.binder.DataBinder {
    public final NotificationListener listener;
    public final androidx.appcompat.app.AppCompatActivity activity;
    /**
     * Each inner list must hold at least one notification, since binding reads element 0 as the
     * group's representative.
     */
    public final List<List<UserNotification>> groups;
    
    public NotificationAdapter(app.binder.BinderAdapter binderAdapter, androidx.appcompat.app.AppCompatActivity activity, List<List<UserNotification>> groups, NotificationListener listener) {
        super(binderAdapter);
        this.activity = activity;
        this.groups = groups;
        this.listener = listener;
    }
    
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        app.userui.EventViewHolder eventViewHolder = ((app.userui.EventViewHolder) holder);
        // Hidden first because holders are recycled and showFeaturedBadge only ever makes the
        // badge visible.
        eventViewHolder.userTypeView.setVisibility(android.view.View.GONE);
        java.util.List<UserNotification> es = groups.get(position);
        // A LinkedHashMap keyed by user id keeps one entry per distinct user in first-seen order,
        // so repeated actions by one user count once.
        java.util.Map<java.lang.Long, User> users = new java.util.LinkedHashMap<>(es.size());
        java.util.List<User> displayableUsers = new java.util.ArrayList<>(3);
        UserNotification group = es.get(0);
        // The group counts as read only if every notification in it is read; the loop below clears
        // the flag at the first unread one.
        boolean read = group.getNotificationStatus().getRead();
        for (UserNotification notification : es) {
            if (!notification.getNotificationStatus().getRead() && read)    read = false;
            User user = notification.getRelatedUser();
            if (user != null)   users.put(user.getId(), user);
        }
        // Takes at most the first three distinct users, who are named in the message.
        for (java.util.Map.Entry<java.lang.Long, User> entry : users.entrySet()) {
            displayableUsers.add(entry.getValue());
            if (displayableUsers.size() == 3)   break;
        }
        // Without a large icon the launcher icon is set explicitly, so a recycled view never shows
        // another row's picture.
        if (group.getLargeIcon() != null) {
            ImageRequest request = ImageLoader.getInstance().load(group.getLargeIcon());
            request.noFade = true;
            request.centerCrop();
            request.transform(PicassoHelper.profileImageTransformation);
            request.into(eventViewHolder.imageView, null);
        }
        else    eventViewHolder.imageView.setImageResource(R.mipmap.ic_launcher);

        java.lang.String alias = "";
        // For also-commented groups, alias is the alias of the subject user of the referenced
        // activity, looked up in the local database; it stays empty if either record is missing.
        if (group.getNotificationParameters() != null && group.getNotificationParameters().getActivity() == NotificationActivityType.ACOMMENT) {
            Activity subject = app.database.AppDatabaseHelper.getActivityDao().load(group.getNotificationParameters().getActivity_id());
            if (subject != null) {
                User user = app.database.AppDatabaseHelper.getUserDao().load(subject.getSubject_id());
                if (user != null)   alias = user.getAlias();
            }
        }
        android.graphics.drawable.Drawable icon = null;
        // Categories not listed leave icon null, which clears the drawable beside the time.
        // Friend, follow and stream rows may also show the related user's featured badge.
        switch (group.getCategory()) {
            case FRIEND_JOINED:
            case FOLLOW_REQUEST:    showFeaturedBadge(eventViewHolder, group); icon = AppCompatDrawableManager.get().getDrawable(activity, R.drawable.icon_friend);  break;
            // Stream activity uses a thumbs-up for likes and a comment icon for every other
            // activity type or for missing parameters.
            case STREAM_ACTIVITY:   showFeaturedBadge(eventViewHolder, group); icon = AppCompatDrawableManager.get().getDrawable(activity, group.getNotificationParameters() != null &&
                                                                                            group.getNotificationParameters().getActivity() == NotificationActivityType.LIKE ? R
                                                                                            .drawable.icon_thumbsup : R.drawable.icon_comment);  break;
            case MANUAL_MATCHING:   icon = AppCompatDrawableManager.get().getDrawable(activity, R.drawable.icon_checkmark);  break;
        }
        eventViewHolder.createdView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        
        java.lang.String message;
        if (es.size() == 1) message = group.getFormattedMessage();
        else {
            // count starts as the number of distinct related users; after the naming step it
            // becomes the number of users left unnamed.
            int count = users.size();
            NotificationActivityType t = group.getNotificationParameters() != null ?
                    group.getNotificationParameters().getActivity() :
                    NotificationActivityType.NONE;
            StringBuilder sb = new StringBuilder(100);
            java.lang.String s = "";
            if (displayableUsers.size() > 0) {
                int lc = count;
                count = count - displayableUsers.size();
                // With three or fewer users all of them are named, so the last pair is joined by
                // an ampersand; with more, commas are used because the sentence goes on to give
                // the remaining count. Example: users A, B, C, D give names "A, B, C" and count 1;
                // users A, B, C give "A, B & C" and count 0.
                String and = lc <= 3 ? " & " : ", ";
                StringBuilder userBuilder = new StringBuilder(100);
                int add = 0;
                for (User user : displayableUsers) {
                    userBuilder.append(user.getAlias());
                    add++;
                    if (add < displayableUsers.size()) {
                        if (add == displayableUsers.size() - 1) userBuilder.append(and);
                        else userBuilder.append(", ");
                    }
                }
                java.lang.String names = userBuilder.toString();
                int plural = count;
                // A positive remaining count selects the plural resource with the names and the
                // count; zero selects the separate zero string. Activity types outside these four,
                // or a group with no related users, leave the message empty.
                switch (t) {
                    case LIKE:      s = plural > 0 ? activity.getResources().getQuantityString(R.plurals.and_others_liked_your_post,
                                                                    plural, names, plural) : activity.getResources().getString(R.string.and_others_liked_your_post_zero,
                                                                    names);
                                    break;
                    case COMMENT:   s = plural > 0 ? activity.getResources().getQuantityString(R.plurals.others_commented_on_your_post,
                                                                                                          plural, names, plural) : activity.getResources().getString(R.string.others_commented_on_your_post_zero,
                                                                                                                                     names);
                                    break;
                    case MENTION:  s = plural > 0 ? activity.getResources().getQuantityString(R.plurals.others_mentioned_you,
                                                                                                           plural, names, plural) : activity.getResources().getString(R.string.others_mentioned_you_zero,
                                                                                                                                      names);
                                    break;
                    case ACOMMENT: s = plural > 0 ? activity.getResources().getQuantityString(R.plurals.others_also_commented_on_the_post, plural,
                                                                                              names, plural, alias) : activity
                                                                                              .getResources()
                                                                                              .getString(R.string.others_also_commented_on_the_post_zero, names, alias);
                                    break;
                }
            }
            sb.append(s);
            message = sb.toString();
        }
        // Read rows rename the book-dark tags to the non-interactive style, downgrade the
        // interactive style as well, and tint the icon and text glass; unread rows strip the
        // book-dark tags and use smoke text.
        if (read) {
            if (icon != null)   icon.setTint(activity.getResources().getColor(R.color.glass));
            eventViewHolder.messageView.setText(message
                    .replaceAll("book-dark", "medium-none-interactive-14")
                    .replaceAll("medium-interactive-14", "medium-none-interactive-14"));
            eventViewHolder.createdView.setTextColor(activity.getResources().getColor(R.color.glass));
            eventViewHolder.messageView.setTextColor(activity.getResources().getColor(R.color.glass));
        } else {
            eventViewHolder.createdView.setTextColor(activity.getResources().getColor(R.color.smoke));
            eventViewHolder.messageView.setTextColor(activity.getResources().getColor(R.color.smoke));
            eventViewHolder.messageView.setText(message
                            .replaceAll("<book-dark>", "")
                            .replaceAll("</book-dark>", ""));
        }
        java.lang.String createdHelper = TextUtils.getTime(group.getCreated_at(), LocaleProvider.getInstance().getLocale(), activity);
        eventViewHolder.createdView.setText(createdHelper);
        // The listener gets the adapter, the representative notification, the whole group and the
        // holder.
        eventViewHolder.itemView.setOnClickListener(new NavClickListener(this, group, es, eventViewHolder, 0));
    }
    
    @Override
    public final RecyclerView.ViewHolder createViewHolder(android.view.ViewGroup viewGroup) {
        return new app.userui.EventViewHolder(com.stripe.android.a_2.f(viewGroup, R.layout.notification_item,
                                                                                      viewGroup, false));
    }
    
    @Override
    public final int getItemCount2() {
        return groups.size();
    }

    /**
     * Shows the featured badge only when the representative's related user exists and is featured;
     * it never hides the badge.
     */
    public final void showFeaturedBadge(EventViewHolder eventViewHolder, UserNotification group) {
        User user = group.getRelatedUser();
        if (user != null && user.getIs_featured()) {
            eventViewHolder.userTypeView.setVisibility(android.view.View.VISIBLE);
            eventViewHolder.userTypeView.setImageResource(R.drawable.badge_small_featured);
        }
    }
    
    /**
     * Walks every group with its index and calls setProgress with that index once for each
     * notification in it whose id equals the id of any given notification, so one group can
     * trigger several calls.
     */
    public final void notifyMatching(List<UserNotification> notifications) {
        int counter = 0;
        for (List<UserNotification> list : groups) {
            for (UserNotification notification : list) {
                for (UserNotification match : notifications)
                    if (match.getId().equals(notification.getId()))   setProgress(counter);
            }
            ++counter;
        }
    }
    
    public interface NotificationListener {}
}
