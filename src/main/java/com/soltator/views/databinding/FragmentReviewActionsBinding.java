/*
 * Gives typed access to a divider view and the review actions list of one layout under a
 * LinearLayout root. Both inflate overloads end in bind, which also accepts a root inflated
 * elsewhere and looks each view up once by id.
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
 * The views of fragment_review_actions.xml.
 */
public final class FragmentReviewActionsBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Typed as a plain View, so only View methods such as visibility are available through it.
     */
    public final View reviewActionsDivider;
    public final RecyclerView reviewActions;

    private FragmentReviewActionsBinding(LinearLayout rootView, View reviewActionsDivider, RecyclerView reviewActions) {
        this.rootView = rootView;
        this.reviewActionsDivider = reviewActionsDivider;
        this.reviewActions = reviewActions;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentReviewActionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentReviewActionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view this layout's root for bind's cast; the parent, when
        // present, still provides layout params.
        View root = inflater.inflate(R.layout.fragment_review_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentReviewActionsBinding bind(View rootView) {
        return new FragmentReviewActionsBinding((LinearLayout) rootView,
                (View) rootView.findViewById(R.id.review_actions_divider),
                (RecyclerView) rootView.findViewById(R.id.review_actions));
    }
}
