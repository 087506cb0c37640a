/*
 * Shows one shopping cart as a lazy-loading list: the cart summary comes first, followed by
 * recommendation bands when the cart's merchant is active and the cart is orderable. onCreate
 * reads the cart id, unavailable vintage ids, offer flag and ship-to address from the fragment
 * arguments and looks the cart up in CartManager. onCreateView then finds the views and draws them
 * through updateViews and updateIcePackView. Later changes arrive through the AddressValidator
 * callbacks, through EventBus events received between onStart and onStop, and through onResume,
 * and each path replaces or re-reads the cart and redraws the same views. Deleting the cart or
 * finding it gone ends the host activity with supportFinishAfterTransition.
 */
package com.soltator.elbevik;

import androidx.appcompat.app.AlertDialog;
import app.http.AccountSession;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.g_2;
import com.soltator.CoreApplication;
import com.soltator.checkout.activities.IcePackInfoActivity;
import com.soltator.jsonModels.ShipTo;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.views.SpannableTextView;

import app.market.section.ElbeVikBinder;
import app.market.section.CartEventHandler;
import app.market.section.MixedCaseUtils;

import app.profile.ViewClickHandler;

import java.util.ArrayList;
import java.util.List;

import app.misc.CartManager;
import app.elbevik.fragments.SimpleCallback;
import app.misc.TrackingSource;
import app.misc.AddressValidator;
import app.misc.FirebaseHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.checkout.state.CartPriceEntry;
import app.checkout.state.SignalEntry;
import app.checkout.state.IntValueHolder;

import app.misc.EventTracker;

import app.browse.sections.BestRedsBand;
import app.browse.sections.BestWhitesBand;
import app.browse.sections.MixedCaseBand;
import app.browse.sections.HandpickedOffersBand;
import app.browse.sections.CartSuggestionBand;
import app.browse.sections.UpsellBand;
import app.browse.sections.TopPickUpsellBand;
import app.browse.sections.TopRatedRedOnSaleBand;
import app.browse.sections.TopPicksBand;
import app.browse.sections.CartUpsellBand;
import app.browse.sections.CartTopBinder;
import app.browse.sections.WishlistBand;
import app.browse.sections.OnSaleBand;
import app.browse.sections.StylePreferenceBand;
import app.browse.sections.GrapePreferenceBand;
import app.browse.sections.RegionPreferenceBand;
import app.browse.sections.MoreFromMerchantBinder;

import app.ui.adapters.CartAdapter;

import app.checkout2.IcePackAdapter;

import app.market.BaseBinder;

import app.analytics.event.Analytics;

import network.NetworkUtils;


import app.clicks.ClickActionListener;

import com.soltator.elbevik.LazyLoadingListFragment.ItemSpacingDecoration;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements AddressValidator's cart callbacks, so calls such as updateIcePack and addCartItem can
 * be handed this fragment and report back through onCartLoaded, showProgress, hideProgress and
 * removeUnavailableVintage.
 */
public class ShoppingCartFragment2 extends LazyLoadingListFragment implements AddressValidator.CartActionCallback, AddressValidator.CartItemsListener {

    public static final int DEFAULT_INT = 0;
    public SpannableTextView cartTotalSavings;
    /**
     * Comes from the "unavailable_vintages" argument and may be null; updateViews treats null the
     * same as an empty list.
     */
    public ArrayList<Long> unavailableVintageIds;
    public View progressContainer;
    public TextView browseMerchantButton;
    public SpannableTextView freeShippingMessage;
    public FragmentActivity activity;
    public TextView checkoutButton;
    public TextView deleteCartButton;
    /**
     * Null when the argument id matches no cart; replaced in onCartLoaded and re-read by id in
     * onResume and on IntValueHolder events.
     */
    public CartBackend cart;

    public MixedCaseBand upsellAdapter;

    public EventTracker extraHelper;

    /**
     * When true, the active-merchant section adds HandpickedOffersBand in place of the set of
     * pick, wishlist, sale, preference and best-of bands.
     */
    public boolean offerMerchant;
    /**
     * Shared by the three bands given the excluded-wine source, so a wine added by one band is
     * also excluded by the others.
     */
    public final ArrayList addedVintageIds = new ArrayList();

    public CartTopBinder cartItemsAdapter;
    public ShipTo shipTo;

    public AddressValidator.CartAdapter cartView;
    /**
     * Computed once in onCreateView; when false and the merchant is active and visible,
     * updateViews shows the browse button instead of the delete button.
     */
    public boolean checkoutEnabled;

