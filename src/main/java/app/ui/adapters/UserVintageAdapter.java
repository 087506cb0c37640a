/*
 * Shows a user's vintages as wine cards in a RecyclerView, appending backend results through
 * addItems. Each bind hands the row to ScanMatchMessages.bind and then resets the row's optional
 * parts, showing the activity section, social bar and like handlers only for entries with an
 * activity. Click handlers for the card and its overflow button are attached once per holder. The
 * remaining methods answer questions about the list and the user: tracking, the list title,
 * whether the current profile is hidden and whether userId belongs to someone other than the
 * current user.
 */
package app.ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import java.util.ArrayList;
import java.util.List;

import app.misc.TrackingSource;
import app.database.AppDatabaseHelper;
import app.navigation.ScanMatchMessages;
import app.ui.WineCardClickListener;
import app.ui.clicks.ViewClickListener;
import app.user.BackendUserStore;

import soltator.web.app.R;

/**
 * Adapter used to represent wines in a list view.
 *
 */
public class UserVintageAdapter extends RecyclerView.Adapter<VintageViewHolder> {

    /**
     * The items listed.
     */
    public ArrayList items;
    /**
     * Null means taps are not tracked; getListTitle needs it non-null.
     */
    public final TrackingSource listType;
    public Fragment fragment;
    public UserVintageUnified.ActionType actionType;
    public final FragmentActivity activity;
    public final long userId;

    public UserVintageAdapter(FragmentActivity activity, TrackingSource listType, long userId) {
        this.items = new ArrayList();
        this.activity = activity;
        this.listType = listType;
        this.userId = userId;
    }

    /** Taps are tracked in lists of a known type. */
    public final boolean isTrackingEnabled() {
        return listType != null;
    }

    /** The list's name in the tracked events. */
    public final String getListName() {
        return TrackingSource.displayName(listType);
    }

    public final void addItems(List<UserVintageUnifiedBackend> userVintages) {
        this.items.addAll(userVintages);
        // Rebinds every row, since no finer change notification is sent.
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final VintageViewHolder holder, int position) {
        final UserVintageUnifiedBackend userVintage = (UserVintageUnifiedBackend)this.items.get(position);
        holder.itemView.setTag(userVintage);
        ScanMatchMessages.bind(holder, userVintage, this.actionType, null, false);
        // Holders are recycled, so each optional part is hidden with its handler removed and line
        // limits are lifted before the activity check decides what to show again.
        holder.statusView.setVisibility(8);
        holder.titleText.setLines(-1);
        holder.titleText.setMaxLines(Integer.MAX_VALUE);
        holder.bodyText.setLines(-1);
        holder.bodyText.setMaxLines(Integer.MAX_VALUE);
        holder.metaView.setVisibility(8);
        holder.actionView.setVisibility(8);
        holder.actionView.setOnClickListener((View.OnClickListener)null);
        holder.activityView.setVisibility(8);
        holder.socialBar.setVisibility(8);

        // Only entries with a positive activityId get the activity section and the social bar with
        // like and comment handlers.
        if (userVintage.activityId > 0L) {
            holder.activityView.setVisibility(0);
            holder.activityView.setOnClickListener(new com.stripe.android.paymentsheet.a_2(this, userVintage, 7));
            holder.primaryText.setText("");
            holder.secondaryText.setText("");
            holder.socialBar.setVisibility(0);
            holder.likeButton.setOnClickListener(new ViewClickListener(this, userVintage, 1));
            holder.commentButton.setOnClickListener(new com.stripe.android.paymentsheet.o_2(holder, 21));
        }

        Long likeId = userVintage.userContext != null ? userVintage.userContext.getLike_id() : null;

        // A like id above 0 or exactly -1 counts as liked; null, 0, other negatives or a missing
        // user context leave the button unchecked.
        boolean liked = likeId != null && (likeId > 0 || likeId == -1L);
        holder.likeButton.setChecked(liked);
    }

    public final boolean isProfileHidden() {
        // Loads the current user from the local database; a missing user or visibility counts as
        // not hidden.
        User user = AppDatabaseHelper.getUserDao2().load(CoreApplication.getCurrentUserId());
        return user != null && user.getVisibility() != null && user.getVisibility().equals(UserVisibility.none);
    }

    @NonNull
    @Override
    public VintageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = com.stripe.android.a_2.f(parent, R.layout.wine_list_item, parent, false);
        VintageViewHolder holder = new VintageViewHolder(itemView);
        // Set up once per holder: badge and tag stay hidden for every row and the overflow button
        // is always shown.
        holder.itemView.setOnClickListener(new WineCardClickListener(this, holder, 3));
        holder.badgeView.setVisibility(8);
        holder.tagView.setVisibility(8);
        holder.overflowButton.setVisibility(0);
        holder.overflowButton.setOnClickListener(new com.stripe.android.view.m_2(this, holder, 8));
        return holder;
    }

    @Override
    public final int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Nullable
    public final String getListTitle() {
        String listTitle = null;
        // Matches on enum declaration order, so reordering TrackingSource changes the titles;
        // ordinals 14 and 16 both give "User reviews", 15 gives "User wishlist" and any other
        // gives null.
        switch (this.listType.ordinal()) {
            case 14:
                listTitle = "User reviews";
                break;

            case 15:
                listTitle = "User wishlist";
                break;

            case 16:
                listTitle = "User reviews";
                break;
        }

        return listTitle;
    }

    public final boolean isUserIdInvalid() {
        return !BackendUserStore.isCurrentUser(this.userId);
    }
}
