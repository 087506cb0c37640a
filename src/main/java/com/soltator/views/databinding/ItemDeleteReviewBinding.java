/*
 * Gives typed access to the single information text of the delete-review layout under a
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
 * The views of item_delete_review.xml.
 */
public final class ItemDeleteReviewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView information;

    private ItemDeleteReviewBinding(LinearLayout rootView, TextView information) {
        this.rootView = rootView;
        this.information = information;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemDeleteReviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemDeleteReviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view this layout's root for bind's cast. The parent, when
        // given, still provides layout params, and attaching happens by hand next.
        View root = inflater.inflate(R.layout.item_delete_review, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDeleteReviewBinding bind(View rootView) {
        return new ItemDeleteReviewBinding((LinearLayout) rootView,
                (TextView) rootView.findViewById(R.id.information));
    }
}
