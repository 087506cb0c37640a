package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

/**
 * The views of alternative_wine_cta_footer_bottom_sheet.xml.
 */
public final class AlternativeWineCtaFooterBottomSheetBinding implements ViewBinding {
    private final View rootView;

    private AlternativeWineCtaFooterBottomSheetBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AlternativeWineCtaFooterBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AlternativeWineCtaFooterBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.alternative_wine_cta_footer_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlternativeWineCtaFooterBottomSheetBinding bind(View rootView) {
        return new AlternativeWineCtaFooterBottomSheetBinding((View) rootView);
    }
}
