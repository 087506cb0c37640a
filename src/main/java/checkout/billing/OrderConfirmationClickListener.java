/*
 * Click handler for the order confirmation screen that starts the default support flow with its
 * activity as context.
 */
package checkout.billing;

import android.view.View;

import com.soltator.checkout.activities.OrderConfirmationActivity;

import java.util.Objects;

import app.misc.SupportLauncher;
import app.callback.ClickCallback;

public final class OrderConfirmationClickListener implements ClickCallback {

    public final OrderConfirmationActivity activity;

    public OrderConfirmationClickListener(OrderConfirmationActivity orderConfirmationActivity){
        this.activity = orderConfirmationActivity;
    }

    @Override
    public final void onClick(View view) {
        OrderConfirmationActivity orderConfirmationActivity = this.activity;
        // Throws NullPointerException on click if the listener was built with a null activity.
        Objects.requireNonNull(orderConfirmationActivity);
        SupportLauncher.startDefaultFlow(orderConfirmationActivity);
    }
}
