/*
 * Base binder for feed rows: it holds the activity items, inflates a shared row frame, lets a
 * subclass put its own views into that frame's content container through newHolder, and wires the
 * like, count, comment and share controls. On each bind, like state and counts are reloaded from
 * the local database by item id. A like tap goes from LikeToggleListener through
 * ActivityResultHelper to LikeRequestCallback, which calls back into toSourcePosition, getItem and
 * showOfflineDialog. getItem, getItems, getItemCount and toSourcePosition synchronize on the
 * adapter. Helpers bind avatars and open the comments or profile screens.
 */
package app.feed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.views.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

import app.binder.BinderAdapter;
import app.binder.DataBinder;
import app.database.AppDatabaseHelper;
import app.ui.clicks.ViewClickListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.squareup.picasso.RequestCreator;

public abstract class ActivityFeedAdapter<T extends ActivityFeedAdapter.ActivityViewHolder> extends DataBinder<T> {
    public static final int ITEM_TYPE_DEFAULT = 0;
    public final FragmentActivity activity;
    public FeedCallback callback;
    public FeedListener listener;
    /**
     * The capacity of 50 only presizes the list and is not a limit. getItems hands out this live
     * list, so changes made through it change what later binds read.
     */
    public final ArrayList<ActivityItem> items = new ArrayList<>(50);
    public boolean linkifyEnabled;
    /**
     * Kept so toSourcePosition can map positions through the source binder.
     */
    public final BinderAdapter source;
    /**
     * When either this or readOnly is true, onBindViewHolder hides both counts whatever the
     * statistics hold.
     */
    public boolean countsHidden = false;
    public boolean readOnly = false;

    public interface FeedCallback {
    }

    public interface FeedListener {
    }

    /**
     * Views shared by every feed row. Any of them is null when the inflated layout lacks its id,
     * and onBindViewHolder checks for that.
     */
    public static class ActivityViewHolder extends RecyclerView.ViewHolder {
        public final TextView commentView;
        public final TextView commentsCount;
        public final ToggleButton likeButton;
        public final TextView likesCount;
        public final TextView shareView;
        public final ToggleButton wishlistButton;

