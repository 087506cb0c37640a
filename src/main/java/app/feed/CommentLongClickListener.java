/*
 * On a long press of a comment, it logs a content-report tracking event with the comment id, gives
 * the prebuilt popup a new CommentMenuListener for this comment and holder, and shows it. It
 * returns true to consume the long press, so no click follows.
 */
package app.feed;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.soltator.databasemanager.othermodels.UGCReportObjectType;
import com.soltator.restmanager.jsonModels.CommentBasic;

import app.analytics.event.Analytics;

public final class CommentLongClickListener implements View.OnLongClickListener {
    public final CommentFeedAdapter adapter;
    public final CommentBasic comment;
    public final PopupMenu popupMenu;
    public final CommentFeedAdapter.CommentViewHolder viewHolder;

    public CommentLongClickListener(CommentFeedAdapter commentFeedAdapter, CommentBasic commentBasic, PopupMenu popupMenu, CommentFeedAdapter.CommentViewHolder commentViewHolder) {
        this.adapter = commentFeedAdapter;
        this.comment = commentBasic;
        this.popupMenu = popupMenu;
        this.viewHolder = commentViewHolder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        CommentFeedAdapter commentFeedAdapter = this.adapter;
        CommentBasic commentBasic = this.comment;
        PopupMenu popupMenu = this.popupMenu;
        CommentFeedAdapter.CommentViewHolder commentViewHolder = this.viewHolder;
        // The event is recorded on each long press, before any menu choice is made.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.APP_CONTENT_REPORT, "Action", "Long-press", "Entity", UGCReportObjectType.COMMENT.getEntityNameForTracking(), "ID", commentBasic.id);
        popupMenu.setOnMenuItemClickListener(new CommentMenuListener(commentFeedAdapter, commentBasic, commentViewHolder));
        popupMenu.show();
        return true;
    }
}
