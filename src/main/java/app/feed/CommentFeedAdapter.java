/*
 * Binds the comments of one activity, reading rows from the comments list instead of the inherited
 * items. For each comment it decides whether the current user wrote it, then fills in the name,
 * text, date, badge and avatar. It also sets up actions: swipe-revealed buttons, plus a long-press
 * popup whose ids are 1 reply, 2 copy, 3 delete and 4 report, which CommentMenuListener sends to
 * the host. Delete depends on who owns the activity, and report on a remote config value read once
 * in the constructor.
 */
package app.feed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import com.daimajia.swipe.SwipeLayout;
import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;

import java.util.ArrayList;

import app.binder.BinderAdapter;
import app.locale.LocaleProvider;
import app.misc.FeatureFlag;
import app.misc.FirebaseHelper;
import app.misc.TextFormatter;
import app.ui.ViewActionListener;
import app.ui.WineCardClickListener;
import app.ui.clicks.ViewClickListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class CommentFeedAdapter extends ActivityFeedAdapter {
    public static final int ITEM_TYPE_COMMENT = 0;
    public ActivityItem activityItem;
    /**
     * bindComment casts each entry to CommentBasic, and getItemCount counts this list.
     */
    public ArrayList comments;
    public ArrayList extraItems;
    public CommentFeedHost host;
    /**
     * Only the value 1 offers reporting on other users' comments.
     */
    public long ugcReportingValue;

    public interface CommentFeedHost {
    }

    public static final class CommentViewHolder extends ActivityViewHolder {
        public final ImageView avatarView;
        public final View commentSection;
        public final TextView commentText;
        public final View copyTextButton;
        public final TextView dateText;
        public final View deleteButton;
        public final TextView editCommentText;
        public final View replyButton;
        public final View reportButton;
        public final SwipeLayout swipeLayout;
        public final ImageView userTypeIcon;
        public final SpannableTextView userNameText;

        public CommentViewHolder(View view) {
            super(view);
            this.avatarView = (ImageView) view.findViewById(R.id.userImg);
            this.userTypeIcon = (ImageView) view.findViewById(R.id.userType_icon_img);
            this.userNameText = (SpannableTextView) view.findViewById(R.id.userNameAndRatings);
            this.commentText = (TextView) view.findViewById(R.id.comment_txt);
            this.dateText = (TextView) view.findViewById(R.id.datetime_txt);
            this.editCommentText = (TextView) view.findViewById(R.id.edit_comment_txt);
            this.commentSection = view.findViewById(R.id.comment_section);
            this.swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe_reveal_layout);
            this.replyButton = view.findViewById(R.id.reply);
            this.copyTextButton = view.findViewById(R.id.copy_text);
            this.reportButton = view.findViewById(R.id.report);
            this.deleteButton = view.findViewById(R.id.delete);
        }
    }

    public CommentFeedAdapter(BinderAdapter binderAdapter, FragmentActivity fragmentActivity, ActivityItem activityItem, CommentFeedHost commentFeedHost) {
        super(binderAdapter, fragmentActivity);
        this.extraItems = new ArrayList();
        this.comments = new ArrayList();
        FirebaseHelper firebaseHelper = FirebaseHelper.getInstance();
        FeatureFlag ugc_reporting = FeatureFlag.ugc_reporting;
        // Read once here, so later config changes do not reach an existing adapter.
        this.ugcReportingValue = firebaseHelper.getLongConfig("ugc_reporting");
        this.activityItem = activityItem;
        this.host = commentFeedHost;
    }

    /**
     * A comment is the user's own only when its author id is positive and equals
     * CoreApplication.getCurrentUserId(); an id of 0 or less never counts as own.
     */
    public final void bindComment(final CommentViewHolder commentViewHolder, int position) {
        int ownComment;
        CommentBasic commentBasic = (CommentBasic) this.comments.get(position);
        // If the current user is 7, a comment by 7 is own. If both ids are 0, the comment is not
        // own, because of the positive check.
        if (commentBasic.user.getId() > 0 && commentBasic.user.getId() == CoreApplication.getCurrentUserId()) {
            ownComment = 1;
        } else {
            ownComment = 0;
        }
        // An own comment shows the "you" label and the edit link; any other shows the author's
        // alias through the user_name format string.
        if (ownComment != 0) {
            commentViewHolder.userNameText.setText(this.activity.getString(R.string.you_big_name));
            commentViewHolder.editCommentText.setVisibility(0);
            commentViewHolder.editCommentText.setOnClickListener(new com.stripe.android.paymentsheet.a_2(this, commentBasic, 16));
        } else {
            commentViewHolder.userNameText.setText(String.format(this.activity.getString(R.string.user_name), commentBasic.user.getAlias()));
            commentViewHolder.editCommentText.setVisibility(8);
        }
        // Profile taps are set only for other users' comments. For own comments the listeners are
        // cleared, so a recycled holder keeps no listener from an earlier comment.
        if (ownComment == 0) {
            commentViewHolder.avatarView.setOnClickListener(new ViewClickListener(this, commentBasic, 16));
            commentViewHolder.userNameText.setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(this, commentBasic, 17));
        } else {
            commentViewHolder.avatarView.setOnClickListener(null);
            commentViewHolder.userNameText.setOnClickListener(null);
        }
        String str = commentBasic.text;
        // Null or empty text hides the text view; otherwise it is formatted, with links only when
        // linkifyEnabled is set.
        if (!TextUtils.isEmpty(str)) {
            commentViewHolder.commentText.setText(str);
            TextFormatter.getInstance().format(commentViewHolder.commentText, this.linkifyEnabled);
            commentViewHolder.commentText.setVisibility(0);
        } else {
            commentViewHolder.commentText.setVisibility(8);
        }
        // If formatting throws NumberFormatException, it is logged and the date view keeps
        // whatever it showed before.
        try {
            String.valueOf(commentBasic.created_at);
            commentViewHolder.dateText.setText(com.soltator.views.TextUtils.getTime(commentBasic.created_at, LocaleProvider.getInstance().getLocale(), this.activity));
            commentViewHolder.dateText.setVisibility(View.VISIBLE);
        } catch (NumberFormatException e) {
            Log.e("g", "Exception: ", e);
        }
        // The badge is reset to gone before the featured check, so a recycled row does not keep an
        // earlier badge.
        commentViewHolder.userTypeIcon.setVisibility(View.GONE);
        if (commentBasic.user.getIs_featured()) {
            commentViewHolder.userTypeIcon.setVisibility(View.VISIBLE);
            commentViewHolder.userTypeIcon.setBackgroundResource(R.drawable.badge_small_featured);
        }
        UserBackend userBackend = commentBasic.user;
        Uri imageUri = null;
        // The small square variation is used when the user's image and its variations exist;
        // otherwise the placeholder is shown.
        if (!(userBackend == null || userBackend.image == null || userBackend.image.variations == null)) {
            imageUri = userBackend.image.variations.small_square;
        }
        if (imageUri != null) {
            RequestCreator request = Picasso.get().load(imageUri);
            request.placeholder(PicassoHelper.getUserPlaceholderImage());
            request.fit();
            request.centerCrop();
            request.transform(PicassoHelper.profileImageTransformation);
            request.into(commentViewHolder.avatarView, null);
        } else {
            commentViewHolder.avatarView.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        }
        // Action listeners are rebound to this comment on every bind. All four buttons and swiping
        // are then reset to off, and only the cases below turn them on again.
        commentViewHolder.replyButton.setOnClickListener(new com.stripe.android.view.a_2(this, commentBasic, 15));
        commentViewHolder.copyTextButton.setOnClickListener(new ViewActionListener(this, commentViewHolder, 13));
        commentViewHolder.reportButton.setOnClickListener(new WineCardClickListener(this, commentBasic, 14));
        commentViewHolder.deleteButton.setOnClickListener(new com.stripe.android.view.m_2(this, commentBasic, 13));
        commentViewHolder.commentSection.setOnLongClickListener(null);
        commentViewHolder.replyButton.setVisibility(8);
        commentViewHolder.copyTextButton.setVisibility(8);
        commentViewHolder.reportButton.setVisibility(8);
        commentViewHolder.deleteButton.setVisibility(8);
        commentViewHolder.swipeLayout.setSwipeEnabled(false);
        SwipeLayout swipeLayout = commentViewHolder.swipeLayout;
        SwipeReportListener swipeReportListener = new SwipeReportListener(commentBasic);
        // The previous swipe listener, kept as a view tag, is removed before the new one is added.
        // This way each swipe layout holds one listener for the current comment, and recycling
        // does not pile up listeners that track old comment ids.
        swipeLayout.K1.remove(swipeLayout.getTag(R.id.swipe_reveal_layout));
        swipeLayout.K1.add(swipeReportListener);
        swipeLayout.setTag(R.id.swipe_reveal_layout, swipeReportListener);
        // Reply, copy, swiping and the long-press popup exist only for other users' comments. The
        // popup's item ids must match those checked in CommentMenuListener.
        if (ownComment == 0) {
            commentViewHolder.replyButton.setVisibility(0);
            commentViewHolder.copyTextButton.setVisibility(0);
            commentViewHolder.swipeLayout.setSwipeEnabled(true);
            final PopupMenu popupMenu = new PopupMenu(this.activity, commentViewHolder.itemView, 17);
            popupMenu.getMenu().add(0, 1, 1, this.activity.getString(R.string.reply));
            popupMenu.getMenu().add(0, 2, 2, this.activity.getString(R.string.copy_text));
            // On the current user's own activity, delete is offered; otherwise report is offered
            // only when the config value is 1. With a value of 0 on someone else's activity,
            // neither appears.
            if (this.activityItem.subject_id == CoreApplication.getCurrentUserId()) {
                commentViewHolder.deleteButton.setVisibility(0);
                popupMenu.getMenu().add(0, 3, 3, this.activity.getString(R.string.delete));
            } else if (this.ugcReportingValue == 1) {
                commentViewHolder.reportButton.setVisibility(0);
                popupMenu.getMenu().add(0, 4, 4, this.activity.getString(R.string.report));
            }
            commentViewHolder.commentSection.setOnLongClickListener(new CommentLongClickListener(this, commentBasic, popupMenu, commentViewHolder));
        }
    }

    @Override // app.feed.ActivityFeedAdapter
    public final CommentViewHolder createViewHolder(ViewGroup viewGroup) {
        // The comment layout is inflated directly, so the base createViewHolder's frame and its
        // like and count wiring do not apply to these rows.
        return new CommentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.feed_item_comment, viewGroup, false));
    }

    // Every holder created here is a CommentViewHolder, so binding goes to the comment binder
    @Override // app.feed.ActivityFeedAdapter
    public final void onBindViewHolder(ActivityFeedAdapter.ActivityViewHolder holder, int position) {
        bindComment((CommentViewHolder) holder, position);
    }

    @Override // app.binder.DataBinder
    public final int getItemCount() {
        return this.comments.size();
    }

    @Override // app.feed.ActivityFeedAdapter
    public final ActivityFeedAdapter.ActivityViewHolder newHolder(ViewGroup viewGroup, View view) {
        return null;
    }
}
