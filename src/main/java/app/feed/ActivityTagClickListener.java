/*
 * Handles taps on tagged views in a likes row. The tag "others" opens the likes list for the row's
 * activity, any other non-empty tag except "0" is read as a user id and opens that profile, and an
 * empty tag or "0" does nothing.
 */
package app.feed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.callback.ClickCallback;

public final class ActivityTagClickListener implements ClickCallback {
    public final CommentLikesItem adapter;

    public ActivityTagClickListener(CommentLikesItem commentLikesItem) {
        this.adapter = commentLikesItem;
    }

    @Override // app.callback.ClickCallback
    public final void onClick(View view) {
        CommentLikesItem commentLikesItem = this.adapter;
        // The tag must be a String or the cast throws. A non-numeric tag other than "others" makes
        // parseLong throw, while "123" opens the profile of user 123.
        String str = (String) view.getTag();
        if ("others".equals(str)) {
            Context context = commentLikesItem.activity;
            long activityId = commentLikesItem.activityItem.id;
            Intent intent = new Intent();
            intent.setClassName(context, "com.soltator.activities.LikesActivity");
            intent.putExtra("activity_id", activityId);
            context.startActivity(intent);
        } else if (!TextUtils.isEmpty(str) && !"0".equals(str)) {
            commentLikesItem.openUserProfile(commentLikesItem.activity, Long.parseLong(str));
        }
    }
}
