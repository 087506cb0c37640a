/*
 * Holds a FrameLayout root, a child view and an untyped tag; variant decides whether getRoot
 * returns the root as a ScrollView or as a plain FrameLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ScrollSwitchBinding implements ViewBinding {
    // Which layout variant this binding holds; decides the root's type
    public final int variant;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final View view;
    @NonNull
    public final Object tag;

    public ScrollSwitchBinding(@NonNull FrameLayout frame, @NonNull Object tag, @NonNull View view, int variant) {
        this.variant = variant;
        this.frame = frame;
        this.tag = tag;
        this.view = view;
    }

    @Override
    @NonNull
    public View getRoot() {
        // ScrollView extends FrameLayout, so variant 0 needs frame to be a ScrollView or this cast
        // throws; any other value returns frame uncast.
        switch (variant) {
            case 0:
                return (ScrollView) frame;
            default:
                return frame;
        }
    }
}
