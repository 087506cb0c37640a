/*
 * Gives typed access to the views of a text footer under a LinearLayout root: a shimmer view, a
 * bottle mask image, a bottle image, a try-similar-wine line, a characteristics line and a
 * sold-out view. Both inflate overloads go through bind. bind also accepts a root inflated
 * elsewhere and fills every public field with one id lookup each.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

/**
 * The views of alternative_wine_text_footer_bottom_sheet.xml.
 */
public final class AlternativeWineTextFooterBottomSheetBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Held as a plain View, like lySoldOut, so callers can show or hide it through View methods
     * without knowing its concrete widget class.
     */
    public final View shopAlternativeShimmer;
    public final ImageView imgBottleMask;
    public final ImageView imgBottle;
    public final TextView tvTrySimilarWine;
    public final TextView tvCharacteristics;
    public final View lySoldOut;

    private AlternativeWineTextFooterBottomSheetBinding(LinearLayout rootView, View shopAlternativeShimmer, ImageView imgBottleMask, ImageView imgBottle, TextView tvTrySimilarWine, TextView tvCharacteristics, View lySoldOut) {
        this.rootView = rootView;
        this.shopAlternativeShimmer = shopAlternativeShimmer;
        this.imgBottleMask = imgBottleMask;
        this.imgBottle = imgBottle;
        this.tvTrySimilarWine = tvTrySimilarWine;
        this.tvCharacteristics = tvCharacteristics;
        this.lySoldOut = lySoldOut;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AlternativeWineTextFooterBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AlternativeWineTextFooterBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps the returned view this layout's root, which bind casts to
        // LinearLayout; with true the parent would come back instead. The addView below does the
        // attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.alternative_wine_text_footer_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlternativeWineTextFooterBottomSheetBinding bind(View rootView) {
        return new AlternativeWineTextFooterBottomSheetBinding((LinearLayout) rootView,
                (View) rootView.findViewById(R.id.shop_alternative_shimmer),
                (ImageView) rootView.findViewById(R.id.img_bottle_mask),
                (ImageView) rootView.findViewById(R.id.img_bottle),
                (TextView) rootView.findViewById(R.id.tv_try_similar_wine),
                (TextView) rootView.findViewById(R.id.tv_characteristics),
                (View) rootView.findViewById(R.id.ly_sold_out));
    }
}
