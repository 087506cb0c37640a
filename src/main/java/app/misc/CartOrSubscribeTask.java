/*
 * Defers one of two UI actions as a Runnable, with the mode fixed by the constructor used. Kind 0
 * reports a checkout outcome to a CartManager.CheckoutResultListener, and kind 1 swaps a
 * ShoppingCartFragment into a CartOverviewActivity. The four final fields are shared slots whose
 * meaning depends on kind, and run() casts them back to the types the matching constructor stored.
 */
package app.misc;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentTransaction;
import app.browse.CartOverviewActivity;
import app.checkout.state.CartRefreshedEvent;

import com.soltator.jsonModels.ShipTo;
import com.soltator.elbevik.R;
import com.soltator.elbevik.ShoppingCartFragment;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.io.Serializable;
import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;

public final class CartOrSubscribeTask implements Runnable {
    /**
     * Set to 0 or 1 by the constructor. It decides how run() casts target, arg1, flag and arg2.
     */
    public final int kind;

    public final Object target;

    public final Serializable arg1;

    public final boolean flag;

    public final Serializable arg2;

    public CartOrSubscribeTask(CartOverviewActivity handler, CartBackend cart, boolean flag, ShipTo shipto) {
        kind = 1;
        this.target = handler;
        this.arg1 = cart;
        this.flag = flag;
        this.arg2 = shipto;
    }

    public CartOrSubscribeTask(boolean unsubscribedFromCartNotifications, CartManager.CheckoutResultListener listener, String redirectUrl) {
        // Kind 0 leaves arg2 null, so the success path passes null as the second argument of
        // onResult.
        kind = 0;
        flag = unsubscribedFromCartNotifications;
        target = listener;
        arg1 = redirectUrl;
        arg2 = null;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // When flag is true, a CartRefreshedEvent goes out on the default EventBus before
                // onError is called, so subscribers are notified before the listener reacts.
                if (flag) {
                    EventBus.getDefault().post(new CartRefreshedEvent());
                    ((CartManager.CheckoutResultListener) target).onError();
                } else {
                    ((CartManager.CheckoutResultListener) target).onResult((String) arg1, (String) arg2);
                }
                return;
            case 1:
                CartOverviewActivity activity = (CartOverviewActivity) target;
                CartBackend cartjson = (CartBackend) arg1;
                boolean offerMerchant = flag;
                ShipTo shipTo = (ShipTo) arg2;
                // Everything below runs only while the state is not saved. Otherwise the task does nothing,
                // and the loading state is not cleared either.
                if (!activity.getSupportFragmentManager().isStateSaved()) {
                    activity.setLoading(false);
                    FragmentManager fm = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    int containerId = R.id.fragment_container;
                    long cartId = cartjson.id;
                    // The unavailable vintages are forwarded unchanged from the activity's own
                    // launch intent. If that extra is absent, getSerializableExtra returns null
                    // and null goes into the bundle.
                    ArrayList unavailableVintages = (ArrayList) activity.getIntent().getSerializableExtra("unavailable_vintages");
                    Bundle bundle = new Bundle();
                    bundle.putLong("ARG_SHOPPING_CART_ID", cartId);
                    bundle.putSerializable("unavailable_vintages", unavailableVintages);
                    bundle.putBoolean("ARG_OFFER_MERCHANT", offerMerchant);
                    bundle.putSerializable("ARG_SHIP_TO", shipTo);
                    Fragment fragment = new ShoppingCartFragment();
                    fragment.setArguments(bundle);
                    transaction.replace(containerId, fragment, null);
                    // A plain commit throws IllegalStateException once the state has been saved,
                    // which is why this whole block sits behind the isStateSaved check.
                    transaction.commit();
                    activity.cartPresenter.showReminder(activity);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
