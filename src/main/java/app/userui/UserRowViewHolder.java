/*
 * Binds a user row: alias, description, profile and background images, a featured badge, a row
 * click listener and a pair of follow toggles. bind fills the views and then calls the static
 * helpers. bindFollowButtons decides which toggle is visible and checked through
 * setFollowButtonState, and bindFollowControls attaches click listeners to both toggles through
 * bindFollowClicks. The helpers take plain values or the views themselves, so other screens can
 * use them without a holder. bindFbFriendButtons gives the same click wiring for a Facebook friend
 * entry.
 */
package app.userui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.views.PicassoHelper;

import app.misc.UrlUtils;

import app.images.ImageLoader;
import app.images.ImageRequest;

import app.user.BackendUserStore;

import soltator.web.app.R;

/*
 *  View holder for a user row.
 */
public final class UserRowViewHolder extends RecyclerView.ViewHolder {

    public static final int DEFAULT_INDEX = 0;

    public final TextView aliasView;

    public final TextView descriptionView;

    public final ImageView backgroundView;

    public final ImageView userImageView;

    public final ImageView badgeView;

    public final ToggleButton followButton;

    public final ToggleButton followRequestButton;

    public UserRowViewHolder(final View itemView) {

        super(itemView);

        this.aliasView = itemView.findViewById(R.id.alias);
        this.descriptionView = itemView.findViewById(R.id.description);
        this.backgroundView = itemView.findViewById(R.id.background);
        this.userImageView = itemView.findViewById(R.id.user);
        this.badgeView = itemView.findViewById(R.id.badge);
        this.followButton = itemView.findViewById(R.id.follow);
        this.followRequestButton = itemView.findViewById(R.id.follow_request);
    }

    /**
     * The alias, background and badge are cleared before the null check because holders are
     * recycled. With a null user the method returns at once, leaving the description, profile
     * image, row click listener and follow toggles as they were last bound.
     */
    public final void bind(final FragmentActivity context, final UserActionListener userActionListener, final User user, final String description) {

        this.aliasView.setText("");
        this.backgroundView.setImageDrawable(null);
        this.badgeView.setVisibility(View.GONE);

        if (user == null) {

            return;
        }

        this.aliasView.setText(user.getAlias());
        loadProfileImage(user.getWineImage(), this.userImageView);

        final String background = user.getBackground_image_id();

        // The background is requested only when an id exists; otherwise the view stays empty from
        // the reset above.
        if (background != null) {

            final ImageRequest imageRequest = ImageLoader.get().loadUri(UrlUtils.withDefaultScheme(background));
            imageRequest.deferred = true;
            imageRequest.centerCrop();
            imageRequest.into(this.backgroundView, null);
        }

        // The badge is shown only for featured users; for all others it stays gone from the reset
        // at the top.
        if (user.getIs_featured()) {

            this.badgeView.setVisibility(View.VISIBLE);
            this.badgeView.setImageResource(R.drawable.badge_big_featured);
        }

        this.descriptionView.setText(description);

        this.itemView.setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(context, user, 12));

