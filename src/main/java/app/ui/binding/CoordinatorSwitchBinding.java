package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The two nested bindings are typed by the screen that builds it: T for tag, E for extra.
 */
public final class CoordinatorSwitchBinding<T, E> implements ViewBinding {
    // Which layout variant this binding holds; decides the root's type
    public final int variant;
    @NonNull
    public final ViewGroup container;
    @NonNull
    public final View view;
    @NonNull
    public final View separator;
    @NonNull
    public final TextView label;
    public final T tag;
    public final E extra;

    public CoordinatorSwitchBinding(@NonNull ViewGroup container, @NonNull T tag,
                                    @NonNull View view, @NonNull View separator,
                                    @NonNull TextView label, @NonNull E extra, int variant) {
        this.variant = variant;
        this.container = container;
        this.tag = tag;
        this.view = view;
        this.separator = separator;
        this.label = label;
        this.extra = extra;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Variant 0 expects a CoordinatorLayout container, and any other value a ConstraintLayout.
        // A mismatch throws ClassCastException here rather than at construction.
        switch (variant) {
            case 0:
                return (CoordinatorLayout) container;
            default:
                return (ConstraintLayout) container;
        }
    }
}
