/*
 * Inflates the mixed-case banner layout and binds its two children, the MixedCaseBottlesView and
 * the price TextView, in one step. There is no separate bind method or parent-less overload, so
 * every caller passes a parent, which may be null only with attachToParent false.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.soltator.views.MixedCaseBottlesView;

import com.soltator.views.R;

/**
 * The views of mixed_case_banner_binder.xml: the case's bottles and its price.
 */
public final class MixedCaseBannerBinderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MixedCaseBottlesView mixedCaseView;
    public final TextView price;

    private MixedCaseBannerBinderBinding(LinearLayout rootView, MixedCaseBottlesView mixedCaseView, TextView price) {
        this.rootView = rootView;
        this.mixedCaseView = mixedCaseView;
        this.price = price;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MixedCaseBannerBinderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params here; the root joins it below only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.mixed_case_banner_binder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Each lookup runs against the new root, so the children always come from this inflation.
        return new MixedCaseBannerBinderBinding((LinearLayout) root,
                (MixedCaseBottlesView) root.findViewById(R.id.mixed_case_view),
                (TextView) root.findViewById(R.id.price));
    }
}
