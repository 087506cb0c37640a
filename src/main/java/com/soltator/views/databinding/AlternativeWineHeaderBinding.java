/*
 * Binds views that sit inside another layout, not a layout of their own: there is no inflate
 * method, only bind, which takes an existing LinearLayout subtree.
 * FragmentShopAlternativeWineBottomSheetBinding.bind calls it with the view found under
 * alternative_wine_header. Its lookups of the image, names, rating, rating count and price then
 * search only inside that subtree.
 */
package com.soltator.views.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

/**
 * The views of alternative_wine_header.xml: the wine that the shop alternatives stand in for.
 */
public final class AlternativeWineHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView wineImage;
    public final TextView wineryName;
    public final TextView wineName;
    public final TextView rating;
    public final TextView headerRatingCount;
    public final TextView price;

    private AlternativeWineHeaderBinding(LinearLayout rootView, ImageView wineImage, TextView wineryName, TextView wineName,
            TextView rating, TextView headerRatingCount, TextView price) {
        this.rootView = rootView;
        this.wineImage = wineImage;
        this.wineryName = wineryName;
        this.wineName = wineName;
        this.rating = rating;
        this.headerRatingCount = headerRatingCount;
        this.price = price;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AlternativeWineHeaderBinding bind(View rootView) {
        // Given a null view, the cast passes but the first findViewById call throws
        // NullPointerException. Given a view of another type, the cast throws ClassCastException.
        return new AlternativeWineHeaderBinding((LinearLayout) rootView,
                (ImageView) rootView.findViewById(R.id.wine_image),
                (TextView) rootView.findViewById(R.id.winery_name),
                (TextView) rootView.findViewById(R.id.wine_name),
                (TextView) rootView.findViewById(R.id.rating),
                (TextView) rootView.findViewById(R.id.header_rating_count),
                (TextView) rootView.findViewById(R.id.price));
    }
}
