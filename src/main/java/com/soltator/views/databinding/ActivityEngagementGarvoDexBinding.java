/*
 * Gives typed access to the toolbar, text, recycler view and button of one inflated layout whose
 * root must be a LinearLayout. Both inflate methods end in bind, and bind also accepts a root
 * inflated elsewhere. It looks each child up once by id and passes the results to the private
 * constructor, so callers read the public final fields instead of searching the view tree again.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

/**
 * The views of activity_engagement_garvo_dex.xml.
 */
public final class ActivityEngagementGarvoDexBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final TextView text;
    public final RecyclerView similarWines;
    public final Button button;

    private ActivityEngagementGarvoDexBinding(LinearLayout rootView, Toolbar toolbar, TextView text, RecyclerView similarWines, Button button) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.text = text;
        this.similarWines = similarWines;
        this.button = button;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityEngagementGarvoDexBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityEngagementGarvoDexBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false even when a parent is given makes inflate return this layout's own root,
        // which bind must cast; with true it would return the parent. The parent still supplies
        // the root's layout params.
        View root = inflater.inflate(R.layout.activity_engagement_garvo_dex, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true, so parent must then be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityEngagementGarvoDexBinding bind(View rootView) {
        return new ActivityEngagementGarvoDexBinding((LinearLayout) rootView,
                (Toolbar) rootView.findViewById(R.id.toolbar),
                (TextView) rootView.findViewById(R.id.text),
                (RecyclerView) rootView.findViewById(R.id.similar_wines),
                (Button) rootView.findViewById(R.id.button));
    }
}
