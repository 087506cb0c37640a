/*
 * Gives typed access to one mention row, a user image and an alias text, under a LinearLayout
 * root. Both inflate overloads end in bind, which also accepts a root inflated elsewhere and looks
 * each view up once by id.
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
 * The views of item_mention.xml.
 */
public final class ItemMentionBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView userImage;
    public final TextView alias;

    private ItemMentionBinding(LinearLayout rootView, ImageView userImage, TextView alias) {
        this.rootView = rootView;
        this.userImage = userImage;
        this.alias = alias;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemMentionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMentionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view this row's root for bind's cast. When attachToParent is
        // true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.item_mention, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMentionBinding bind(View rootView) {
        return new ItemMentionBinding((LinearLayout) rootView,
                (ImageView) rootView.findViewById(R.id.user_image),
                (TextView) rootView.findViewById(R.id.alias));
    }
}
