/*
 * Starts the checkout flow from a cart. startCheckout records a checkout-button event and starts a
 * timed checkout event with the bottle count, total and currency, then hands off to
 * openOrderSummary. openOrderSummary clears CartManager.checkoutActive and launches
 * OrderSummaryActivity for a result with request code 80000, passing the cart id and a payment
 * method when one is given. isDiscounted is a separate check on a checkout price that the other
 * two methods do not use.
 */
package app.checkout2;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import app.analytics.event.Analytics;
import app.analytics.event.AnalyticsParam;
import app.analytics.event.TrackingEvent;
import app.misc.AddressValidator;
import app.misc.CartManager;

import checkout.PaymentMethodType;

public final class CheckoutNavigator {
    public static void startCheckout(FragmentActivity fragmentActivity, CartBackend cartBackend) {
        // A null activity leaves nothing to launch from, so neither tracking nor navigation
        // happens.
        if (fragmentActivity == null) {
            return;
        }
        Analytics.getInstance().track(Analytics.AnalyticsEvent.CART_BUTTON_CHECKOUT, AddressValidator.trackingProperties(cartBackend));
        CoreApplication.instance.trackTimedEvent(TrackingEvent.INITIATE_CHECKOUT, new AnalyticsParam("Quantity", String.valueOf(cartBackend.total_bottle_count), true), new AnalyticsParam("Revenue", String.valueOf(cartBackend.total_amount), true), new AnalyticsParam("Currency", String.valueOf(cartBackend.currency), true));
        // Passing null for the payment method leaves the ARG_PAYMENT_METHOD extra unset.
        openOrderSummary(fragmentActivity, cartBackend.id, null);
    }

    public static boolean isDiscounted(CheckoutPriceBackend checkoutPriceBackend) {
        Float f;
        // True only when a deal is present and discount_from_price is positive and above amount.
        // For example, discount_from_price 20 with amount 15 gives true, while 15 with amount 15,
        // or any null along the way, gives false.
        return (checkoutPriceBackend == null || checkoutPriceBackend.deal == null || (f = checkoutPriceBackend.discount_from_price) == null || f.floatValue() <= 0.0f || checkoutPriceBackend.discount_from_price.floatValue() <= checkoutPriceBackend.amount) ? false : true;
    }

    public static void openOrderSummary(FragmentActivity fragmentActivity, long j, PaymentMethodType paymentMethodType) {
        CartManager.checkoutActive = false;
        Intent intent = new Intent(fragmentActivity, OrderSummaryActivity.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", j);
        if (paymentMethodType != null) {
            intent.putExtra("ARG_PAYMENT_METHOD", paymentMethodType);
        }
        // The calling activity's onActivityResult must match request code 80000 to receive the
        // summary's result.
        fragmentActivity.startActivityForResult(intent, 80000);
    }
}