    /**
     * Ice pack
     */
    public IcePackAdapter icePackLoader;
    /**
     * Created together with icePackLoader the first time a cart supports ice packs, then reused by
     * later updateIcePackView calls.
     */
    public IcePackAdapter.IcePackViewHolder icePackRequest;
    public View icePackContainer;
    /**
     * Supplies the "show_carts_free_shipping" config read in updateViews and is passed to
     * CartTopBinder.
     */
    public FirebaseHelper featureFlags;

    /**
     * Registers the list's binders from the current cart; without a cart no binder is added and
     * the activity is finished instead.
     */
    @Override
    public final synchronized void initBinders() {

        if (cart != null) {

            // The top binder and the mixed-case band are added for every cart; the references are
            // kept because updateViews and MixedCaseUtils.syncCartState use them later.
            addBinder(cartItemsAdapter = new CartTopBinder(adapter, activity, cart, featureFlags));
            addBinder(upsellAdapter = new MixedCaseBand(adapter, activity, cart));
            /**
             *  if is ordable
             *  and has Active Merchant
             */
            if (CartManager.hasActiveMerchant(cart) && AddressValidator.isOrderable(cart)) {
                // getExcludedWineIds returns addedVintageIds itself when the cart has no items,
                // otherwise a new list of the added ids followed by each cart item's wine id; with
                // added ids [7] and cart wines 3 and 5 it returns [7, 3, 5], duplicates kept.
                UpsellBand.ExcludedWineSource excludedWineSource = new UpsellBand.ExcludedWineSource() {
                    @Override
                    public void addExcludedWine(long wineId) {
                        addedVintageIds.add(wineId);
                    }

                    @Override
                    public List<Long> getExcludedWineIds() {
                        if (cart == null || cart.items == null || cart.items.isEmpty()) {
                            return addedVintageIds;
                        }

                        // Sized for the added ids plus one wine per cart item, so filling it needs
                        // no regrowth.
                        List<Long> wineIds = new ArrayList<Long>(cart.items.size() + addedVintageIds.size());
                        wineIds.addAll(addedVintageIds);
                            for (CartItemBackend item : cart.items) {
                                // Rows lacking a vintage or a wine add no id instead of throwing.
                                if (item == null || item.vintage == null || item.vintage.wine == null) continue;

                                wineIds.add(item.vintage.wine.getId());
                            }
                        return wineIds;
                    }
                };
                addBinder(new TopPickUpsellBand(excludedWineSource,
                        adapter,
                        activity,
                        getChildFragmentManager(),
                        cart.merchant_id));
                // Receives the wine style ids of the cart along with the shared exclusion source.
                addBinder(new CartSuggestionBand(excludedWineSource, adapter, activity, getChildFragmentManager(), cart.merchant_id, cart.getWineStyleIds()));
                addBinder(new TopRatedRedOnSaleBand(excludedWineSource, adapter, activity, getChildFragmentManager(), cart.merchant_id));
                if (offerMerchant) {
                    addBinder(new HandpickedOffersBand(adapter, activity, cart.merchant_id));
                } else {

                    // The merchant name is passed as null when the cart has no merchant object.
                    BaseBinder<ElbeVikBinder.ElbeVikHolder> topPicksBinder = new TopPicksBand(adapter, activity, getFragmentManager(), cart.merchant_id, (cart.merchant != null ? cart.merchant.getName() : null), TrackingSource.SINGLE_CART);
                    // Each of these bands is given the cart through collectCartVintages before it
                    // is registered.
                    topPicksBinder.collectCartVintages(cart);
                    addBinder(topPicksBinder);

                    BaseBinder<ElbeVikBinder.ElbeVikHolder> wishlistBinder = new WishlistBand(adapter, activity, getFragmentManager(), cart.merchant_id, TrackingSource.SINGLE_CART);
                    wishlistBinder.collectCartVintages(cart);
                    addBinder(wishlistBinder);

                    BaseBinder<ElbeVikBinder.ElbeVikHolder> onSaleBand = new OnSaleBand(adapter, activity, getFragmentManager(), cart.merchant_id, TrackingSource.SINGLE_CART);
                    onSaleBand.collectCartVintages(cart);
                    addBinder(onSaleBand);

                    BaseBinder<ElbeVikBinder.ElbeVikHolder> stylePreferenceBand = new StylePreferenceBand(adapter, activity, getFragmentManager(), cart.merchant_id, TrackingSource.SINGLE_CART);
                    stylePreferenceBand.collectCartVintages(cart);
                    addBinder(stylePreferenceBand);

                    BaseBinder<ElbeVikBinder.ElbeVikHolder> grapePreferenceBand = new GrapePreferenceBand(adapter, activity, getFragmentManager(), cart.merchant_id, TrackingSource.SINGLE_CART);
                    grapePreferenceBand.collectCartVintages(cart);
                    addBinder(grapePreferenceBand);

                    BaseBinder<ElbeVikBinder.ElbeVikHolder> regionPreferenceBand = new RegionPreferenceBand(adapter, activity, getFragmentManager(), cart.merchant_id, TrackingSource.SINGLE_CART);
                    regionPreferenceBand.collectCartVintages(cart);
                    addBinder(regionPreferenceBand);

                    BaseBinder<ElbeVikBinder.ElbeVikHolder> bestRedsBand = new BestRedsBand(adapter, activity, getFragmentManager(), cart.merchant_id, TrackingSource.SINGLE_CART);
                    bestRedsBand.collectCartVintages(cart);
                    addBinder(bestRedsBand);

                    BaseBinder<ElbeVikBinder.ElbeVikHolder> bestWhitesBand = new BestWhitesBand(adapter, activity, getFragmentManager(), cart.merchant_id, TrackingSource.SINGLE_CART);
                    bestWhitesBand.collectCartVintages(cart);
                    addBinder(bestWhitesBand);
                }
                // Added after either branch, so it follows both the offer bands and the preference
                // bands.
                addBinder(new MoreFromMerchantBinder(adapter, activity, cart));
            }
        } else {
            // Nothing can be shown without a cart, so the screen closes.
            activity.supportFinishAfterTransition();
        }
    }

