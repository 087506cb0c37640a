/*
 * Binds one follow-list row for a UsersFbFriends entry into a recycled or newly inflated view:
 * alias, pluralised ratings count, profile picture over a placeholder, and the follow and
 * follow-request toggles, which UserRowViewHolder.bindFbFriendButtons then wires. The row always
 * reports view type 1 and is always enabled.
 */
package rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.views.PicassoHelper;

import app.images.ImageLoader;
import app.images.ImageRequest;
import app.misc.UrlUtils;
import app.userui.UserRowViewHolder;

import items.FollowItem;
import social.FollowHelper;
import soltator.web.app.R;

/**
 * A user row of the followers and following lists: picture, alias, ratings count and the follow
 * toggles. A tap on the row hands the user to the listener.
 */
public final class UserItem implements FollowItem {
    public static final int VIEW_TYPE = 1;

    public final Context context;
    public final UsersFbFriends user;
    public final UserRowViewHolder.UserActionListener userActionListener;
    public final FollowHelper.Listener listener;

    public UserItem(Context context, UsersFbFriends user, UserRowViewHolder.UserActionListener userActionListener, FollowHelper.Listener listener) {
        this.context = context;
        this.user = user;
        this.userActionListener = userActionListener;
        this.listener = listener;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        // A convertView is reused as is, so every view below is set again to drop the previous
        // user's values.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.follow_user_item, parent, false);
        ((TextView) view.findViewById(R.id.alias)).setText(user.getAlias());
        // A null count shows as zero and picks the plural form for 0.
        int ratings = user.getWine_rating() != null ? user.getWine_rating() : 0;
        ((TextView) view.findViewById(R.id.description)).setText(
                context.getResources().getQuantityString(R.plurals.x_ratings, ratings, ratings));

        // The placeholder stays when the user has no picture, and replaces a recycled row's.
        ImageView userImage = view.findViewById(R.id.user);
        userImage.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        if (user.getIcon_url() != null) {
            ImageRequest imageRequest = ImageLoader.get().loadUri(UrlUtils.withDefaultScheme(user.getIcon_url()));
            imageRequest.deferred = true;
            imageRequest.centerCrop();
            imageRequest.transform(PicassoHelper.borderedProfileImageTransformation);
            imageRequest.into(userImage, null);
        }

        // One toggle shows: a pending request, or else the follow state. None for oneself.
        ToggleButton followButton = view.findViewById(R.id.follow);
        ToggleButton followRequestButton = view.findViewById(R.id.follow_request);
        Long userId = user.getFriend_soltatorId();
        // A null id is never counted as self, so the toggles may still show for such a row.
        boolean self = userId != null && userId == CoreApplication.getCurrentUserId();
        boolean requested = user.getRequest_status() == RequestStatusType.pending;
        followRequestButton.setChecked(requested);
        // For another user with a pending request, the request toggle shows checked and the follow
        // toggle is gone. For oneself both are gone.
        followRequestButton.setVisibility(!self && requested ? View.VISIBLE : View.GONE);
        // Boolean.TRUE.equals treats a null following flag as not following instead of failing to
        // unbox.
        followButton.setChecked(Boolean.TRUE.equals(user.getIs_following()));
        followButton.setVisibility(!self && !requested ? View.VISIBLE : View.GONE);
        // The toggles are handed over only after their checked states and visibility for this user
        // are set.
        UserRowViewHolder.bindFbFriendButtons(user, userActionListener, followButton, followRequestButton, context);

        // Replaces any listener a recycled row held, so a tap reports this row's user.
        view.setOnClickListener(v -> listener.onFriendSelected(user));
        return view;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
