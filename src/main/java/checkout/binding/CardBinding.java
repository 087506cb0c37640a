/*
 * Holds either of two card layouts in one binding: a form rooted in a CoordinatorLayout and a form
 * rooted in a ConstraintLayout. The variant field, set by whichever constructor was used, tells
 * them apart. Fields are typed loosely as View and ViewGroup so both forms fit, and getRoot uses
 * the variant to return the root with the right type.
 */
package checkout.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;

public final class CardBinding implements ViewBinding {
    public final View guideline;
    public final View imageBottom;

    public final ViewGroup container;
    /**
     * 1 when built by the CoordinatorLayout constructor, 2 when built by the ConstraintLayout one.
     */
    public final int variant;
    public final View content;
    public final TextView subtitleView;
    public final View imageTop;
    public final TextView titleView;

    public CardBinding(CoordinatorLayout container, TextView titleView,
                       FrameLayout imageBottom, Button content, TextView subtitleView,
                       TextView guideline, TextView imageTop) {
        this.variant = 1;
        this.container = container;
        this.titleView = titleView;
        this.imageBottom = imageBottom;
        this.content = content;
        this.subtitleView = subtitleView;
        this.guideline = guideline;
        this.imageTop = imageTop;
    }

    public CardBinding(ConstraintLayout container, Guideline guideline, ImageView imageTop,
                       ImageView imageBottom, ConstraintLayout content, TextView titleView,
                       TextView subtitleView) {
        variant = 2;
        this.container = container;
        this.guideline = guideline;
        this.imageTop = imageTop;
        this.imageBottom = imageBottom;
        this.content = content;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Casts container to ConstraintLayout in every branch, so calling this on a variant 1 binding
     * throws ClassCastException.
     */
    public final ConstraintLayout layout() {
        switch (variant) {
            case 0: {
                return (ConstraintLayout) this.container;
            }

            default: {
                return (ConstraintLayout) this.container;
            }

        }
    }

    @Override
    public final View getRoot() {
        // Variant 1 returns the coordinator directly; every other value goes through layout().
        // Example: a binding made with the ConstraintLayout constructor has variant 2 and takes
        // the default branch.
        switch (variant) {
            case 0: {
                return layout();
            }

            case 1: {
                return (CoordinatorLayout) container;
            }

            default: {
                return layout();
            }
        }
    }
}
