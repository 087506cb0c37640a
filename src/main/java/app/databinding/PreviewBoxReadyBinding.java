/*
 * Keeps the root layout, the button to the orders and the mixed case bottles view of the box ready
 * card, all fixed at construction.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.MixedCaseBottlesView;

/** The views of the "your box is ready" card that its list binds. */
public final class PreviewBoxReadyBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Button goToYourOrders;
    public final MixedCaseBottlesView mixedCaseView;

    public PreviewBoxReadyBinding(ConstraintLayout rootView, Button goToYourOrders, MixedCaseBottlesView mixedCaseView) {
        this.rootView = rootView;
        this.goToYourOrders = goToYourOrders;
        this.mixedCaseView = mixedCaseView;
    }

    /**
     * Typed as View by the interface; callers that need ConstraintLayout methods can read rootView
     * instead.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
