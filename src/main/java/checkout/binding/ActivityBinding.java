/*
 * Holds the views of an activity layout rooted in a CoordinatorLayout and exposes that root and a
 * FrameLayout container. It has no inflate or bind method, so callers build it from views they
 * already have, and getRoot returns the coordinator rather than the container.
 */
package checkout.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/**
 * Layout and object binding
 */
public final class ActivityBinding implements ViewBinding {
    public final CoordinatorLayout coordinatorRoot;

    public final FrameLayout container;

    public ActivityBinding(CoordinatorLayout coordinatorRoot,
                           FrameLayout container, MaterialCardView snackbar,
                           Button snackbarContent, TextView snackbarText) {
        this.coordinatorRoot = coordinatorRoot;
        this.container = container;
    }

    @Override
    public final View getRoot() {
        return coordinatorRoot;
    }
}
