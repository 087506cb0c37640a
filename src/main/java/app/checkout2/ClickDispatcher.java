/*
 * One click listener that runs one of several actions, chosen by the integer mode fixed at
 * construction. The three Object fields carry that action's arguments and are cast back to
 * concrete types inside onClick, so whoever creates a dispatcher must pass the types its mode
 * expects, or the click throws ClassCastException. Mode 0 opens the terms of sale, mode 1 removes
 * the coupon and hands the reply to CouponUpdateCallback, mode 2 scrolls a list forward, mode 3
 * opens a detail screen, mode 4 flips a suggestion card, and any other value goes to the filter
 * tab handler.
 */
package app.checkout2;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.event.Analytics;
import app.adapters.RegionListAdapter;
import app.analytics.AnalyticsSource;
import app.filter.FilterTab;
import app.checkout.CheckoutErrorListener;
import app.http.AccountSession;
import app.market.bands.PreferenceSuggestionsBand;
import app.misc.AddressValidator;
import app.misc.CartManager;
import app.misc.SmartOrderManager;

import com.soltator.elbevik.activities.RegionDetailActivity;
import com.soltator.elbevik.activities.IxdaTixPresentationActivity;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.FilterTabLayout;

import java.util.Objects;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Values 0 to 4 pick a case in onClick; any other value falls through to the filter tab
     * handler.
     */
    public final int mode;
    public final Object target;
    public final Object cart;
    public final Object extra;

    /**
     * Arguments come in the order target, cart, extra, mode; the coupon constructor below takes
     * extra before cart.
     */
    public ClickDispatcher(Object target, Object cart, Object extra, int mode) {
        this.mode = mode;
        this.target = target;
        this.cart = cart;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CheckoutErrorListener host = (CheckoutErrorListener) this.target;
                CartBackend cart = (CartBackend) this.cart;
                String country = (String) this.extra;
                // A non-null cart always supplies the country, even when its shipping_country is
                // null; the passed country is used only when cart is null.
                LegalTermsHelper.openTermsUrl(host, "https://www.shop.example/terms-of-sale?country=" + (cart != null ? cart.shipping_country : country));
                return;
            case 1:
                CouponController controller = (CouponController) this.target;
                AddressValidator.CartActionCallback cartListener = (AddressValidator.CartActionCallback) this.extra;
                CartBackend cart2 = (CartBackend) this.cart;
                int i = CouponController.sourceId;
                // Progress is shown before the request; CouponUpdateCallback hides it on both
                // response and failure.
                cartListener.showProgress();
                // a null coupon code removes the coupon from the cart
                PutCartBody updateCart = new PutCartBody(
                        null,
                        controller.cart.shipping_country,
                        controller.cart.shipping_state,
                        controller.cart.ice_pack,
                        controller.cart.shipping_zip,
                        controller.cart.carrier_service_system_id,
                        controller.cart.pickup_location_id
                );
                // The cart id comes from the cart captured when the dispatcher was built, while
                // the shipping fields come from controller.cart, which applyCoupon replaces after
                // each successful response.
                AccountSession.getInstance().getRestInterface().updateCart(cart2.id, updateCart, CartManager.getCartContext(), null).enqueue(new CouponUpdateCallback(controller, cartListener));
                return;
            case 2:
                IxdaTixPresentationActivity activity = (IxdaTixPresentationActivity) this.target;
                LinearLayoutManager layoutManager = (LinearLayoutManager) this.cart;
                RecyclerView.SmoothScroller smoothScroller = (RecyclerView.SmoothScroller) this.extra;
                Objects.requireNonNull(activity);
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // Example: if item 3 is first visible, the target is 5 when hasRoomBelow(4) is
                // true, otherwise 4.
                smoothScroller.setTargetPosition(activity.hasRoomBelow(firstVisiblePosition + 1) ? firstVisiblePosition + 1 + 1 : firstVisiblePosition + 1);
                layoutManager.startSmoothScroll(smoothScroller);
                // The page reported is the header of the item that was first visible before the
                // scroll started.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", activity.clubId, "Type", "Signup", "Page", activity.adapter.headerTitle(firstVisiblePosition), "Action", "Next USP");
                return;
            case 3:
                RegionListAdapter adapter = (RegionListAdapter) this.target;
                RecyclerView.ViewHolder holder = (RegionListAdapter.SimpleRegionViewHolder) this.cart;
                View parent = (ViewGroup) this.extra;
                Objects.requireNonNull(adapter);
                // The position is read at click time, so the item matches the row's current place
                // in the list.
                RegionListAdapter.RegionItem item = adapter.getItem(holder.getAdapterPosition());
                Intent intent = new Intent(parent.getContext(), RegionDetailActivity.class);
                intent.putExtra("object_id", item.ratingItem.wineId);
                parent.getContext().startActivity(intent);
                return;
            case 4:
                PreferenceSuggestionsBand band = (PreferenceSuggestionsBand) this.target;
                PreferenceSuggestionsBand.PreferenceSuggestion suggestion = (PreferenceSuggestionsBand.PreferenceSuggestion) this.cart;
                PreferenceSuggestionsBand.PreferenceSuggestionHolder holder2 = (PreferenceSuggestionsBand.PreferenceSuggestionHolder) this.extra;
                SmartOrderManager.SmartOrderAction.PREFERENCE_BUTTON_TAPPED.apply(AnalyticsSource.PREFERENCE_SUGGESTIONS, band.analytics);
                Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Preference suggestions", "Action", "Unsure Preference");
                // The choice is stored on the model as well as on the flipper, so the second child
                // is recorded in both places.
                suggestion.displayedChild = 1;
                holder2.flipper.setDisplayedChild(1);
                return;
            default:
                FilterTabLayout.onTabClicked((FilterTabLayout) this.target, (FilterTab) this.cart, (FilterTabLayout.IHelper) this.extra, view);
        }
    }

    /**
     * Coupon-removal shortcut that always sets mode 1.
     */
    public ClickDispatcher(CouponController target, AddressValidator.CartActionCallback extra, CartBackend cart) {
        this.mode = 1;
        this.target = target;
        this.extra = extra;
        this.cart = cart;
    }
}
