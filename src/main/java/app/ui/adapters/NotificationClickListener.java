package app.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.UserNotification;

import java.util.List;

import app.misc.NotificationUtils;
import app.userui.EventViewHolder;

/**
 * A tap on a row of the notification centre opens what the group's first notification is about.
 */
public final class NotificationClickListener implements View.OnClickListener {
    public final NotificationAdapter adapter;
    public final UserNotification notification;
    public final List<UserNotification> group;
    public final EventViewHolder holder;
    public final int kind;

    public NotificationClickListener(NotificationAdapter adapter, UserNotification notification, List<UserNotification> group, EventViewHolder holder, int kind) {
        this.adapter = adapter;
        this.notification = notification;
        this.group = group;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // A manually matched wine is fetched first and opens once loaded, so no intent comes back.
        Intent intent = NotificationUtils.buildIntent(adapter.activity, holder.imageView, notification, adapter.listener);
        if (intent != null) {
            adapter.activity.startActivity(intent);
        }
    }
}
