/*
 * Gives typed access to the views of one social-media row: an image, a text and a SwitchCompat.
 * Inflation and lookup run once through bind; afterwards each final field keeps pointing at that
 * same view.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

/**
 * The views of item_social_media.xml.
 */
public final class ItemSocialMediaBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView socialMediaImage;
    public final TextView sharOnSocialMedia;
    /**
     * A SwitchCompat, so its checked state is read and changed through the usual CompoundButton
     * calls.
     */
    public final SwitchCompat postSwitch;

    private ItemSocialMediaBinding(LinearLayout rootView, ImageView socialMediaImage, TextView sharOnSocialMedia, SwitchCompat postSwitch) {
        this.rootView = rootView;
        this.socialMediaImage = socialMediaImage;
        this.sharOnSocialMedia = sharOnSocialMedia;
        this.postSwitch = postSwitch;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemSocialMediaBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attachment, leaving the root detached and without
        // container layout params.
        return inflate(inflater, null, false);
    }

    public static ItemSocialMediaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and only then added when asked, so the returned binding always wraps
        // the row's own root, never the parent.
        View root = inflater.inflate(R.layout.item_social_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSocialMediaBinding bind(View rootView) {
        return new ItemSocialMediaBinding((LinearLayout) rootView,
                (ImageView) rootView.findViewById(R.id.social_media_image),
                (TextView) rootView.findViewById(R.id.shar_on_social_media),
                (SwitchCompat) rootView.findViewById(R.id.post_switch));
    }
}
