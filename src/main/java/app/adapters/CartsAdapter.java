/*
 * Shows one row per shopping cart. Each row holds a nested RecyclerView whose CompositeAdapterBase
 * carries a CartSummaryBinder at index 0 and an IcePackBand at index 1. onCreateViewHolder builds
 * that nested adapter once per holder, and onBindViewHolder fetches the binders by those indexes
 * and fills them with the row's cart. The adapter also acts as a cart action callback, and each
 * row's ice-pack actions go through CartItemActions. Both hand loaded carts and progress changes
 * to the listener cast to ShoppingCartsOverviewFragment.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.CompositeAdapterBase;
import app.browse.sections.CartSummaryBinder;
import app.browse.sections.CartUpsellBand;
import app.browse.sections.IcePackBand;
import app.checkout2.IcePackAdapter;
import app.misc.AddressValidator;
import app.misc.CartManager;
import app.misc.FeatureFlag;
import app.misc.FirebaseHelper;
import app.misc.TrackingSource;
import app.ui.adapters.CartAdapter;
import app.ui.clicks.ViewClickListener;

import com.soltator.elbevik.R;
import com.soltator.elbevik.ShoppingCartsOverviewFragment;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.views.SpannableTextView;

import java.util.List;
import java.util.Objects;

public final class CartsAdapter extends RecyclerView.Adapter<CartsAdapter.CartViewHolder> implements AddressValidator.CartActionCallback {

    public final FragmentActivity activity;

    /**
     * Read on each bind; rows whose list or element is null are left unbound.
     */
    public List<CartBackend> carts;

    /**
     * Every callback casts this to ShoppingCartsOverviewFragment, so any other implementation
     * fails with ClassCastException.
     */
    public CartsListener listener;

    public final FirebaseHelper featureFlags;

    /**
     * Declares no methods; the fragment is reached only through the cast.
     */
    public interface CartsListener {
    }

    /**
     * Hands a cart reloaded after a cart action to the fragment's replaceCart.
     */
    @Override
    public final void onCartLoaded(CartBackend cartBackend) {
        ((ShoppingCartsOverviewFragment) listener).replaceCart(cartBackend);
    }

    public static final class CartViewHolder extends RecyclerView.ViewHolder {

        public final Button continueButton;

        public final TextView checkout;
        public final RecyclerView recyclerView;
        public final SpannableTextView freeShippingMessage;
        public final SpannableTextView totalSavings;

        public CartViewHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            checkout = (TextView) view.findViewById(R.id.checkout);
            freeShippingMessage = (SpannableTextView) view.findViewById(R.id.free_shipping_message);
            continueButton = (Button) view.findViewById(R.id.continue_button);
            totalSavings = (SpannableTextView) view.findViewById(R.id.cart_total_savings);
        }
    }

    public CartsAdapter(FragmentActivity fragmentActivity, List<CartBackend> list, CartsListener cartsListener, FirebaseHelper firebaseHelper) {
        activity = fragmentActivity;
        carts = list;
        listener = cartsListener;
        featureFlags = firebaseHelper;
    }

    @Override
    public final int getItemCount() {
        return this.carts.size();
    }

    @Override
    public final void onBindViewHolder(CartViewHolder cartViewHolder, int i) {
        CartBackend cartBackend;
        CartViewHolder cartViewHolder2 = cartViewHolder;
        List<CartBackend> list = carts;
        if (list != null && (cartBackend = list.get(i)) != null) {
            // The cast holds for holders made by onCreateViewHolder, which always installs a
            // CompositeAdapterBase.
            CompositeAdapterBase compositeAdapterBase = (CompositeAdapterBase) cartViewHolder2.recyclerView.getAdapter();
            ((CartSummaryBinder) compositeAdapterBase.getBinder(0)).setCart(cartBackend);
            IcePackBand icePackBand = (IcePackBand) compositeAdapterBase.getBinder(1);
            // A new IcePackAdapter and CartItemActions are made on every bind, so a recycled row
            // never keeps the previous cart's ice-pack actions. Carts without ice-pack support
            // switch the band off.
            if (cartBackend.supportsIcePack()) {
                FragmentActivity fragmentActivity = activity;
                CartItemActions cartItemActions = new CartItemActions(this, cartBackend);
                Objects.requireNonNull(icePackBand);
                IcePackAdapter icePackAdapter = new IcePackAdapter(fragmentActivity, cartBackend.id, cartItemActions);
                icePackBand.adapter4 = icePackAdapter;
                icePackBand.started = true;
            } else {
                icePackBand.started = false;
            }
            cartViewHolder2.checkout.setVisibility(cartBackend.valid ? View.VISIBLE: View.GONE);
            MerchantBackend merchantBackend = cartBackend.merchant;
            // Each branch sets the visibility explicitly because holders are recycled. The button
            // shows only for a present, unhidden, active merchant whose cart AddressValidator
            // reports as orderable.
            if (merchantBackend == null || merchantBackend.hidden || !CartManager.hasActiveMerchant(cartBackend)) {
                cartViewHolder2.continueButton.setVisibility(View.GONE);
            } else if (AddressValidator.isOrderable(cartBackend)) {
                cartViewHolder2.continueButton.setVisibility(View.VISIBLE);
            } else {
                cartViewHolder2.continueButton.setVisibility(View.GONE);
            }
            CartUpsellBand.bindTotalSavings(cartBackend, activity, cartViewHolder2.totalSavings);
            FirebaseHelper featureFlagHelper = featureFlags;
            FeatureFlag featureFlag = FeatureFlag.show_carts_free_shipping;
            Objects.requireNonNull(featureFlagHelper);
            // Only a remote long value of exactly 1 binds the free shipping message; 0 or any
            // other value skips it.
            if (featureFlagHelper.getLongConfig("show_carts_free_shipping") == 1L) {
                CartUpsellBand.bindShippingMessage(cartBackend, cartViewHolder2.freeShippingMessage);
            }
        }
    }

    @Override
    public final CartViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        final CartViewHolder cartViewHolder = new CartViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shopping_carts_overview_item, viewGroup, false));
        CompositeAdapterBase compositeAdapterBase = new CompositeAdapterBase();
        FragmentActivity fragmentActivity = activity;
        fragmentActivity.getSupportFragmentManager();
        TrackingSource trackingSource = TrackingSource.CART_OVERVIEW;
        // The inner CartAdapter receives this adapter, which implements CartActionCallback, so
        // actions inside a row can report back through onCartLoaded, showProgress and
        // hideProgress.
        CartSummaryBinder cartSummaryBinder = new CartSummaryBinder(compositeAdapterBase, fragmentActivity, null, null, trackingSource, new CartAdapter(activity, this, null, trackingSource, null, null));
        cartSummaryBinder.showDetails = true;
        cartSummaryBinder.started = true;
        // Binders are added in this order so that getBinder(0) and getBinder(1) in
        // onBindViewHolder find the summary and the ice-pack band.
        compositeAdapterBase.addBinder(cartSummaryBinder);
        IcePackBand icePackBand = new IcePackBand(compositeAdapterBase);
        // The ice-pack band stays off until a bind finds a cart that supports it.
        icePackBand.started = false;
        compositeAdapterBase.addBinder(icePackBand);
        cartViewHolder.recyclerView.setAdapter(compositeAdapterBase);
        // Click listeners are set once per holder and get the holder, not a cart, and are not
        // replaced on later binds.
        cartViewHolder.checkout.setOnClickListener(new ViewClickListener(this, cartViewHolder, 19));
        cartViewHolder.continueButton.setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(this, cartViewHolder, 21));
        return cartViewHolder;
    }

    /**
     * Forwards progress state from cart actions to the fragment.
     */
    @Override
    public final void hideProgress() {
        ((ShoppingCartsOverviewFragment) listener).hideProgress();
    }

    @Override
    public final void showProgress() {
        ((ShoppingCartsOverviewFragment) listener).showProgress();
    }
}
