package holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.FancyPriceView;

import soltator.web.app.R;

/**
 * The views of a vintage card (super card): header, wine, price, review or promo note, highlight
 * and the feedback button.
 */
public final class VintageViewHolder extends RecyclerView.ViewHolder {
    public final View bandHeader;
    public final View headerBackground;
    public final TextView titleText;
    public final TextView subtitleText;
    public final View cardBackground;
    public final ImageView backgroundImage;
    public final ImageView placeholderImage;
    public final View labelContainer;
    public final ImageView labelImage;
    public final ImageView bottleImage;
    public final TextView wineName;
    public final TextView wineryName;
    public final ImageView countryFlag;
    public final TextView regionCountry;
    public final FancyPriceView priceView;
    public final TextView discountedFromPrice;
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
    public final Button feedbackButton;

    public VintageViewHolder(View itemView) {
        super(itemView);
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
    }
}
