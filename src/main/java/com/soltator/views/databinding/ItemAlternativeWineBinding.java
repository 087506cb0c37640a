/*
 * Gives typed access to every view of one alternative wine row under a LinearLayout root: the
 * image, the headline, a numeric rating, a star rating bar, the rating count, three price texts,
 * three strategy texts and a learn-more button. Only the three-argument inflate exists. It ends in
 * bind, which looks each view up once by id and passes them to the private constructor in a fixed
 * order.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

/**
 * The views of item_alternative_wine.xml: one alternative wine with its rating, prices, the
 * reasons it was picked and its learn-more button.
 */
public final class ItemAlternativeWineBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView wineImage;
    public final TextView tvWineHeadline;
    public final TextView rating;
    public final RatingBar starRating;
    public final TextView ratingCount;
    public final TextView tvDiscountPrice;
    public final TextView tvDiscount;
    public final TextView tvTotalPrice;
    /**
     * The three strategy lines are separate fields rather than a list, so code filling them
     * addresses each by name, one to three.
     */
    public final TextView tvStrategy1;
    public final TextView tvStrategy2;
    public final TextView tvStrategy3;
    public final Button btnLearnMore;

    private ItemAlternativeWineBinding(LinearLayout rootView, ImageView wineImage, TextView tvWineHeadline, TextView rating,
            RatingBar starRating, TextView ratingCount, TextView tvDiscountPrice, TextView tvDiscount, TextView tvTotalPrice,
            TextView tvStrategy1, TextView tvStrategy2, TextView tvStrategy3, Button btnLearnMore) {
        this.rootView = rootView;
        this.wineImage = wineImage;
        this.tvWineHeadline = tvWineHeadline;
        this.rating = rating;
        this.starRating = starRating;
        this.ratingCount = ratingCount;
        this.tvDiscountPrice = tvDiscountPrice;
        this.tvDiscount = tvDiscount;
        this.tvTotalPrice = tvTotalPrice;
        this.tvStrategy1 = tvStrategy1;
        this.tvStrategy2 = tvStrategy2;
        this.tvStrategy3 = tvStrategy3;
        this.btnLearnMore = btnLearnMore;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemAlternativeWineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Called as inflate(inflater, parent, false), the row gets the parent's layout params
        // without being added, which suits a RecyclerView adapter because the RecyclerView
        // attaches rows itself.
        View root = inflater.inflate(R.layout.item_alternative_wine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAlternativeWineBinding bind(View rootView) {
        // Nine arguments are TextViews, so swapping two of them compiles yet shows text in the
        // wrong place; the order must match the constructor's parameters. Lookups are scoped to
        // this row, so ids like wine_image and rating, also used by AlternativeWineHeaderBinding,
        // never reach the header.
        return new ItemAlternativeWineBinding((LinearLayout) rootView,
                (ImageView) rootView.findViewById(R.id.wine_image),
                (TextView) rootView.findViewById(R.id.tv_wine_headline),
                (TextView) rootView.findViewById(R.id.rating),
                (RatingBar) rootView.findViewById(R.id.star_rating),
                (TextView) rootView.findViewById(R.id.rating_count),
                (TextView) rootView.findViewById(R.id.tv_discount_price),
                (TextView) rootView.findViewById(R.id.tv_discount),
                (TextView) rootView.findViewById(R.id.tv_total_price),
                (TextView) rootView.findViewById(R.id.tv_strategy_1),
                (TextView) rootView.findViewById(R.id.tv_strategy_2),
                (TextView) rootView.findViewById(R.id.tv_strategy_3),
                (Button) rootView.findViewById(R.id.btn_learn_more));
    }
}
