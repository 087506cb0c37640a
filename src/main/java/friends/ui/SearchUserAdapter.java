/*
 * Shows the search result users, one row per entry in items. Each bind sets the name and a
 * subtitle and styles the follow-request button, then loads the image. It also installs a click
 * that opens the profile, and follow handlers from UserRowViewHolder that call notifyDataChanged
 * after a follow change. It passes true for enabled, but its row count comes from items alone.
 */
package friends.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.userui.UserRowViewHolder;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.WineImage;

import compat.ColorResources;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * The adapter with the actual search user results.
 */
public final class SearchUserAdapter extends ToggleableAdapter {

    /**
     * A user in the search results.
     */
    public interface SearchUserItem {

        int getRatingCount();

        String getName();

        UserRelationship getRelationship();

        UserVisibility getVisibility();

        WineImage getImage();

        UserStatistics getStatistics();

        int getFollowerCount();

        /**
         * UserDiffCallback uses this id to match rows, and UserToggleClickListener uses it to open
         * the profile; a null old id never matches.
         */
        Long getId();
    }

    /**
     * The current items.
     */
    public List<SearchUserItem> items = new ArrayList<>();

    public SearchUserAdapter(BinderAdapter host, FragmentActivity activity) {
        super(host, activity, true);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, int i) {
        SearchUserViewHolder viewHolder = (SearchUserViewHolder) holder;
        // The position indexes items directly, so it must be below items.size().
        SearchUserItem item = items.get(i);

        viewHolder.title.setText(item.getName());
        // getQuantityString picks the plural form from the count and also passes the count as
        // text; for example, 1 selects the singular form filled with "1".
        String ratings = activity.getResources().getQuantityString(R.plurals.ratings_plural, item.getRatingCount(), Integer.toString(item.getRatingCount()));
        String followers = activity.getResources().getQuantityString(R.plurals.followers_plural, item.getFollowerCount(), Integer.toString(item.getFollowerCount()));

        // Private profiles only show minimal information.
        UserVisibility visibility = item.getVisibility();
        UserRelationship relationship = item.getRelationship();
        // Because && binds tighter than ||, this is true when a follow request is pending or
        // visibility is authorized; for example, a null relationship with authorized visibility
        // still gives true.
        final boolean showPrivate = relationship != null && relationship.getFollow_requested()
                || UserVisibility.authorized.equals(visibility);
        if (showPrivate) {
            viewHolder.subtitle.setText(R.string.private_profile);
            viewHolder.followRequestButton.setBackgroundResource(R.drawable.follow_request_button_shape);
            viewHolder.followRequestButton.setTextColor(ColorResources.Colors.getColor(viewHolder.followRequestButton.getContext(), R.color.smoke_light));
        } else {
            // Public rows show both counts joined by a comma and a space, such as the ratings text
            // followed by the followers text.
            viewHolder.subtitle.setTextColor(ColorResources.Colors.getColor(activity, R.color.smoke_backdrop));
            viewHolder.subtitle.setText(ratings + ", " + followers);
            viewHolder.followRequestButton.setBackgroundResource(R.drawable.friends_toggle_selector);
            viewHolder.followRequestButton.setTextColor(ColorResources.getColorStateList(activity, R.color.follow_button));
        }

        // Always load the profile image, even in private mode.
        UserRowViewHolder.loadProfileImage(item.getImage(), viewHolder.userImage);

        // Clicking the entire item opens the user's profile.
        viewHolder.itemView.setOnClickListener(new UserToggleClickListener(SearchUserAdapter.this, item,
                showPrivate));

        // Set the state of the follow buttons.
        UserRowViewHolder.setFollowButtonState(
                item.getId(),
                item.getVisibility(),
                item.getRelationship(),
                viewHolder.followButton,
                viewHolder.followRequestButton);

        // Handle follow button clicks.
        UserRowViewHolder.bindFollowClicks(
                item.getId(),
                item.getVisibility(),
                item.getRelationship(),
                item.getStatistics(),
                () -> notifyDataChanged(),
                viewHolder.followButton,
                viewHolder.followRequestButton,
                activity);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = com.stripe.android.a_2.f(parent, R.layout.search_user_item, parent, false);
        return new SearchUserViewHolder(view);
    }

    /**
     * Overrides the one-or-zero count, so the row count follows items without regard to the
     * enabled flag; for example, 3 items give 3.
     */
    @Override
    public final int getItemCount2() {
        return items.size();
    }

    /**
     * Holds the user's data.
     */
    public static final class SearchUserViewHolder extends RecyclerView.ViewHolder {

        public final ImageView userImage;
        public final TextView title;
        public final TextView subtitle;
        public final ToggleButton followButton;
        public final ToggleButton followRequestButton;

        public SearchUserViewHolder(View itemView) {
            super(itemView);
            userImage = (ImageView) itemView.findViewById(R.id.user_image);
            title = (TextView) itemView.findViewById(com.facebook.R.id.title);
            subtitle = (TextView) itemView.findViewById(R.id.sub_title);
            followButton = (ToggleButton) itemView.findViewById(R.id.follow);
            followRequestButton = (ToggleButton) itemView.findViewById(R.id.follow_request);
        }
    }
}
