/*
 * Holds typed references to the views of the activity_engagement layout, found once by id so
 * screens need not look them up again. inflate creates the layout and hands its root to bind,
 * which fetches each child by id and casts it to the type the fields declare. Instances are built
 * only through bind.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.soltator.views.FancyPriceView;
import com.soltator.views.FancyPriceView;

import com.soltator.views.R;

/**
 * The views of activity_engagement.xml.
 */
public final class ActivityEngagementBinding implements ViewBinding {
    /**
     * The layout's outer view, returned by getRoot.
     */
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final TextView title;
    public final ImageView imageView;
    public final FrameLayout scaledRotatedImageViewContainer;
    public final ImageView scaledRotatedImageView;
    public final TextView text;
    public final TextView vcAlternateVintage;
    public final FancyPriceView vcBuyButton;
    public final Button button;

    /**
     * Private, so a binding always comes from bind with views taken from one inflated tree.
     */
    private ActivityEngagementBinding(LinearLayout rootView, Toolbar toolbar, TextView title, ImageView imageView, FrameLayout scaledRotatedImageViewContainer, ImageView scaledRotatedImageView, TextView text, TextView vcAlternateVintage, FancyPriceView vcBuyButton, Button button) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.title = title;
        this.imageView = imageView;
        this.scaledRotatedImageViewContainer = scaledRotatedImageViewContainer;
        this.scaledRotatedImageView = scaledRotatedImageView;
        this.text = text;
        this.vcAlternateVintage = vcAlternateVintage;
        this.vcBuyButton = vcBuyButton;
        this.button = button;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityEngagementBinding inflate(LayoutInflater inflater) {
        // No parent: the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    public static ActivityEngagementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which bind needs; attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_engagement, parent, false);
        if (attachToParent) {
            // The parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityEngagementBinding bind(View rootView) {
        // The root must be a LinearLayout or the cast throws; a child id absent from the layout
        // gives null for that field, since no check is made.
        return new ActivityEngagementBinding((LinearLayout) rootView,
                (Toolbar) rootView.findViewById(R.id.toolbar),
                (TextView) rootView.findViewById(R.id.title),
                (ImageView) rootView.findViewById(R.id.image_view),
                (FrameLayout) rootView.findViewById(R.id.scaled_rotated_image_view_container),
                (ImageView) rootView.findViewById(R.id.scaled_rotated_image_view),
                (TextView) rootView.findViewById(R.id.text),
                (TextView) rootView.findViewById(R.id.vc_alternate_vintage),
                (FancyPriceView) rootView.findViewById(R.id.vc_buy_button),
                (Button) rootView.findViewById(R.id.button));
    }
}
