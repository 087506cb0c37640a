/*
 * Gives typed access to the views of one place-price row. Both inflate overloads build the tree
 * and end in bind, which finds each child once by id and hands all of them to the private
 * constructor, so callers use the final fields and getRoot instead of repeated lookups.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

/**
 * The views of item_place_price.xml.
 */
public final class ItemPlacePriceBinding implements ViewBinding {
    /**
     * Typed LinearLayout because bind casts the root to it; a root of another class fails there
     * with a ClassCastException.
     */
    private final LinearLayout rootView;
    public final ImageView icon;
    public final TextView information;
    public final ImageView remove;
    public final HorizontalScrollView recommendationsScrollview;
    public final TextView recommendation1;
    public final TextView recommendation2;

    private ItemPlacePriceBinding(LinearLayout rootView, ImageView icon, TextView information, ImageView remove, HorizontalScrollView recommendationsScrollview, TextView recommendation1, TextView recommendation2) {
        this.rootView = rootView;
        this.icon = icon;
        this.information = information;
        this.remove = remove;
        this.recommendationsScrollview = recommendationsScrollview;
        this.recommendation1 = recommendation1;
        this.recommendation2 = recommendation2;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemPlacePriceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemPlacePriceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater fit layout params to the parent while still
        // returning the row's root itself; attaching afterwards keeps that root for bind. A true
        // attachToParent needs a non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.item_place_price, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemPlacePriceBinding bind(View rootView) {
        // A missing id makes findViewById return null, and the cast lets that null through into
        // the field.
        return new ItemPlacePriceBinding((LinearLayout) rootView,
                (ImageView) rootView.findViewById(R.id.icon),
                (TextView) rootView.findViewById(R.id.information),
                (ImageView) rootView.findViewById(R.id.remove),
                (HorizontalScrollView) rootView.findViewById(R.id.recommendations_scrollview),
                (TextView) rootView.findViewById(R.id.recommendation_1),
                (TextView) rootView.findViewById(R.id.recommendation_2));
    }
}
