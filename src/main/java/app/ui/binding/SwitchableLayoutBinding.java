/*
 * Holds a root container, a FrameLayout, a second container and a tag of the caller's type T;
 * variant tells getRoot which concrete type the container has.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltator.helpers.StickyNestedScrollView;

public final class SwitchableLayoutBinding<T> implements ViewBinding {
    // Which layout variant this binding holds; decides the root's type
    public final int variant;
    /**
     * Typed ViewGroup so that either root type fits.
     */
    @NonNull
    public final ViewGroup container;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final ViewGroup secondaryContainer;
    @NonNull
    public final T tag;

    public SwitchableLayoutBinding(@NonNull ViewGroup container, @NonNull T tag, @NonNull FrameLayout frame,
                                   @NonNull ViewGroup secondaryContainer, int variant) {
        this.variant = variant;
        this.container = container;
        this.tag = tag;
        this.frame = frame;
        this.secondaryContainer = secondaryContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Variant 0 expects container to be a ConstraintLayout and any other value expects a
        // StickyNestedScrollView; a mismatched variant makes the cast throw ClassCastException.
        switch (variant) {
            case 0:
                return (ConstraintLayout) container;
            default:
                return (StickyNestedScrollView) container;
        }
    }
}
