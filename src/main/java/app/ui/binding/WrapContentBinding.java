/*
 * Holds a root container with a view, a title TextView and a divider. variant records whether the
 * container is a WrapContentFrameLayout or a LinearLayout, so getRoot can return it as that type.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.WrapContentFrameLayout;

public final class WrapContentBinding implements ViewBinding {
    // Which layout variant this binding holds; decides the root's type
    public final int variant;

    @NonNull
    public final ViewGroup container;

    @NonNull
    public final View view;

    @NonNull
    public final TextView title;

    @NonNull
    public final View divider;

    public WrapContentBinding(@NonNull ViewGroup container, @NonNull View view,
                              @NonNull TextView title, @NonNull View divider, int variant) {
        this.variant = variant;
        this.container = container;
        this.view = view;
        this.title = title;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Variant 0 casts to WrapContentFrameLayout and any other value to LinearLayout. The
        // constructor does not check that container matches, so a wrong variant shows up here as
        // ClassCastException.
        switch (variant) {
            case 0:
                return (WrapContentFrameLayout) container;
            default:
                return (LinearLayout) container;
        }
    }
}
