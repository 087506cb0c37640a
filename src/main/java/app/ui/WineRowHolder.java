/*
 * View holder for a wine row. The constructor looks up the bottle image, rating text, star bar,
 * rating count, wine and winery names, and the perfect-bottle container once, so later binding can
 * reuse these fields instead of searching the view again.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.soltator.views.R;

public final class WineRowHolder extends WineBaseHolder {
    public final ImageView bottleImage;
    public final TextView vintageRatingView;
    public final RatingBar starRatingBar;
    public final TextView ratingCountView;
    public final TextView wineNameView;
    public final TextView wineryNameView;
    public final View perfectBottleContainer;

    public WineRowHolder(View view) {
        super(view);
        this.bottleImage = (ImageView) view.findViewById(R.id.bottle);
        this.vintageRatingView = (TextView) view.findViewById(R.id.vintage_rating);
        this.starRatingBar = (RatingBar) view.findViewById(R.id.star_rating);
        this.ratingCountView = (TextView) view.findViewById(R.id.rating_count);
        this.wineNameView = (TextView) view.findViewById(R.id.wine_name);
        this.wineryNameView = (TextView) view.findViewById(R.id.winery_name);
        this.perfectBottleContainer = view.findViewById(R.id.perfect_bottle_shot_container);
        // Rows are marked long-clickable. findViewById returns null for an id missing from the
        // inflated layout, leaving that field null.
        view.setLongClickable(true);
    }
}
