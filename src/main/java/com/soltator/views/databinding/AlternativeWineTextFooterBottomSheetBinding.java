package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

/**
 * The views of alternative_wine_text_footer_bottom_sheet.xml.
 */
public final class AlternativeWineTextFooterBottomSheetBinding implements ViewBinding {
    private final View rootView;

    private AlternativeWineTextFooterBottomSheetBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AlternativeWineTextFooterBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AlternativeWineTextFooterBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.alternative_wine_text_footer_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlternativeWineTextFooterBottomSheetBinding bind(View rootView) {
        return new AlternativeWineTextFooterBottomSheetBinding((View) rootView);
    }
}
