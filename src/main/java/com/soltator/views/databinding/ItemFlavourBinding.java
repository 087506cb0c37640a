/*
 * Gives typed access to one flavour row under a LinearLayout root: a flavour image, a name, a
 * count and a chevron image. Both inflate overloads end in bind. bind also accepts a root inflated
 * elsewhere, looks each view up once by id and passes them to the private constructor in parameter
 * order.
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
 * The views of item_flavour.xml.
 */
public final class ItemFlavourBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView flavourImage;
    public final TextView name;
    public final TextView count;
    public final ImageView chevron;

    private ItemFlavourBinding(LinearLayout rootView, ImageView flavourImage, TextView name, TextView count, ImageView chevron) {
        this.rootView = rootView;
        this.flavourImage = flavourImage;
        this.name = name;
        this.count = count;
        this.chevron = chevron;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemFlavourBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemFlavourBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_flavour, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemFlavourBinding bind(View rootView) {
        // name and count are both TextViews, so swapping their lookups here would compile and show
        // each in the other's place. A missing id leaves its field null.
        return new ItemFlavourBinding((LinearLayout) rootView,
                (ImageView) rootView.findViewById(R.id.flavour_image),
                (TextView) rootView.findViewById(R.id.name),
                (TextView) rootView.findViewById(R.id.count),
                (ImageView) rootView.findViewById(R.id.chevron));
    }
}
