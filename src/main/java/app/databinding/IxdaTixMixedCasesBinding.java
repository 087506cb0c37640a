/*
 * Groups the root layout and the six views of a wine club box card; they are set once in the
 * constructor and read through public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.MixedCaseBottlesView;

/** The views of a wine club box card that the box list binds. */
public final class IxdaTixMixedCasesBinding implements ViewBinding {
    /**
     * Public, unlike the root in the top story bindings, so callers can use the ConstraintLayout
     * type directly, while getRoot hands the same object out as a plain View.
     */
    public final ConstraintLayout rootView;
    public final Button goToMyOrders;
    public final TextView message;
    public final MixedCaseBottlesView mixedCaseView;
    public final TextView title;
    public final TextView trackYourOrder;
    public final Button whatsInTheCase;

    public IxdaTixMixedCasesBinding(ConstraintLayout rootView, Button goToMyOrders, TextView message, MixedCaseBottlesView mixedCaseView,
            TextView title, TextView trackYourOrder, Button whatsInTheCase) {
        this.rootView = rootView;
        this.goToMyOrders = goToMyOrders;
        this.message = message;
        this.mixedCaseView = mixedCaseView;
        this.title = title;
        this.trackYourOrder = trackYourOrder;
        this.whatsInTheCase = whatsInTheCase;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
