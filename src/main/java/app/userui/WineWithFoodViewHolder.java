/*
 * Holder for a wine card with a food pairing section. It holds the name, winery, region and
 * country, average price, rating bar with its text and count, wish-list marker, overflow button,
 * and the food title, divider and item container. It takes an already created view and looks up
 * every child once, so any id absent from that layout leaves its field null.
 */
package app.userui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

public final class WineWithFoodViewHolder extends RecyclerView.ViewHolder {
    public final TextView avgPrice;
    public final CardView card;
    public final View foodDivider;
    /**
     * Typed as LinearLayout, so the view with id food_items must be one or the cast throws
     * ClassCastException.
     */
    public final LinearLayout foodItems;
    public final TextView foodTitle;
    public final TextView ratingCount;
    public final RatingBar ratingBar;
    public final TextView rateText;
    public final TextView regionCountry;
    public final ImageView wishListedImage;
    public final ImageView wineImage;
    public final ImageView overflowButton;
    public final TextView wineName;
    public final TextView wineryName;

    public WineWithFoodViewHolder(View view) {
        super(view);
        this.card = (CardView) view.findViewById(R.id.card);
        this.wineImage = (ImageView) view.findViewById(R.id.wine_imageview);
        this.wineryName = (TextView) view.findViewById(R.id.winery_name_textView);
        this.wineName = (TextView) view.findViewById(R.id.wine_name_textView);
        this.avgPrice = (TextView) view.findViewById(R.id.avgprice_textView);
        this.rateText = (TextView) view.findViewById(R.id.rate_text_textView);
        // The rating text and count sit in separate fields from the bar, so each can be set on its
        // own.
        this.ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
        this.regionCountry = (TextView) view.findViewById(R.id.region_country_textView);
        this.ratingCount = (TextView) view.findViewById(R.id.rating_count);
        this.foodDivider = view.findViewById(R.id.food_divider);
        this.foodItems = (LinearLayout) view.findViewById(R.id.food_items);
        this.foodTitle = (TextView) view.findViewById(R.id.food_title);
        this.wishListedImage = (ImageView) view.findViewById(R.id.wish_listed_imageview);
        this.overflowButton = (ImageView) view.findViewById(R.id.overflow);
    }
}