        public ActivityViewHolder(View view) {
            super(view);
            this.commentView = (TextView) view.findViewById(R.id.comment);
            this.shareView = (TextView) view.findViewById(R.id.share);
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.content);
            this.likeButton = (ToggleButton) view.findViewById(R.id.like);
            this.wishlistButton = (ToggleButton) view.findViewById(R.id.wishlist);
            this.commentsCount = (TextView) view.findViewById(R.id.comments);
            this.likesCount = (TextView) view.findViewById(R.id.likes);
        }
    }

    public ActivityFeedAdapter(BinderAdapter binderAdapter, FragmentActivity fragmentActivity) {
        super(binderAdapter);
        this.source = binderAdapter;
        this.activity = fragmentActivity;
    }

    /**
     * User context and statistics are reloaded from the database on every bind, so likes written
     * by LikeRequestCallback show after a rebind. Rows bind their own views in their override and
     * call this first.
     */
    @Override // app.binder.DataBinder
    public void onBindViewHolder(T holder, int position) {
        ActivityItemBase item = getItem(position);
        ToggleButton toggleButton = holder.likeButton;
        if (toggleButton != null) {
            // An item counts as liked unless its user context is missing or its like id is null or
            // -1; for example, like id 42 checks the toggle and -1 unchecks it.
            item.user_context = AppDatabaseHelper.getUserContextDao().load((long) item.id);
            boolean liked = true;
            if (item.user_context == null || item.user_context.getLike_id() == null || item.user_context.getLike_id().longValue() == -1) {
                liked = false;
            }
            // setChecked also fires LikeToggleListener, but that listener reacts only while the
            // button is pressed, so a rebind sends no like request.
            toggleButton.setChecked(liked);
        }
        // Counts are touched only when both views exist; if either is missing, neither is updated.
        if (holder.likesCount != null && holder.commentsCount != null) {
            item.statistics = AppDatabaseHelper.getActivityStatisticsDao().load((long) item.id);
            // Counts show only when both flags are off, statistics exist and at least one count is
            // positive; likes 0 with comments 3 shows "0" and "3", and 0 with 0 hides both.
            if (!this.countsHidden && !this.readOnly && item.statistics != null && (item.statistics.getLikes_count() > 0 || item.statistics.getComments_count() > 0)) {
                // 0 is View.VISIBLE and 8 is View.GONE.
                holder.likesCount.setVisibility(0);
                holder.commentsCount.setVisibility(0);
                holder.likesCount.setText(String.valueOf(item.statistics.getLikes_count()));
                holder.commentsCount.setText(String.valueOf(item.statistics.getComments_count()));
                // Returning here skips the hiding below.
                return;
            }
            holder.likesCount.setVisibility(8);
            holder.commentsCount.setVisibility(8);
        }
    }

    /**
     * Maps a binding position to a position in items through the source binder. The result is 0
     * when the source is empty or the lookup throws, after the exception is logged, so 0 stands
     * both for the first row and for a failed lookup.
     */
    public final synchronized int toSourcePosition(int position) {
        int sourcePosition = 0;
        try {
            if (this.source.getItemCount() != 0) {
                sourcePosition = this.source.getPositionInBinder(position);
            }
        } catch (Exception e) {
            Log.e("d", "Exception", e);
            CoreApplication.instance.logException(e);
        }
        return sourcePosition;
    }

    public final synchronized ActivityItem getItem(int position) {
        // ArrayList.get throws IndexOutOfBoundsException when position is outside the list.
        return this.items.get(position);
    }

    public final synchronized List<ActivityItem> getItems() {
        return this.items;
    }

    public abstract T newHolder(ViewGroup viewGroup, View view);

    /**
     * The user id comes from userVintage when its user id is nonzero, otherwise from user,
     * otherwise 0. Id 0 hides view, clears the click and shows the placeholder. For other ids,
     * view is visible only for featured users, and a tap opens the profile unless the id is the
     * current user's.
     */
    public final void bindUserAvatar(final Context context, User user, UserVintage userVintage, View view, ImageView imageView) {
        boolean isCurrentUser;
        Uri uri;
        final long userId;
        Uri imageUri = null;
        if (userVintage != null && userVintage.getUser_id() != 0) {
            userId = userVintage.getUser_id();
        } else if (user == null || user.getId() == null) {
            userId = 0;
        } else {
            userId = user.getId().longValue();
        }
        if (userId == CoreApplication.getCurrentUserId()) {
            isCurrentUser = true;
        } else {
            isCurrentUser = false;
        }
        if (userId != 0) {
            if (user == null || user.getWineImage() == null || user.getWineImage().getVariation_large() == null) {
                uri = null;
            } else {
                uri = user.getWineImage().getVariation_large();
            }
            if (user != null && user.getIs_featured()) {
                view.setVisibility(0);
            } else {
                view.setVisibility(8);
            }
            if (!isCurrentUser) {
                imageView.setOnClickListener(new UserProfileClickListener(this, context, userId));
            } else {
                imageView.setOnClickListener(null);
            }
            imageUri = uri;
        } else {
            view.setVisibility(8);
            imageView.setOnClickListener(null);
        }
        if (imageUri != null) {
            // The large image variation is loaded with the profile transformation, fit and
            // centerCrop; fit makes Picasso wait until the ImageView has been measured.
            RequestCreator request = Picasso.get().load(imageUri);
            Transformation profileImageTransformation = PicassoHelper.profileImageTransformation;
            request.transform(profileImageTransformation);
            request.fit();
            request.centerCrop();
            request.into(imageView, null);
            return;
        }
        // Reached when the id is 0 or the user has no large image.
        imageView.setImageResource(R.drawable.ic_user_placeholder_round);
    }

    @Override // app.binder.DataBinder
    public T createViewHolder(final ViewGroup viewGroup) {
        // The content container of the shared frame is handed to newHolder, and the shared
        // controls are then dereferenced without null checks, so this layout must contain the
        // like, likes, comments, comment and share views.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.feed_item_base, viewGroup, false);
        T holder = newHolder((ViewGroup) view.findViewById(R.id.content), view);
        ToggleButton toggleButton = holder.likeButton;
        toggleButton.setOnCheckedChangeListener(new LikeToggleListener(this, holder));
        // One listener instance serves both count views.
        ViewClickListener countsClickListener = new ViewClickListener(this, holder, 15);
        holder.likesCount.setOnClickListener(countsClickListener);
        holder.commentsCount.setOnClickListener(countsClickListener);
        holder.commentView.setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(this, holder, 16));
        holder.shareView.setOnClickListener(new com.stripe.android.view.a_2(this, holder, 14));
        return holder;
    }

    public final void showOfflineDialog() {
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Any dialog already shown under this tag is removed in the same transaction before the
        // new one is shown, so repeated offline taps leave a single dialog; adding to the back
        // stack lets Back dismiss it.
        Fragment fragment = this.activity.getSupportFragmentManager().findFragmentByTag("commonnotificationDialog");
        if (fragment != null) {
            transaction.remove(fragment);
        }
        transaction.addToBackStack(null);
        NotificationDialogFragment.newInstance(this.activity.getString(R.string.no_internet_connection), this.activity.getString(R.string.you_cannot_like_and_comment_offline), 1000).show(transaction, "commonnotificationDialog");
    }

    /**
     * Both openers start a screen by class name with a single long extra; if that class is not in
     * the app, startActivity throws ActivityNotFoundException.
     */
    public final void openComments(Context context, long activityId) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.soltator.activities.CommentFeedActivity");
        intent.putExtra("activity_id", activityId);
        context.startActivity(intent);
    }

    public final void openUserProfile(Context context, long userId) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.soltator.profile.UserProfileActivity");
        intent.putExtra("arg_user_id", userId);
        context.startActivity(intent);
    }

    @Override // app.binder.DataBinder
    public synchronized int getItemCount() {
        return this.items.size();
    }
}
