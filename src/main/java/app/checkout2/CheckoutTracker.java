/*
 * Sends one combined analytics event for a checkout step. With a cart, the base properties are its
 * merchant id, the merchant name (empty when there is no merchant) and the cart id. Without a
 * cart, a fixed club-id pair is used instead. The caller's extra properties are passed alongside
 * through trackCombined.
 */
package app.checkout2;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.analytics.event.Analytics;

import java.io.Serializable;

public final class CheckoutTracker {
    public static void trackCheckoutEvent(CartBackend cartBackend, Analytics.AnalyticsEvent analyticsEvent, Serializable... extraProperties) {
        Serializable[] properties;
        if (cartBackend != null) {
            Merchant merchant = cartBackend.merchant;
            properties = new Serializable[]{"Merchant id", cartBackend.merchant_id, "Merchant name", merchant != null ? merchant.getName() : "", "Cart Id", cartBackend.id};
        } else {
            properties = new Serializable[]{"Club id", "1"};
        }
        Analytics.getInstance().trackCombined(analyticsEvent, properties, extraProperties);
    }
}
