/*
 * Adds every item of a mixed case to the backend cart one request at a time, then moves to
 * checkout. It tracks the action, reads country and state from preferences, and posts each item
 * synchronously, keeping the id of the cart from the last successful response. Because execute()
 * blocks, run must be called off the main thread. Results return to the UI through runOnUiThread
 * for checkout and contentView.post for completion.
 */
package app.browse;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.jsonModels.MixedCaseItem;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.user.BackendUserStore;
import app.analytics.event.Analytics;
import app.http.AccountSession;
import app.misc.CartManager;
import checkout.PaymentMethodType;
import retrofit2.Response;
import tasks.UiRunnable;

public final class MixedCaseCartSubmitTask implements Runnable {
    public final MixedCaseActivity activity;
    /**
     * When true, the tracked action is labelled as a Google Pay press, whatever the cart state.
     */
    public final boolean useGooglePay;
    public final PaymentMethodType paymentMethod;

    public MixedCaseCartSubmitTask(MixedCaseActivity mixedCaseActivity, boolean useGooglePay, PaymentMethodType paymentMethodType) {
        this.activity = mixedCaseActivity;
        this.useGooglePay = useGooglePay;
        this.paymentMethod = paymentMethodType;
    }

    @Override
    public final void run() {
        MixedCaseActivity mixedCaseActivity = this.activity;
        boolean googlePay = this.useGooglePay;
        PaymentMethodType paymentMethodType = this.paymentMethod;
        // Set on any caught Exception or when no item was added, and it picks which completion
        // task is posted.
        boolean failed = false;
        try {
            try {
                // Labels the action: Google Pay press first, then Add to cart if a cart already
                // exists for this merchant, otherwise Checkout.
                String action = googlePay ? "Google Pay pressed" : CartManager.findCartByMerchant(mixedCaseActivity.mixedCase.merchantId) != null ? "Add to cart" : "Checkout";
                Analytics analytics = mixedCaseActivity.analytics;
                Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.MARKET_ACTION_BAND;
                // Reads the style id from the first content item, so contents must be non-empty
                // here.
                analytics.track(analyticsEvent, "Band type", "Mixed case page", "Action", action, "style_id", mixedCaseActivity.mixedCase.contents.get(0).item.vintage.wine.getStyle_id(), "merchant_id", mixedCaseActivity.mixedCase.merchantId, "total_price", mixedCaseActivity.mixedCase.totalPrice, "average_rating", mixedCaseActivity.mixedCase.averageRating, "qualify_free_shipping", mixedCaseActivity.mixedCase.qualifyFreeShipping);
                // Country defaults to us when no preference is stored; the state code comes from
                // the stored state, which may be null.
                String country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us");
                String stateCode = Address.getStateCode(CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null), mixedCaseActivity.getResources());
                // Stays 0 unless at least one add succeeds, and holds the id of the cart from the
                // last successful response.
                long cartId = 0;
                for (MixedContent mixedContent : mixedCaseActivity.mixedCase.contents) {
                    MixedCaseItem item = mixedContent.item;
                    PostCartBody postCartBody = new PostCartBody(item.price.id, item.vintage.image.variations.large.toString(), item.vintage.getId(), mixedContent.quantity);
                    SoltatorGoRestInterface restInterface = AccountSession.getInstance().getRestInterface();
                    String userToken = BackendUserStore.getCurrentUserToken();
                    String cartSource = mixedCaseActivity.cartSource;
                    // cartSource falls back to defaultCartSource when null; it is re-read for
                    // every item.
                    if (cartSource == null) {
                        cartSource = mixedCaseActivity.defaultCartSource;
                    }
                    // Runs synchronously on this thread, so items are added in list order and each
                    // waits for the previous one.
                    Response<CartBackend> responseAdd = restInterface.addItemToCart(postCartBody, country, stateCode, userToken, cartSource).execute();

                    if (responseAdd.isSuccessful()) {
                        CartBackend newCart = (CartBackend) responseAdd.body();
                        CartManager.updateCart(newCart);
                        cartId = newCart.id;
                    } else {
                        // A failed item is only logged; the loop goes on with the remaining items.
                        Log.w("MixedCaseActivity", "Not added...");
                    }
                }
                // Checkout opens if at least one item was added, even when others failed.
                if (cartId > 0) {
                    mixedCaseActivity.runOnUiThread(new MixedCaseCheckoutRunnable(mixedCaseActivity, cartId, paymentMethodType));
                } else {
                    failed = true;
                }
            } catch (Exception ex) {
                Log.e("MixedCaseActivity", "Exception: " + ex);
                // A caught exception also suppresses checkout, since failed is set before anything
                // is posted.
                failed = true;
            }
        } catch (Throwable t) {
            // For non-Exception throwables, a UiRunnable with code 14 is posted before the
            // throwable is rethrown, and the completion posts below are skipped.
            mixedCaseActivity.contentView.post(new UiRunnable(mixedCaseActivity, 14));
            throw t;
        }
        // Each outcome posts its own completion task to the content view.
        if (failed) {
            // Failure posts a d_2 task with code 22 to the content view.
            mixedCaseActivity.contentView.post(new androidx.activity.d_2(mixedCaseActivity, 22));
        } else {
            // On success, MixedCaseViewRunnable with code 1 takes its default branch and calls
            // finishAddToCart.
            mixedCaseActivity.contentView.post(new MixedCaseViewRunnable(mixedCaseActivity, 1));
        }
    }
}
