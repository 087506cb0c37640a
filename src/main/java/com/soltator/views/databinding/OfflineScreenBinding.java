/*
 * Wraps the offline screen's root view and nothing else: the layout has no child fields, so the
 * binding serves only to inflate it and reach the root.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

/**
 * The views of offline_screen.xml.
 */
public final class OfflineScreenBinding implements ViewBinding {
    /**
     * Typed as plain View, so bind accepts a root of any class without a cast failure.
     */
    private final View rootView;

    private OfflineScreenBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static OfflineScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OfflineScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.offline_screen, parent, false);
        // Needs a non-null parent when true, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OfflineScreenBinding bind(View rootView) {
        return new OfflineScreenBinding((View) rootView);
    }
}
