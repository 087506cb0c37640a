/*
 * Sends a comment's popup choices to the hosting screen. The fields are stored as Object and cast
 * on every click, so the adapter's host must be a CommentFeedActivity, or a ClassCastException is
 * thrown.
 */
package app.feed;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;

import app.support.SupportUtils;

public final class CommentMenuListener implements PopupMenu.OnMenuItemClickListener, SupportUtils.ExtraMarker {
    public final Object adapter;
    public final Object comment;
    public final Object holder;

    public CommentMenuListener(Object adapter, Object comment, Object holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        CommentFeedAdapter commentFeedAdapter = (CommentFeedAdapter) this.adapter;
        CommentBasic commentBasic = (CommentBasic) this.comment;
        CommentFeedAdapter.CommentViewHolder commentViewHolder = (CommentFeedAdapter.CommentViewHolder) this.holder;
        // The ids match those added in bindComment: 1 mentions the author for a reply, 2 copies, 3
        // deletes and 4 reports. Any other id does nothing.
        int itemId = menuItem.getItemId();
        if (itemId == 1) {
            ((CommentFeedActivity) commentFeedAdapter.host).mentionUser(commentBasic);
        } else if (itemId == 4) {
            ((CommentFeedActivity) commentFeedAdapter.host).reportComment(commentBasic);
        } else if (itemId == 2) {
            CommentFeedAdapter.CommentFeedHost commentFeedHost = commentFeedAdapter.host;
            // The copied text is what the view currently shows after formatting, not the raw
            // comment text.
            String text = commentViewHolder.commentText.getText().toString();
            ((CommentFeedActivity) commentFeedHost).copyToClipboard(text);
        } else if (itemId == 3) {
            ((CommentFeedActivity) commentFeedAdapter.host).deleteCommentWithTracking(commentBasic);
        }
        // Every choice, including an unknown id, is reported as handled.
        return true;
    }
}
