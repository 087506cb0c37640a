/*
 * Holds the views of one search result row, each looked up once from the inflated row so that
 * binding can set text, images and ratings without repeated lookups. SearchResultsAdapter creates
 * it from the row layout and fills the wine and winery name views during binding.
 */
package app.search2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.FancyPriceView;
import com.soltator.views.SpannableTextView;

import soltator.web.app.R;

public final class SearchResultViewHolder extends RecyclerView.ViewHolder {
    public final View averagePriceContainer;
    public final TextView avgRatingsView;
    public final FancyPriceView buyButton;
    public final TextView locationView;
    public final TextView priceView;
    public final RatingBar ratingBar;
    public final TextView symbolLeft;
    public final TextView symbolRight;
    public final TextView totalRatingView;
    public final TextView txtRed;
    public final SpannableTextView wineNameView;
    public final SpannableTextView wineryNameView;
    public final ImageView wineImage;

    /**
     * itemView is the row inflated by SearchResultsAdapter.createViewHolder; each findViewById
     * call infers its return type from the field it is assigned to.
     */
    public SearchResultViewHolder(View itemView) {
        super(itemView);

        // findViewById returns null for an id that is absent from the inflated layout, so that
        // field would then stay null.
        wineNameView = itemView.findViewById(R.id.winename_textView);
        wineryNameView = itemView.findViewById(R.id.wineryname_textView);
        wineImage = itemView.findViewById(R.id.wineimage);
        txtRed = itemView.findViewById(R.id.txt_red);
        locationView = itemView.findViewById(R.id.winelocation_textView);
        avgRatingsView = itemView.findViewById(R.id.search_AvgRatings_txt);
        totalRatingView = itemView.findViewById(R.id.total_ratingText);
        ratingBar = itemView.findViewById(R.id.avg_rating_bar);
        buyButton = itemView.findViewById(R.id.vc_buy_button);
        averagePriceContainer = itemView.findViewById(R.id.average_price_container);
        symbolLeft = itemView.findViewById(R.id.symbol_left);
        symbolRight = itemView.findViewById(R.id.symbol_right);
        priceView = itemView.findViewById(R.id.price);
    }
}