    /**
     * Offline, only the no-internet snackbar appears; online, a confirmation dialog is shown and
     * the cart is deleted only when its positive button is pressed.
     */
    public final void confirmDeleteCart() {
        if (NetworkUtils.isConnected()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.clear_cart_question_mark);
            builder.setPositiveButton(R.string.clear_cart, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.CART_BUTTON_DELETE_CART);
                    // Sends a delete request for the current cart's id and waits for the server
                    // before changing local state.
                    AccountSession.getInstance().getApi().deleteCart(cart.id).enqueue(new Callback<Void>() {
                        @Override
                        public void onFailure(Call<Void> call, Throwable throwable) {
                            // A failed request shows an error and leaves the cart in CartManager
                            // and on screen.
                            AddressValidator.showError(activity);
                        }

                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            // A non-successful HTTP response is handled the same as a failure, so
                            // the local cart is kept.
                            if (!response.isSuccessful()) {
                                AddressValidator.showError(activity);
                                return;
                            }
                            // The local cart is removed only after the server confirms the delete.
                            CartManager.removeCart(cart.id);
                            // Reads the activity again, because the fragment may have been
                            // detached while the request ran; this local shadows the field.
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                activity.supportFinishAfterTransition();
                            }
                        }
                    });
                }
            });
            builder.show();
        } else {
            CoreApplication.showNoInternetSnackbar(activity);
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_shopping_cart;
    }

    @Override
    public final boolean hasItemDecoration() {
        return true;
    }

    /**
     * Redraws the cart summary and bottom buttons from the current cart; it needs the views found
     * in onCreateView and a non-null cart.
     */
    public final void updateViews() {
        // All three buttons start hidden on every call, so only the conditions below make one
        // visible again.
        browseMerchantButton.setVisibility(View.GONE);
        checkoutButton.setVisibility(View.GONE);
        deleteCartButton.setVisibility(View.GONE);

        // Update cart items
        FragmentActivity activity = this.activity;
        getParentFragmentManager();
        CartBackend cart = this.cart;
        TrackingSource source = TrackingSource.SINGLE_CART;
        ArrayList<Long> availableIds = unavailableVintageIds;
        g_2 cartHolder = new g_2(this);
        // A new CartAdapter is built on each call from the current cart and unavailable ids.
        CartAdapter cartAdapter = new CartAdapter(
                activity, this, cart, source, availableIds, cartHolder
        );
        AddressValidator.CartAdapter cartAdapter2 = this.cartView;
        cartAdapter2.adapter = cartAdapter;
        ArrayList<Long> unavailable = this.unavailableVintageIds;
        // True only when the list exists and holds at least one id.
        cartAdapter2.hasUnavailableVintages = unavailable != null && !unavailable.isEmpty();
        cartAdapter2.bind(this.cart, true);

        // Show browse button or delete button
        if (this.cart.merchant == null || this.cart.merchant.hidden || !CartManager.hasActiveMerchant(this.cart)) {
            // Without a visible, active merchant the cart can only be cleared, so the delete
            // button is offered.
            deleteCartButton.setVisibility(View.VISIBLE);
            deleteCartButton.setOnClickListener(new ClickActionListener(this, 29));
        } else if (!checkoutEnabled) {
            // A visible, active merchant with checkout disabled offers browsing the merchant
            // instead.
            browseMerchantButton.setVisibility(View.VISIBLE);
            browseMerchantButton.setOnClickListener(new ViewClickHandler(this, 6));
        }

        // Show savings
        CartUpsellBand.bindTotalSavings(this.cart, activity, cartTotalSavings);

        // Update top view
        cartItemsAdapter.setCart(this.cart);
        // The top binder gets the same cart object so the list header matches the summary.
        cartItemsAdapter.notifyDataChanged();

        // Update bottom checkout buttons
        if (cartAdapter2.showCheckout && this.cart.valid && CartManager.hasActiveMerchant(this.cart)) {
            // Checkout needs all three: showCheckout on the cart view, a valid cart and an active
            // merchant.
            checkoutButton.setVisibility(View.VISIBLE);
            checkoutButton.setOnClickListener(new com.stripe.android.stripe3ds2.views.c_2(this, 28));
        }

        // Hide browse button if cart is empty
        if (AddressValidator.isEmptyCart(this.cart)) {
            // Runs after the merchant branch, so an empty cart hides the browse button even if it
            // was just shown.
            browseMerchantButton.setVisibility(View.GONE);
        }

        // Show free shipping message
        if (featureFlags.getLongConfig("show_carts_free_shipping") == 1L) {
            // The shipping message is bound only when the config value is exactly 1.
            CartUpsellBand.bindShippingMessage(this.cart, freeShippingMessage);
        }
    }

    /**
     * Updates the ice packs view
     *
     * @param cart the cart to show the ice pack options for
     */
    public final void updateIcePackView(CartBackend cart) {
        // A null cart or one without ice pack support just hides the container.
        if (cart != null && cart.supportsIcePack()) {
            if (icePackLoader == null || icePackRequest == null) {
                // openIcePackInfo sends the id of the cart given when this listener was created,
                // while onIcePackChanged reads the fragment's cart field at the moment of the
                // change.
                icePackLoader = new IcePackAdapter(activity, cart.id, new AddressValidator.IcePackListener() {
                    @Override
                    public void openIcePackInfo() {
                        Intent i = new Intent(activity, IcePackInfoActivity.class);
                        i.putExtra("ARG_SHOPPING_CART_ID", cart.id);
                        // The same request code is matched in onActivityResult to apply an
                        // accepted ice pack.
                        startActivityForResult(i, 1006);
                    }

                    @Override
                    public void onIcePackChanged(boolean accepted) {
                        AddressValidator.updateIcePack(activity, ShoppingCartFragment2.this, ShoppingCartFragment2.this.cart, accepted, false);
                    }
                });
                icePackRequest = new IcePackAdapter.IcePackViewHolder(icePackContainer);
                icePackLoader.setListeners(icePackRequest);
            }
            // Refreshed on every call, so the reused loader binds against the id of the cart
            // passed in.
            icePackLoader.cartId = cart.id;
            icePackLoader.bind(icePackRequest);
            icePackContainer.setVisibility(View.VISIBLE);
        } else {
            icePackContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCartLoaded(CartBackend cart) {
        // CartManager gets the loaded cart even when there is no activity; views are redrawn only
        // when the activity field is set.
        CartManager.updateCart(cart);
        if (activity != null) {
            this.cart = cart;
            CartManager.updateCart(cart);
            updateViews();
            updateIcePackView(this.cart);
            // Called after updateViews so the mixed-case band is synced with the cart just stored.
            MixedCaseUtils.syncCartState(this.cart, upsellAdapter);
            // the last wine is gone: the screen lists the carts again, which shows the empty cart
            if (AddressValidator.isEmptyCart(cart) && activity instanceof SimpleCallback) {
                ((SimpleCallback) activity).onComplete();
            }
        }
    }

    @Override
    public final void showProgress() {
        // The activity guard skips the change when no activity was attached in onCreate;
        // progressContainer itself comes from onCreateView.
        if (activity != null) {
            progressContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hideProgress() {
        if (activity != null) {
            progressContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void removeUnavailableVintage(Long vintageId) {
        // Because the argument is a Long, List.remove(Object) runs and drops the matching id
        // rather than an index; the list must not be null.
        unavailableVintageIds.remove(vintageId);
        // Writing the shortened list back to the arguments means a recreated fragment reads it
        // again in onCreate.
        getArguments().putSerializable("unavailable_vintages", unavailableVintageIds);
        updateViews();
        MixedCaseUtils.syncCartState(this.cart, upsellAdapter);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only an OK result that carries a true "ARG_ICE_PACK_ACCEPTED" applies the ice pack; a
        // cancel or a decline changes nothing here.
        if (requestCode == 1006) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.hasExtra("ARG_ICE_PACK_ACCEPTED") && data.getBooleanExtra("ARG_ICE_PACK_ACCEPTED", false)) {
                    AddressValidator.updateIcePack(activity, this, cart, true, false);
                }
            }
        }
        // The superclass sees every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The arguments are read before super.onCreate, so the cart and flags are set before the
        // superclass's own setup runs; the arguments bundle must be present.
        activity = getActivity();
        cart = CartManager.findCartById(getArguments().getLong("ARG_SHOPPING_CART_ID"));
        unavailableVintageIds = (ArrayList<Long>) getArguments().getSerializable("unavailable_vintages");
        offerMerchant = getArguments().getBoolean("ARG_OFFER_MERCHANT");
        shipTo = (ShipTo) getArguments().getSerializable("ARG_SHIP_TO");
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which adds the menu whose edit item opens
        // the delete dialog.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_shopping_cart, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates the layout and sets up recyclerView, which is configured below.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // the cart's list scrolls with the page and grows with its rows (the filter tabs come after the first)
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(getActivity(), 12));

        freeShippingMessage = (SpannableTextView) rootView.findViewById(R.id.free_shipping_message);
        browseMerchantButton = (TextView) rootView.findViewById(R.id.browse_merchant);
        checkoutButton = (TextView) rootView.findViewById(R.id.checkout);
        deleteCartButton = (TextView) rootView.findViewById(R.id.delete_cart);
        cartTotalSavings = (SpannableTextView) rootView.findViewById(R.id.cart_total_savings);
        progressContainer = rootView.findViewById(R.id.progressBarContainer);
        // The cart view shows totals with upsells off and uses the ship-to address from the
        // arguments.
        cartView = new AddressValidator.CartAdapter(this.getActivity(), rootView);
        cartView.shipTo = this.shipTo;
        cartView.trackingSource = TrackingSource.SINGLE_CART;
        cartView.showTotals = true;
        cartView.showUpsells =false;
        icePackContainer = rootView.findViewById(R.id.ice_packs_include);
        // Safe to call with a null cart; the ice pack area is then hidden.
        updateIcePackView(cart);

        // Evaluated once here; later cart changes do not recompute it.
        checkoutEnabled = cart != null && !(AddressValidator.isEmptyCart(this.cart)) && CartManager.hasActiveMerchant(cart);
        // Without a cart the views stay unbound, and initBinders finishes the activity.
        if (cart != null) updateViews();

        return rootView;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public synchronized void onEvent(SignalEntry signalEntry) {
        // Removing the sticky event first means it is handled once and not delivered again on the
        // next registration in onStart.
        EventBus.getDefault().removeStickyEvent(signalEntry);
        /**
         * Let {@link CartEventHandler} handle events;
         */
        CartEventHandler.handle(signalEntry, adapter, recyclerView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntValueHolder holder) {
        // recreating the changed cart
        cart = cart == null ? null : CartManager.findCartById(cart.id);
        if (cart == null) {
            this.activity.supportFinishAfterTransition();
            return;
        }
        updateIcePackView(cart);
        updateViews();
        MixedCaseUtils.syncCartState(this.cart, upsellAdapter);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The edit item does not open an editor; it opens the clear-cart confirmation and consumes
        // the click.
        if (item.getItemId() == R.id.edit) {
            confirmDeleteCart();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-reading on each resume picks up changes made while another screen was on top.
        cart = cart == null ? null : CartManager.findCartById(cart.id);
        // A missing cart, a non-positive id or a null item list closes the screen instead of redrawing it.
        if (cart == null || cart.id <= 0 || cart.items == null) {
            this.activity.supportFinishAfterTransition();
        } else {
            updateIcePackView(cart);
            updateViews();
            MixedCaseUtils.syncCartState(this.cart, upsellAdapter);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Events, including sticky ones posted while stopped, reach this fragment only between
        // onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        // Unregistered before super.onStop, so no event is delivered to a stopped fragment.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CartPriceEntry cartPriceEntry) {
        // Forwards the item, price and quantity to AddressValidator with this fragment as
        // callback; it needs a non-null cart for its id.
        AddressValidator.addCartItem(getActivity(), this, cart.id, cartPriceEntry.cartItem, cartPriceEntry.checkoutPrice, cartPriceEntry.quantity);
    }
}
