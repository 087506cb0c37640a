/*
 * Keeps direct references to the views of a wine row, looked up once when the holder is built so
 * that binding reads fields instead of searching the tree. One holder type serves several row
 * layouts, so code that binds a given row kind has to test each field it uses before touching it.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.FancyPriceView;
import com.soltator.views.R;

/**
 * The views a wine row shares with the band rows: price and badges, the rated overlay, and the
 * promo or review note under the wine. findViewById returns null for any id missing from the
 * layout.
 */
public class WineBaseHolder extends RecyclerView.ViewHolder {
    public final View rootView;
    public final View footerRow;
    public final View ratingContainer;
    public final View noRatingView;
    /**
     * The assignment casts to FancyPriceView, so in any layout that has this id the element must
     * be that custom view, or building the holder throws a ClassCastException.
     */
    public final FancyPriceView priceView;
    public final TextView originalPriceView;
    public final View noPriceView;
    /**
     * Typed as ViewGroup, so the element under this id must be a container in every layout that
     * defines it.
     */
    public final ViewGroup badgeContainer;
    public final TextView positionView;
    public final View buyButton;
    public final View priceRow;
    public final View extraInfoView;
    public final View clickArea;
    public final View promoContainer;
    public final View promoDetails;
    public final View promoBackground;
    public final ImageView promoIcon;
    public final View promoTag;
    public final TextView promoTitle;
    public final TextView userAliasView;
    public final ImageView userAvatar;
    public final View noteContainer;
    public final TextView noteView;
    public final ImageView noteBadge;
    public final TextView noteUserName;
    public final TextView noteRating;
    public final View noNoteContainer;
    public final ImageView badgeImage;
    public final TextView userNameView;
    public final TextView ratingView;
    /**
     * The overlay and the two text fields after it are separate lookups, so a layout may carry the
     * overlay without its texts, or the reverse.
     */
    public final View ratedOverlay;
    public final TextView ratedText;
    public final TextView ratingValueView;

    /**
     * Every lookup happens here, once per holder; the fields are final, so a recycled holder keeps
     * the same view objects and only their content changes when it is bound again.
     */
    public WineBaseHolder(View view) {
        // super stores the row as itemView first; every lookup below then searches inside that
        // same row.
        super(view);
        // rootView is found by id inside the row, so it can be a child of itemView rather than the
        // view passed in.
        rootView = view.findViewById(R.id.root_view);
        footerRow = view.findViewById(R.id.footer_row);
        ratingContainer = view.findViewById(R.id.rating_container);
        noRatingView = view.findViewById(R.id.no_rating);
        // Generic findViewById infers the field's type, so each typed field here casts implicitly,
        // with the same failure rule as priceView.
        priceView = view.findViewById(R.id.price);
        originalPriceView = view.findViewById(R.id.original_price);
        noPriceView = view.findViewById(R.id.no_price);
        badgeContainer = view.findViewById(R.id.badge_container);
        positionView = view.findViewById(R.id.position);
        buyButton = view.findViewById(R.id.buy_button);
        priceRow = view.findViewById(R.id.price_row);
        extraInfoView = view.findViewById(R.id.extra_info);
        clickArea = view.findViewById(R.id.click_area);
        promoContainer = view.findViewById(R.id.promo_container);
        promoDetails = view.findViewById(R.id.promo_details);
        promoBackground = view.findViewById(R.id.promo_background);
        promoIcon = view.findViewById(R.id.promo_icon);
        promoTag = view.findViewById(R.id.promo_tag);
        promoTitle = view.findViewById(R.id.promo_title);
        userAliasView = view.findViewById(R.id.user_alias);
        userAvatar = view.findViewById(R.id.user_avatar);
        noteContainer = view.findViewById(R.id.note_container);
        noteView = view.findViewById(R.id.note);
        noteBadge = view.findViewById(R.id.note_badge);
        noteUserName = view.findViewById(R.id.note_user_name);
        noteRating = view.findViewById(R.id.note_rating);
        noNoteContainer = view.findViewById(R.id.no_note_container);
        badgeImage = view.findViewById(R.id.badge_image);
        userNameView = view.findViewById(R.id.user_name);
        ratingView = view.findViewById(R.id.rating);
        ratedOverlay = view.findViewById(R.id.rated_overlay);
        ratedText = view.findViewById(R.id.rated_text);
        ratingValueView = view.findViewById(R.id.rating_value);
    }
}
