/*
 * Gives typed access to a user image and an alias text in the in-progress mention layout under a
 * LinearLayout root. It looks up the same ids and offers the same field names as
 * ItemMentionBinding, but inflates a different layout resource. Code that fills one can therefore
 * fill the other through the same field names.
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
 * The views of item_mention_in_progress.xml.
 */
public final class ItemMentionInProgressBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView userImage;
    public final TextView alias;

    private ItemMentionInProgressBinding(LinearLayout rootView, ImageView userImage, TextView alias) {
        this.rootView = rootView;
        this.userImage = userImage;
        this.alias = alias;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemMentionInProgressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMentionInProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view this layout's root for bind's cast; the parent, when
        // given, still supplies layout params.
        View root = inflater.inflate(R.layout.item_mention_in_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMentionInProgressBinding bind(View rootView) {
        return new ItemMentionInProgressBinding((LinearLayout) rootView,
                (ImageView) rootView.findViewById(R.id.user_image),
                (TextView) rootView.findViewById(R.id.alias));
    }
}
