/*
 * Gives typed access to the single RecyclerView of the flavour layout, under a LinearLayout root.
 * Both inflate overloads end in bind, which also accepts a root inflated elsewhere and looks the
 * list up once by id.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

/**
 * The views of fragment_flavour.xml.
 */
public final class FragmentFlavourBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView flavourRecyclerView;

    private FragmentFlavourBinding(LinearLayout rootView, RecyclerView flavourRecyclerView) {
        this.rootView = rootView;
        this.flavourRecyclerView = flavourRecyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentFlavourBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentFlavourBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With false the call returns this layout's root instead of the parent, which bind needs
        // for its cast; a parent, if given, still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_flavour, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentFlavourBinding bind(View rootView) {
        // A root that is not a LinearLayout fails this cast with ClassCastException before the
        // lookup runs.
        return new FragmentFlavourBinding((LinearLayout) rootView,
                (RecyclerView) rootView.findViewById(R.id.flavour_recycler_view));
    }
}
