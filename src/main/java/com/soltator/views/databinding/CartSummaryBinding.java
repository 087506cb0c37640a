/*
 * Wraps the root of the cart summary layout without naming any child view, so the root is the only
 * handle it offers. bind takes any View, so no cast can fail here, and both inflate methods pass
 * through it.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

/**
 * The views of cart_summary.xml.
 */
public final class CartSummaryBinding implements ViewBinding {
    private final View rootView;

    private CartSummaryBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CartSummaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CartSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout's own root; attaching happens on the next lines
        // only when asked.
        View root = inflater.inflate(R.layout.cart_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CartSummaryBinding bind(View rootView) {
        return new CartSummaryBinding((View) rootView);
    }
}
