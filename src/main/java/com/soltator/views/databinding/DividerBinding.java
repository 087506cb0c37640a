/*
 * Wraps the divider layout and holds a view found by the id divider, looked up in the private
 * constructor that bind calls. The inflate overloads end in bind, which accepts any View as the
 * root.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

/**
 * The views of divider.xml.
 */
public final class DividerBinding implements ViewBinding {
    private final View rootView;
    public final View divider;

    private DividerBinding(View rootView) {
        this.rootView = rootView;
        // findViewById checks the root itself as well as its children. So this field is the root
        // when the root carries the divider id, and null when no view does.
        this.divider = rootView.findViewById(R.id.divider);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DividerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DividerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DividerBinding bind(View rootView) {
        return new DividerBinding((View) rootView);
    }
}
