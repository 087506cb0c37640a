/*
 * Wraps the root of the offers subscribe layout and exposes no child views, so callers reach any
 * children only through getRoot. The inflate overloads end in bind, which accepts any View as the
 * root.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

/**
 * The views of band_offers_subscribe.xml.
 */
public final class BandOffersSubscribeBinding implements ViewBinding {
    private final View rootView;

    private BandOffersSubscribeBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static BandOffersSubscribeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BandOffersSubscribeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.band_offers_subscribe, parent, false);
        // parent must be non-null whenever attachToParent is true. The one-argument inflate passes
        // false, so it never reaches this call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BandOffersSubscribeBinding bind(View rootView) {
        return new BandOffersSubscribeBinding((View) rootView);
    }
}
