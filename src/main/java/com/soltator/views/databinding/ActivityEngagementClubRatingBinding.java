/*
 * Holds typed references to the views of the activity_engagement_club_rating layout, looked up
 * once by id. inflate creates the layout and passes its root to bind, which finds each child and
 * casts it to the field's type; bind is the only way to build an instance.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

/**
 * The views of activity_engagement_club_rating.xml.
 */
public final class ActivityEngagementClubRatingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final TextView title;
    public final TextView subTitle;
    public final ImageView imageView;
    /**
     * Kept as a plain View because only its basic view properties are exposed.
     */
    public final View bottomMask;
    public final Button button;

    /**
     * Private, so every binding is built by bind from a single view tree.
     */
    private ActivityEngagementClubRatingBinding(LinearLayout rootView, Toolbar toolbar, TextView title, TextView subTitle, ImageView imageView, View bottomMask, Button button) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.title = title;
        this.subTitle = subTitle;
        this.imageView = imageView;
        this.bottomMask = bottomMask;
        this.button = button;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityEngagementClubRatingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityEngagementClubRatingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the layout root itself; a requested attach to
        // a non-null parent is done just after.
        View root = inflater.inflate(R.layout.activity_engagement_club_rating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityEngagementClubRatingBinding bind(View rootView) {
        // A non-LinearLayout root makes the cast throw; a missing child id leaves that field null,
        // unchecked.
        return new ActivityEngagementClubRatingBinding((LinearLayout) rootView,
                (Toolbar) rootView.findViewById(R.id.toolbar),
                (TextView) rootView.findViewById(R.id.title),
                (TextView) rootView.findViewById(R.id.sub_title),
                (ImageView) rootView.findViewById(R.id.image_view),
                (View) rootView.findViewById(R.id.bottom_mask),
                (Button) rootView.findViewById(R.id.button));
    }
}
