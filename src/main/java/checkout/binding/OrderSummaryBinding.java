/*
 * Holds the views of the order summary screen under a ScrollView root: a title, a label and value
 * pair, a description, a FrameLayout and three FancyPriceView slots. It only stores the views it
 * is given, and getRoot returns the scroll view.
 */
package checkout.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import com.soltator.views.FancyPriceView;
import com.soltator.views.SpannableTextView;

public final class OrderSummaryBinding implements ViewBinding {
    public final ScrollView scrollView;

    public final FancyPriceView primaryPrice;
    public final TextView titleView;
    public final FancyPriceView secondaryPrice;
    public final FrameLayout priceContainer;
    public final SpannableTextView description;
    public final TextView labelView;
    public final TextView valueView;
    public final FancyPriceView tertiaryPrice;

    /**
     * Stores every argument as passed, with no null checks, so callers must supply each view
     * already found in the inflated layout.
     */
    public OrderSummaryBinding(ScrollView scrollView,
                               FancyPriceView primaryPrice, TextView titleView,
                               FancyPriceView secondaryPrice,
                               FrameLayout priceContainer,
                               SpannableTextView description,
                               TextView labelView, TextView valueView,
                               FancyPriceView tertiaryPrice) {
        this.scrollView = scrollView;
        this.primaryPrice = primaryPrice;
        this.titleView = titleView;
        this.secondaryPrice = secondaryPrice;
        this.priceContainer = priceContainer;
        this.description = description;
        this.labelView = labelView;
        this.valueView = valueView;
        this.tertiaryPrice = tertiaryPrice;
    }

    @Override
    public final View getRoot() {
        // Returning the ScrollView makes the whole scrolled content the binding's root.
        return scrollView;
    }
}
