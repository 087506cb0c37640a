/*
 * Inflates the info dialog layout and keeps its close view, heading and detail text, looked up by
 * id in the private constructor. Only the three-argument inflate exists, so callers always choose
 * the parent and whether to attach.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

/**
 * The views of display_info_dialog_fragment.xml.
 */
public final class DisplayInfoDialogFragmentBinding implements ViewBinding {
    private final View rootView;
    public final View close;
    public final TextView heading;
    public final TextView detail;

    private DisplayInfoDialogFragmentBinding(View rootView) {
        this.rootView = rootView;
        // close is typed as View, so any widget can serve as the close control; a missing id
        // leaves this field null.
        this.close = rootView.findViewById(R.id.close);
        this.heading = rootView.findViewById(R.id.heading);
        this.detail = rootView.findViewById(R.id.detail);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DisplayInfoDialogFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.display_info_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DisplayInfoDialogFragmentBinding(root);
    }
}
