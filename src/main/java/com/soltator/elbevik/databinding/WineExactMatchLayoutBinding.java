/*
 * Wraps an inflated RecyclerView in a view binding; inflate builds the binding and getRoot hands
 * back that same RecyclerView.
 */
package com.soltator.elbevik.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import soltator.web.app.R;

/**
 * The views of wine_exact_match_layout.xml: the exact match's own list.
 */
public final class WineExactMatchLayoutBinding implements ViewBinding {
    private final RecyclerView rootView;

    private WineExactMatchLayoutBinding(RecyclerView rootView) {
        this.rootView = rootView;
    }

    @Override
    public RecyclerView getRoot() {
        return rootView;
    }

    public static WineExactMatchLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and added by hand only when attachToParent is
        // true, so parent must be non-null in that case; the cast relies on the layout's root
        // being a RecyclerView.
        RecyclerView root = (RecyclerView) inflater.inflate(R.layout.wine_exact_match_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new WineExactMatchLayoutBinding(root);
    }
}
