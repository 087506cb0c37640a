/*
 * Caches the child views of a row so that binding code reaches them through fields instead of
 * searching the view tree on every bind. All sixty-six final fields are filled once, in the
 * constructor, by id lookups in the given itemView, and one class serves both the vintage card and
 * the explore result row. Any id that the inflated layout lacks leaves its field null. A view
 * whose class doesn't fit its field's type makes the constructor throw ClassCastException.
 */
package holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.FancyPriceView;

import soltator.web.app.R;

/**
 * The views of a vintage card (super card): header, wine, price, review or promo note, highlight
 * and the feedback button; and of an explore result row.
 */
public final class VintageViewHolder extends RecyclerView.ViewHolder {
    /**
     * Fields typed as plain View accept whatever widget the layout puts under the id, so their
     * lookups can never fail a cast.
     */
    public final View bandHeader;
    public final View headerBackground;
    /**
     * TextView fields also accept subclasses such as Button or EditText, because the generic
     * lookup only casts to the field's type.
     */
    public final TextView titleText;
    public final TextView subtitleText;
    public final View cardBackground;
    /**
     * ImageView fields likewise bind any ImageView subclass that the layout uses, custom or not.
     */
    public final ImageView backgroundImage;
    public final ImageView placeholderImage;
    public final View labelContainer;
    public final ImageView labelImage;
    public final ImageView bottleImage;
    public final TextView wineName;
    public final TextView wineryName;
    public final ImageView countryFlag;
    public final TextView regionCountry;
    /**
     * FancyPriceView is the app's own class, so the view under this id must be one, or a subclass
     * of it, or the holder cannot be built.
     */
    public final FancyPriceView priceView;
    public final TextView discountedFromPrice;
    /**
     * Typed as ViewGroup rather than View, so callers can add, remove or count its children
     * without a cast.
     */
    public final ViewGroup priceBadges;
    public final View countdownContainer;
    public final TextView countdownText;
    public final View reviewContainer;
    public final View userContainer;
    public final ImageView userImage;
    public final TextView reviewerName;
    public final TextView reviewRating;
    public final TextView noteText;
    public final TextView managerName;
    public final View highlightContainer;
    public final ImageView highlightIcon;
    public final TextView highlightText;
    public final View extraInfo;
    public final View extraRating;
    public final View extraBadge;
    /**
     * Button is a TextView subclass, so both its text and its click listener are set through this
     * one field.
     */
    public final Button feedbackButton;
    // The explore result row (ExploreResultsAdapter) binds these too.
    public final TextView headlineText;
    public final View topDivider;
    public final View bottomDivider;
    public final ImageView wineImage;
    public final View thumbnailContainer;
    public final ImageView thumbnailImage;
    public final TextView regionName;
    /**
     * A CompoundButton is the base of CheckBox, Switch and ToggleButton. Calling setChecked from
     * code also fires any attached OnCheckedChangeListener, so a recycled row should drop its old
     * listener before its state is set.
     */
    public final CompoundButton wishlistToggle;
    /**
     * A RatingBar is a ProgressBar subclass that takes its value as a float through setRating.
     */
    public final RatingBar ratingBar;
    public final TextView ratingAverageText;
    public final TextView ratingsCountText;
    /**
     * A second FancyPriceView, separate from priceView, with the same class requirement on the
     * view under its id.
     */
    public final FancyPriceView averagePriceView;
    public final TextView averagePriceLabel;
    public final View averagePriceContainer;
    public final TextView discountedPriceText;
    public final ImageView userAvatar;
    public final TextView userName;
    public final TextView userRatingText;
    public final View noReviewView;
    public final View badgeContainer;
    public final ImageView badgeIcon;
    public final TextView badgeText;
    public final View secondaryContainer;
    public final View extraContainer;
    public final View flavorContainer;
    public final ImageView flavorIcon;
    /**
     * ViewAnimator shows one child at a time, chosen by index through setDisplayedChild; an index
     * past the last child wraps to the first, and a negative index wraps to the last.
     */
    public final ViewAnimator flavorAnimator;
    /**
     * A RecyclerView nested in the row, which keeps its own adapter apart from that of the list
     * holding this row.
     */
    public final RecyclerView flavorList;
    public final Button recommendationButton;
    // The explore result row's country manager, and the super card's statistics.
    public final View userInfoView;
    public final TextView aliasView;
    public final View loadingView;
    public final View statsView;

