/*
 * Inflates a full-screen layout whose LinearLayout root holds a FrameLayout with the id
 * progress_bar_container, and binds both. Callers show or hide the whole screen through getRoot
 * and reach the inner container through progressBarContainer.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

/**
 * The views of progress_bar_fullscreen.xml.
 */
public final class ProgressBarFullscreenBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Null if the layout lacks progress_bar_container, as findViewById then returns null.
     */
    public final FrameLayout progressBarContainer;

    private ProgressBarFullscreenBinding(LinearLayout rootView, FrameLayout progressBarContainer) {
        this.rootView = rootView;
        this.progressBarContainer = progressBarContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ProgressBarFullscreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProgressBarFullscreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Detached inflation followed by an optional addView, so bind always receives this
        // layout's root rather than the parent.
        View root = inflater.inflate(R.layout.progress_bar_fullscreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProgressBarFullscreenBinding bind(View rootView) {
        return new ProgressBarFullscreenBinding((LinearLayout) rootView,
                (FrameLayout) rootView.findViewById(R.id.progress_bar_container));
    }
}
