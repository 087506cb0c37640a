/*
 * Gives typed access to a header mask view, a bottle image, a headline and a shop button inside
 * one inflated layout with a LinearLayout root. The inflate overloads end in bind, which also
 * accepts a root inflated elsewhere, looks each child up by id once and stores the results in
 * public final fields.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

/**
 * The views of alternative_wine_cta_footer_bottom_sheet.xml.
 */
public final class AlternativeWineCtaFooterBottomSheetBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View headerMask;
    public final ImageView imgBottle;
    public final TextView tvHeadline;
    public final Button btnShopAlternative;

    private AlternativeWineCtaFooterBottomSheetBinding(LinearLayout rootView, View headerMask, ImageView imgBottle, TextView tvHeadline, Button btnShopAlternative) {
        this.rootView = rootView;
        this.headerMask = headerMask;
        this.imgBottle = imgBottle;
        this.tvHeadline = tvHeadline;
        this.btnShopAlternative = btnShopAlternative;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AlternativeWineCtaFooterBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AlternativeWineCtaFooterBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With true, inflate would return the parent, and bind's LinearLayout cast would then
        // apply to the wrong view, so attaching is done by hand below.
        View root = inflater.inflate(R.layout.alternative_wine_cta_footer_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlternativeWineCtaFooterBottomSheetBinding bind(View rootView) {
        // The header mask is kept as a plain View, so only View methods such as visibility or
        // background are reachable through that field.
        return new AlternativeWineCtaFooterBottomSheetBinding((LinearLayout) rootView,
                (View) rootView.findViewById(R.id.header_mask),
                (ImageView) rootView.findViewById(R.id.img_bottle),
                (TextView) rootView.findViewById(R.id.tv_headline),
                (Button) rootView.findViewById(R.id.btn_shop_alternative));
    }
}
