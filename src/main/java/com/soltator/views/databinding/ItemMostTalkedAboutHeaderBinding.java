/*
 * Gives typed access to the single header text of the most-talked-about header layout under a
 * LinearLayout root. Both inflate overloads end in bind, which also accepts a root inflated
 * elsewhere and looks the text up once by id.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

/**
 * The views of item_most_talked_about_header.xml.
 */
public final class ItemMostTalkedAboutHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView header;

    private ItemMostTalkedAboutHeaderBinding(LinearLayout rootView, TextView header) {
        this.rootView = rootView;
        this.header = header;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemMostTalkedAboutHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMostTalkedAboutHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_most_talked_about_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMostTalkedAboutHeaderBinding bind(View rootView) {
        // The cast throws ClassCastException if the root is not a LinearLayout. A missing header
        // id leaves that field null instead of failing.
        return new ItemMostTalkedAboutHeaderBinding((LinearLayout) rootView,
                (TextView) rootView.findViewById(R.id.header));
    }
}