        // The button state call reads the locally stored preference for the current user through
        // resolveVisibility. The click listeners receive the visibility stored on the user model
        // instead.
        bindFollowButtons(user, this.followButton, this.followRequestButton);
        bindFollowControls(userActionListener, user, this.followButton, this.followRequestButton, context);
    }

    /**
     * A null user passes null for every value, which leaves both toggles hidden.
     */
    public static void bindFollowButtons(final User user, final ToggleButton followButton, final ToggleButton followRequestButton) {

        final Long userId;
        final UserVisibility userVisibility;
        final UserRelationship userRelationship;

        if (user != null) {

            userId = user.getId();
            userVisibility = resolveVisibility(user);
            userRelationship = user.getUserRelationship();

        } else {

            userId = null;
            userVisibility = null;
            userRelationship = null;
        }

        setFollowButtonState(userId, userVisibility, userRelationship, followButton, followRequestButton);
    }

    /**
     * Unlike bindFollowButtons, this passes user.getVisibility() directly, without the preference
     * lookup for the current user.
     */
    public static void bindFollowControls(final UserActionListener userActionListener, final User user, final ToggleButton followButton, final ToggleButton followRequestButton, final Context context) {

        final Long userId;
        final UserVisibility userVisibility;
        final UserRelationship userRelationship;
        final UserStatistics userStatistics;

        if (user != null) {

            userId = user.getId();
            userVisibility = user.getVisibility();
            userRelationship = user.getUserRelationship();
            userStatistics = user.getUserStatistics();

        } else {

            userId = null;
            userVisibility = null;
            userRelationship = null;
            userStatistics = null;
        }

        bindFollowClicks(userId, userVisibility, userRelationship, userStatistics, userActionListener, followButton, followRequestButton, context);
    }

    /**
     * Each toggle's listener is also given the other toggle, along with the user id, relationship
     * and visibility. Only the follow toggle's listener receives the statistics, context and
     * action listener.
     */
    public static void bindFollowClicks(final Long userId, final UserVisibility userVisibility, final UserRelationship userRelationship, final UserStatistics userStatistics, final UserActionListener userActionListener, final ToggleButton followButton, final ToggleButton followRequestButton, final Context context) {

        followButton.setOnClickListener(new MultiActionClickListener(followButton, userId, userRelationship, userVisibility, followRequestButton, context, userStatistics, userActionListener));
        followRequestButton.setOnClickListener(new VisibilityToggleClickListener(followRequestButton, userId, userRelationship, userVisibility, followButton));
    }

    /**
     * Same wiring for a Facebook friend, keyed on getFriend_soltatorId(). usersFbFriends must be
     * non-null because it is dereferenced at once.
     */
    public static void bindFbFriendButtons(final UsersFbFriends usersFbFriends, final UserActionListener userActionListener, final ToggleButton followButton, final ToggleButton followRequestButton, final Context context) {

        final Long friendSoltatorId = usersFbFriends.getFriend_soltatorId();

        followButton.setOnClickListener(new FacebookFriendContextClickListener(followButton, friendSoltatorId, usersFbFriends, followRequestButton, context, userActionListener));
        followRequestButton.setOnClickListener(new FacebookFriendClickListener(followRequestButton, friendSoltatorId, usersFbFriends, followButton));
    }

    /**
     * The placeholder is set first so a recycled row never shows a previous user's picture while
     * the request loads. It stays if the image is null or has neither a large variation nor a
     * location. When both are present, the large variation wins over the location.
     */
    public static void loadProfileImage(final WineImage wineImage, final ImageView userImageView) {

        userImageView.setImageDrawable(PicassoHelper.getUserPlaceholderImage());

        if (wineImage != null) {

            if (wineImage.getVariation_large() != null) {

                final ImageRequest imageRequest = ImageLoader.get().load(wineImage.getVariation_large());
                imageRequest.deferred = true;
                imageRequest.centerCrop();
                imageRequest.transform(PicassoHelper.borderedProfileImageTransformation);
                imageRequest.into(userImageView, null);

            } else if (wineImage.getLocation() != null) {

                // The location string goes through withDefaultScheme before loading as a URI,
                // while the large variation is passed to load unchanged.
                final ImageRequest imageRequest = ImageLoader.get().loadUri(UrlUtils.withDefaultScheme(wineImage.getLocation()));
                imageRequest.deferred = true;
                imageRequest.centerCrop();
                imageRequest.transform(PicassoHelper.borderedProfileImageTransformation);
                imageRequest.into(userImageView, null);
            }
        }
    }

    /**
     * Returns null for a null user. Other users' visibility comes from the model; the current
     * user's comes from the stored preference.
     */
    public static UserVisibility resolveVisibility(final User user) {

        UserVisibility userVisibility = null;

        if (user != null) {

            // The current user's visibility is read from the local preferences.
            if (BackendUserStore.isCurrentUser(user)) {

                try {

                    // The preference holds an index into UserVisibility.values(); a stored 0 gives
                    // the first constant. If the key is missing, the Integer.MIN_VALUE default
                    // makes the index negative, the array access throws, and the catch yields
                    // null.
                    final int defaultVisibility = CoreApplication.instance.getWineListPreferences().getInt("pref_key_activity_visibility", Integer.MIN_VALUE);
                    userVisibility = UserVisibility.values()[defaultVisibility];

                } catch (Exception e) {
                    userVisibility = null;
                }

            } else {

                userVisibility = user.getVisibility();
            }
        }

        return userVisibility;
    }

    /**
     * Does the same preference lookup, keyed on an id instead of a User. When the preference is
     * missing or out of range, or the id belongs to any other user, it returns the visibility
     * passed in rather than null.
     */
    public static UserVisibility resolveVisibilityForUser(final Long userId, final UserVisibility userVisibility) {

        if (userId != null && userId.equals(CoreApplication.getCurrentUserId())) {

            try {

                final int defaultVisibility = CoreApplication.instance.getWineListPreferences().getInt("pref_key_activity_visibility", Integer.MIN_VALUE);
                return UserVisibility.values()[defaultVisibility];

            } catch (Exception e) {
                return userVisibility;
            }
        }

        return userVisibility;
    }

    /**
     * Both toggles start hidden, so a null id, or the early return below, shows neither, and each
     * branch makes at most one toggle visible. The checks run in priority order: an ignored or
     * pending request shows the request toggle checked, and an existing follow shows the follow
     * toggle checked. A known visibility other than authorized shows the follow toggle unchecked;
     * otherwise the request toggle shows unchecked. Example: no relationship with an authorized or
     * null visibility gives an unchecked request toggle.
     */
    public static void setFollowButtonState(final Long userId, final UserVisibility userVisibility, final UserRelationship userRelationship, final ToggleButton followButton, final ToggleButton followRequestButton) {

        followButton.setVisibility(View.GONE);
        followRequestButton.setVisibility(View.GONE);

        if (userId != null) {

            // Don't allow button changes on myself...
            if (userId == CoreApplication.getCurrentUserId()) {

                return;
            }

            // A null relationship counts as false for all three flags, so the visibility alone
            // decides.
            final boolean isRequested = (userRelationship != null && userRelationship.getFollow_requested());
            final boolean isFollowedByMe = (userRelationship != null && userRelationship.getIs_followed_by_me());
            final boolean ignoredMyFollowRequest = (userRelationship != null && userRelationship.getIgnored_my_follow_request());

            if (ignoredMyFollowRequest) {

                followRequestButton.setChecked(true);
                followRequestButton.setVisibility(View.VISIBLE);

            } else if (isRequested) {

                followRequestButton.setChecked(true);
                followRequestButton.setVisibility(View.VISIBLE);

            } else if (isFollowedByMe) {

                followButton.setChecked(true);
                followButton.setVisibility(View.VISIBLE);

            } else if (userVisibility != null && !userVisibility.equals(UserVisibility.authorized)) {

                followButton.setChecked(false);
                followButton.setVisibility(View.VISIBLE);

            } else {

                followRequestButton.setChecked(false);
                followRequestButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Callback handed to the follow toggle's click listener. It declares a single method that
     * takes no arguments.
     */
    public interface UserActionListener {

        void onUserAction();
    }
}