    /**
     * Runs once per holder, and later binds reuse these references. itemView must already hold its
     * inflated children, because views added after this point are never picked up here.
     */
    public VintageViewHolder(View itemView) {
        super(itemView);
        // findViewById infers its return type from the field. An id that is not in the tree
        // returns null instead of throwing, so a miss only shows when a binder dereferences the
        // field.
        bandHeader = itemView.findViewById(R.id.band_header);
        headerBackground = itemView.findViewById(R.id.header_background);
        titleText = itemView.findViewById(R.id.title_text);
        subtitleText = itemView.findViewById(R.id.subtitle_text);
        cardBackground = itemView.findViewById(R.id.card_background);
        backgroundImage = itemView.findViewById(R.id.background_image);
        placeholderImage = itemView.findViewById(R.id.placeholder_image);
        labelContainer = itemView.findViewById(R.id.label_container);
        labelImage = itemView.findViewById(R.id.label_image);
        bottleImage = itemView.findViewById(R.id.bottle_image);
        wineName = itemView.findViewById(R.id.wine_name);
        wineryName = itemView.findViewById(R.id.winery_name);
        countryFlag = itemView.findViewById(R.id.country_flag);
        regionCountry = itemView.findViewById(R.id.region_country);
        priceView = itemView.findViewById(R.id.price_view);
        discountedFromPrice = itemView.findViewById(R.id.discounted_from_price);
        priceBadges = itemView.findViewById(R.id.price_badges);
        countdownContainer = itemView.findViewById(R.id.countdown_container);
        countdownText = itemView.findViewById(R.id.countdown_text);
        reviewContainer = itemView.findViewById(R.id.review_container);
        userContainer = itemView.findViewById(R.id.user_container);
        userImage = itemView.findViewById(R.id.user_image);
        reviewerName = itemView.findViewById(R.id.reviewer_name);
        reviewRating = itemView.findViewById(R.id.review_rating);
        noteText = itemView.findViewById(R.id.note_text);
        managerName = itemView.findViewById(R.id.manager_name);
        highlightContainer = itemView.findViewById(R.id.highlight_container);
        highlightIcon = itemView.findViewById(R.id.highlight_icon);
        highlightText = itemView.findViewById(R.id.highlight_text);
        extraInfo = itemView.findViewById(R.id.extra_info);
        extraRating = itemView.findViewById(R.id.extra_rating);
        extraBadge = itemView.findViewById(R.id.extra_badge);
        feedbackButton = itemView.findViewById(R.id.feedback_button);
        // Lookup order does not matter, because each call searches itemView's whole subtree on its
        // own; if an id occurs twice, the first match in traversal order is the one kept.
        headlineText = itemView.findViewById(R.id.headline_text);
        topDivider = itemView.findViewById(R.id.top_divider);
        bottomDivider = itemView.findViewById(R.id.bottom_divider);
        wineImage = itemView.findViewById(R.id.wine_image);
        thumbnailContainer = itemView.findViewById(R.id.thumbnail_container);
        thumbnailImage = itemView.findViewById(R.id.thumbnail_image);
        regionName = itemView.findViewById(R.id.region_name);
        wishlistToggle = itemView.findViewById(R.id.wishlist_toggle);
        ratingBar = itemView.findViewById(R.id.rating_bar);
        ratingAverageText = itemView.findViewById(R.id.rating_average_text);
        ratingsCountText = itemView.findViewById(R.id.ratings_count_text);
        averagePriceView = itemView.findViewById(R.id.average_price_view);
        averagePriceLabel = itemView.findViewById(R.id.average_price_label);
        averagePriceContainer = itemView.findViewById(R.id.average_price_container);
        discountedPriceText = itemView.findViewById(R.id.discounted_price_text);
        userAvatar = itemView.findViewById(R.id.user_avatar);
        userName = itemView.findViewById(R.id.user_name);
        userRatingText = itemView.findViewById(R.id.user_rating_text);
        noReviewView = itemView.findViewById(R.id.no_review_view);
        badgeContainer = itemView.findViewById(R.id.badge_container);
        badgeIcon = itemView.findViewById(R.id.badge_icon);
        badgeText = itemView.findViewById(R.id.badge_text);
        secondaryContainer = itemView.findViewById(R.id.secondary_container);
        extraContainer = itemView.findViewById(R.id.extra_container);
        flavorContainer = itemView.findViewById(R.id.flavor_container);
        flavorIcon = itemView.findViewById(R.id.flavor_icon);
        flavorAnimator = itemView.findViewById(R.id.flavor_animator);
        flavorList = itemView.findViewById(R.id.flavor_list);
        recommendationButton = itemView.findViewById(R.id.recommendation_button);
        userInfoView = itemView.findViewById(R.id.user_info_view);
        aliasView = itemView.findViewById(R.id.alias_view);
        loadingView = itemView.findViewById(R.id.loading_view);
        statsView = itemView.findViewById(R.id.stats_view);
    }
}
