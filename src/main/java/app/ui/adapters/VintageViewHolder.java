/*
 * Looks up the views of one wine card once, when the holder is built, so binding code reads fields
 * instead of searching the view tree on each bind. Every field is final and is assigned only in
 * the constructor. A view whose id is absent from the inflated layout is left null by
 * findViewById, so code that binds a layout lacking some of these views has to check for null.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

/**
 * The views of a wine card in the user's wine lists: the wine, the user's review (collapsed to a
 * line until expanded), the activity and its likes and comments, the cellar count and the
 * selection controls.
 */
public final class VintageViewHolder extends RecyclerView.ViewHolder {
    /**
     * wineCard is looked up by id like every other field, apart from itemView, so it can be a
     * child of the item rather than the item itself.
     */
    public final View wineCard;
    public final ImageView wineImage;
    public final TextView titleText;
    public final TextView bodyText;
    public final View metaView;
    public final View statusView;
    public final View badgeView;
    public final View tagView;
    public final View overflowButton;
    public final View removeButton;
    /**
     * MyWinesReviewCallback reads this button's tag: a loaded review reveals activityStatsView
     * only when a tag is set.
     */
    public final View reviewButton;
    public final View expandButton;
    public final View expandMarker;
    public final View expandedSection;
    public final View reviewSection;
    public final TextView reviewNote;
    public final TextView reviewDetails;
    public final View activityView;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final View socialBar;
    /**
     * Typed as CompoundButton, so the like can be read and set through its checked state.
     */
    public final CompoundButton likeButton;
    public final View commentButton;
    /**
     * Receives the like and comment counts from ScanMatchMessages.bindActivityStatistics after a
     * review loads; MyWinesReviewCallback, not this holder, makes it visible.
     */
    public final TextView activityStatsView;
    public final View actionView;
    public final View itemActionButton;
    public final View cellarWishlistButton;
    public final TextView cellarCountText;
    public final CheckBox checkBox;
    public final View primarySelectionButton;
    public final View secondarySelectionButton;
    public final View toggleButton;
    public final View overlay;
    public final View clickableView;

    /**
     * Each lookup searches the given item view by id. The holder keeps no other state, so a
     * recycled card still shows whatever the last bind set until the next bind changes it.
     */
    public VintageViewHolder(View view) {
        super(view);
        wineCard = view.findViewById(R.id.wine_card);
        wineImage = view.findViewById(R.id.wine_image);
        titleText = view.findViewById(R.id.title_text);
        bodyText = view.findViewById(R.id.body_text);
        metaView = view.findViewById(R.id.meta_view);
        statusView = view.findViewById(R.id.status_view);
        badgeView = view.findViewById(R.id.badge_view);
        tagView = view.findViewById(R.id.tag_view);
        overflowButton = view.findViewById(R.id.overflow_button);
        removeButton = view.findViewById(R.id.remove_button);
        reviewButton = view.findViewById(R.id.review_button);
        expandButton = view.findViewById(R.id.expand_button);
        expandMarker = view.findViewById(R.id.expand_marker);
        expandedSection = view.findViewById(R.id.expanded_section);
        reviewSection = view.findViewById(R.id.review_section);
        reviewNote = view.findViewById(R.id.review_note);
        reviewDetails = view.findViewById(R.id.review_details);
        activityView = view.findViewById(R.id.activity_view);
        primaryText = view.findViewById(R.id.primary_text);
        secondaryText = view.findViewById(R.id.secondary_text);
        socialBar = view.findViewById(R.id.social_bar);
        likeButton = view.findViewById(R.id.like_button);
        commentButton = view.findViewById(R.id.comment_button);
        activityStatsView = view.findViewById(R.id.activity_stats_view);
        actionView = view.findViewById(R.id.action_view);
        itemActionButton = view.findViewById(R.id.item_action_button);
        cellarWishlistButton = view.findViewById(R.id.cellar_wishlist_button);
        cellarCountText = view.findViewById(R.id.cellar_count_text);
        checkBox = view.findViewById(R.id.check_box);
        primarySelectionButton = view.findViewById(R.id.primary_selection_button);
        secondarySelectionButton = view.findViewById(R.id.secondary_selection_button);
        toggleButton = view.findViewById(R.id.toggle_button);
        overlay = view.findViewById(R.id.overlay);
        clickableView = view.findViewById(R.id.clickable_view);
    }
}
