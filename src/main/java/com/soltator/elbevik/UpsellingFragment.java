/*
 * Shows a cart's upsell screen inside a bottom sheet. onCreate reads the cart id, ship-to and
 * offer flag from the arguments and looks the cart up. initBinders then stacks the cart bands,
 * followed by recommendation bands when the cart has an active merchant and is orderable.
 * onCreateView wires the toolbar, checkout button and sheet: hiding the sheet closes the activity,
 * and moving between collapsed and expanded fades the toolbar out or in. While started, the
 * fragment listens on EventBus, and both onResume and cart events re-read the cart by id and push
 * it into the stored bands, closing the screen when the cart is gone.
 */
package com.soltator.elbevik;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.checkout.activities.IcePackInfoActivity;
import com.soltator.jsonModels.ShipTo;
import com.soltator.elbevik.activities.UpsellingActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.views.ViewUtils;

import app.ui.adapters.CartAdapter;
import app.analytics.event.Analytics;
import app.market.BaseBinder;
import app.checkout.state.CartPriceEntry;
import app.checkout.state.IntValueHolder;
import app.checkout.state.SignalEntry;
import app.elbevik.fragments.HiltUpsellingFragment;
import app.elbevik.fragments.UpsellingScrollListener;
import app.elbevik.fragments.UpsellingStatusBarRunnable;
import app.checkout2.IcePackAdapter;
import app.market.section.CartEventHandler;
import app.market.section.ElbeVikBinder;
import app.market.section.MixedCaseUtils;
import app.misc.AddressValidator;
import app.misc.CartManager;
import app.misc.FirebaseHelper;
import app.misc.TrackingSource;
import app.browse.sections.BestRedsBand;
import app.browse.sections.BestWhitesBand;
import app.browse.sections.CartSuggestionBand;
import app.browse.sections.CartSummaryBinder;
import app.browse.sections.CartTopBinder;
import app.browse.sections.CartUpsellBand;
import app.browse.sections.CartUpsellingAdapter;
import app.browse.sections.GrapePreferenceBand;
import app.browse.sections.HandpickedOffersBand;
import app.browse.sections.IcePackBand;
import app.browse.sections.MixedCaseBand;
import app.browse.sections.MoreFromMerchantBinder;
import app.browse.sections.OnSaleBand;
import app.browse.sections.RegionPreferenceBand;
import app.browse.sections.StylePreferenceBand;
import app.browse.sections.TopPickUpsellBand;
import app.browse.sections.TopPicksBand;
import app.browse.sections.TopRatedRedOnSaleBand;
import app.browse.sections.UpsellBand;
import app.browse.sections.WishlistBand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpsellingFragment extends HiltUpsellingFragment implements AddressValidator.CartActionCallback, CartUpsellBand.CartUpsellListener {

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Captured from getActivity in onCreate; onCartLoaded, showProgress and hideProgress do
     * nothing while it is null.
     */
    public AppCompatActivity activity;

    /**
     * The cart on screen, shared by every path here. onCreate looks it up by id, onResume and each
     * IntValueHolder event replace it with a fresh lookup, and onCartLoaded replaces it with the
     * loaded cart. Null means the screen finishes.
     */
    public CartBackend cart;

    /**
     * The band references are kept so the refresh paths can hand a new cart to each band. They are
     * set only when initBinders runs with a cart, and icePackPresenter stays null unless that cart
     * supports ice packs.
     */
    public MixedCaseBand addressPresenter;
    
    public CartUpsellingAdapter headerPresenter;
    
    public CartSummaryBinder upsellPresenter;
    
    public CartUpsellBand summaryPresenter;
    
    public CartTopBinder offerPresenter;
    
    public IcePackBand icePackPresenter;

    public Toolbar toolbar;

    public View actionView;

    /**
     * Wraps actionView and is rebound with the current cart by bindCheckoutButton on every refresh
     * path.
     */
    public CartUpsellBand.CheckoutViewHolder actionButtonHolder;

    /**
     * onCreateView replaces this with the theme's actionBarSize converted to pixels when that
     * attribute resolves; otherwise it stays 64.
     */
    public int actionBarHeight = 64; //default value

    public BottomSheetBehavior<View> bottomSheetBehavior;

    /**
     * Last collapsed or expanded state seen by the sheet callback, so the toolbar animations run
     * only when the sheet actually moves between those two states; other states leave it
     * unchanged.
     */
    public int bottomSheetState;

    public View progressContainer;

    public ShipTo shipTo;

    /**
     * Read from ARG_OFFER_MERCHANT; when true, initBinders adds a single handpicked-offers band in
     * place of the eight preference bands.
     */
    public boolean offerMerchant;
    public FirebaseHelper offerBundle;
    /**
     * Wine ids reported through addExcludedWine; getExcludedWineIds combines them with the wine
     * ids already in the cart.
     */
    public final ArrayList<Long> selectedWineIds = new ArrayList<>();

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_upselling;
    }

    @Override
    public final synchronized void initBinders() {

        if (cart != null) {
            addBinder(this.headerPresenter = new CartUpsellingAdapter(this.adapter, activity, cart));

            // throws if the fragment is not attached
            getParentFragmentManager();
            // Built only to be handed to the summary band below.
            CartAdapter cartAdapter = new CartAdapter(activity, this, cart, TrackingSource.CART_UPSELLING, null, null);

            addBinder(this.upsellPresenter = new CartSummaryBinder(this.adapter, activity, cart, shipTo, TrackingSource.CART_UPSELLING, cartAdapter));

            // The ice pack band sits between the summary binder and the upsell band, shifting
            // later bands down one position; getExcludedPositions counts it.
            if (cart.supportsIcePack()) {
                this.icePackPresenter = new IcePackBand(this.adapter);
                // Accepting or declining goes to AddressValidator.updateIcePack with this fragment
                // as callback. The info link opens IcePackInfoActivity under request code 1006,
                // whose answer is handled in onActivityResult.
                this.icePackPresenter.adapter4 = new IcePackAdapter(activity, cart.id, new AddressValidator.IcePackListener() {

                    @Override
                    public void onIcePackChanged(boolean accept) {
                        AddressValidator.updateIcePack(activity, UpsellingFragment.this, cart, accept, false);
                    }

                    @Override
                    public void openIcePackInfo() {
                        Intent intent = new Intent(activity, IcePackInfoActivity.class);
                        intent.putExtra("ARG_SHOPPING_CART_ID", cart.id);
                        startActivityForResult(intent, 1006);
                    }

                });
                addBinder(this.icePackPresenter);
            }

            addBinder(this.summaryPresenter = new CartUpsellBand(this.activity, this.adapter, this.cart, this));
            addBinder(this.offerPresenter = new CartTopBinder(this.adapter, this.activity, this.cart, this.offerBundle));
            addBinder(this.addressPresenter = new MixedCaseBand(this.adapter, this.activity, this.cart));

            // A cart without an active merchant, or one that is not orderable, gets only the cart
            // bands above.
            if (!CartManager.hasActiveMerchant(cart) || !AddressValidator.isOrderable(cart)) {
                return;
            }

            // One exclusion source shared by the three upsell bands below, so a wine one band
            // reports is excluded by the others too.
            final UpsellBand.ExcludedWineSource excludedWineSource = new UpsellBand.ExcludedWineSource() {

                @Override
                public void addExcludedWine(long wineId) {
                    selectedWineIds.add(wineId);
                }

                @Override
                public List<Long> getExcludedWineIds() {

                    // With no cart items, the live selectedWineIds list itself is returned rather
                    // than a copy.
                    if (cart == null || cart.items == null || cart.items.isEmpty()) {
                        return selectedWineIds;
                    }

                    // The capacity is only an upper bound: with 3 items and 2 selected ids it is
                    // 5, but items lacking a vintage or wine are skipped. Duplicates are kept, so
                    // a wine both selected and in the cart appears twice.
                    int size = cart.items.size() + selectedWineIds.size();
                    List<Long> excludedWineIds = new ArrayList<>(size);
                    excludedWineIds.addAll(selectedWineIds);
                    for (CartItemBackend itemBackend : cart.items) {
                        if (itemBackend == null || itemBackend.vintage == null || itemBackend.vintage.wine == null) {
                            continue;
                        }
                        excludedWineIds.add(itemBackend.vintage.wine.getId());
                    }

                    return excludedWineIds;
                }

            };

            final Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.CART_UPSELL_BAND;

            // These three bands take the shared exclusion source and the child fragment manager;
            // the bands further down instead receive the cart's vintages through
            // collectCartVintages.
            addBinder(new TopPickUpsellBand(
                    excludedWineSource,
                    adapter,
                    activity,
                    getChildFragmentManager(),
                    cart.merchant_id));

            addBinder(new CartSuggestionBand(
                    excludedWineSource,
                    adapter,
                    activity,
                    getChildFragmentManager(),
                    cart.merchant_id,
                    cart.getWineStyleIds()));

            addBinder(new TopRatedRedOnSaleBand(excludedWineSource, adapter, activity, getChildFragmentManager(), cart.merchant_id));

            // Offer merchants get one handpicked-offers band. Others get eight bands, each of
            // which reads the cart's vintages before it is added.
            if (offerMerchant) {
                addBinder(new HandpickedOffersBand(adapter, activity, cart.merchant_id));

            } else {

                BaseBinder<ElbeVikBinder.ElbeVikHolder> binder = new TopPicksBand(adapter, activity, getFragmentManager(), cart.merchant_id, cart.merchant != null ? cart.merchant.getName() : null, TrackingSource.CART_UPSELLING);
                binder.collectCartVintages(cart);
                addBinder(binder);

                binder = new WishlistBand(adapter, activity, getFragmentManager(), cart.merchant_id, TrackingSource.CART_UPSELLING);
                binder.collectCartVintages(cart);
                addBinder(binder);

                binder = new OnSaleBand(adapter, activity, getFragmentManager(), cart.merchant_id, TrackingSource.CART_UPSELLING);
                binder.collectCartVintages(cart);
                addBinder(binder);

                binder = new StylePreferenceBand(adapter, activity, getFragmentManager(), cart.merchant_id, TrackingSource.CART_UPSELLING);
                binder.collectCartVintages(cart);
                addBinder(binder);

                binder = new GrapePreferenceBand(adapter, activity, getFragmentManager(), cart.merchant_id, TrackingSource.CART_UPSELLING);
                binder.collectCartVintages(cart);
                addBinder(binder);

                binder = new RegionPreferenceBand(adapter, activity, getFragmentManager(), cart.merchant_id, TrackingSource.CART_UPSELLING);
                binder.collectCartVintages(cart);
                addBinder(binder);

                binder = new BestRedsBand(adapter, activity, getFragmentManager(), cart.merchant_id, TrackingSource.CART_UPSELLING);
                binder.collectCartVintages(cart);
                addBinder(binder);

                binder = new BestWhitesBand(adapter, activity, getFragmentManager(), cart.merchant_id, TrackingSource.CART_UPSELLING);
                binder.collectCartVintages(cart);
                addBinder(binder);
            }

            // Added after either branch, so it is the last band whenever recommendations are
            // shown.
            addBinder(new MoreFromMerchantBinder(this.adapter, this.activity, this.cart));

            return;
        } else {
            // Covers a cart id with no cached cart; onCreateView returns early in the same case.
            this.activity.supportFinishAfterTransition();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // These fields are set before super.onCreate. initBinders reads cart, activity, shipTo
        // and offerMerchant, and a cart id with no cached cart leaves cart null.
        Bundle arguments = getArguments();
        cart = CartManager.findCartById(arguments.getLong("ARG_SHOPPING_CART_ID"));
        offerMerchant = arguments.getBoolean("ARG_OFFER_MERCHANT");
        this.activity = (AppCompatActivity) getActivity();
        shipTo = (ShipTo) arguments.getSerializable("ARG_SHIP_TO");

        super.onCreate(savedInstanceState);
        // Needed so the toolbar's home press reaches onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        if (cart == null) {
            // initBinders has already asked the activity to finish.
            return view;
        }
        progressContainer = view.findViewById(R.id.progressBarContainer);

        TypedValue tv = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
            // Converts the theme dimension, which may be in dp, to whole pixels using the current
            // display metrics.
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
        }
        actionView = view.findViewById(R.id.upselling_action);

        LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new UpsellingScrollListener(this,layoutManager));

        actionButtonHolder = new CartUpsellBand.CheckoutViewHolder(actionView);
        CartUpsellBand.bindCheckoutButton(actionButtonHolder,this,cart);

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        if (cart.merchant!=null&&!TextUtils.isEmpty(cart.merchant.getName()))
        {
            toolbar.setTitle(cart.merchant.getName());
        }

        // Making the toolbar the support action bar routes its home button, shown as a close icon,
        // to onOptionsItemSelected.
        activity.setSupportActionBar(toolbar);

        ActionBar actionBar = activity.getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

        ViewUtils.setActionBarTypeface(activity, toolbar);

        bottomSheetBehavior = BottomSheetBehavior.from(view.findViewById(R.id.bottom_sheet));

        // The peek height is set to 90% of the screen height, truncated. For example, 1920 pixels
        // gives 1728. If reading the display fails, maxHeight stays 0 and the sheet keeps its
        // default peek height.
        int maxHeight = 0;
        try {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            maxHeight = (int) (displayMetrics.heightPixels * 0.90);
        } catch (Exception e) {
            // nothing, maxHeight is zero
        }

        if (maxHeight > 0) {
            bottomSheetBehavior.setPeekHeight(maxHeight);
        }

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

                // Swiping the sheet away closes the whole screen.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    activity.supportFinishAfterTransition();

                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {

                    // Only a real change into collapsed hides the toolbar and action button, so
                    // repeated collapsed callbacks do not restart the animation.
                    if (bottomSheetState != newState) {
                        hideActionButton();
                    }

                    bottomSheetState = newState;

                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {

                    // On entering expanded, the toolbar fades back in and the status bar update is
                    // posted so it runs after the current frame.
                    if (bottomSheetState != newState) {
                        // make toolbar visible
                        toolbar.animate().alpha(1).start();
                        toolbar.post(new UpsellingStatusBarRunnable(UpsellingFragment.this));
                    }

                    bottomSheetState = newState;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });

        // Starts with the toolbar and action button hidden while bottomSheetState is still 0, so
        // the first collapsed or expanded callback counts as a change.
        hideActionButton();
        return view;
    }

    /**
     * Sticky, so a signal posted before onStart registers the fragment is still delivered on
     * registration. Removing it keeps a later registration from handling the same signal again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public synchronized void onEvent(SignalEntry signal) {
        EventBus.getDefault().removeStickyEvent(signal);
        CartEventHandler.handle(signal, this.adapter, this.recyclerView);
    }

    /**
     * Requires onCreateView to have set toolbar and actionView. The toolbar fades out, and on the
     * next toolbar pass its elevation is dropped and the status bar made transparent. The action
     * view is set to GONE, which also frees its layout space.
     */
    public final void hideActionButton() {

        toolbar.animate().alpha(0f).start();
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                ViewCompat.setElevation(toolbar, 0);
                int color = ContextCompat.getColor(activity, android.R.color.transparent);
                activity.getWindow().setStatusBarColor(color);
            }
        });

        actionView.setAlpha(0);
        actionView.setVisibility(View.GONE);
        
    }

    @Override
    public final List<Integer> getExcludedPositions() {

        // The leading positions excluded here match the fixed cart bands added first in
        // initBinders. The ice pack band adds one more, so the count must change whenever that
        // band is added or removed.
        boolean supportsIcePack = cart.supportsIcePack();

        // A cart that supports ice packs yields four excluded positions, 0 to 3; any other cart
        // yields three.
        if (!supportsIcePack) {
            return Arrays.asList(0, 1, 2);
        } else {
            return Arrays.asList(0, 1, 2, 3);
        }
    }

    /**
     * The holder's value is not read; the event only triggers a fresh lookup of the cart by id and
     * a push of it into every stored band.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final IntValueHolder holder) {

        // A null cart stays null, and a lookup that no longer finds the cart also gives null;
        // either way the screen closes.
        cart = cart == null ? null : CartManager.findCartById(cart.id);
        if (cart == null) {
            this.activity.supportFinishAfterTransition();
            return;
        }
        // The header band exposes its cart as a field and needs an explicit refresh, unlike the
        // bands updated through setCart.
        headerPresenter.cart = cart;
        headerPresenter.refresh();
        upsellPresenter.setCart(cart);
        offerPresenter.setCart(cart);
        summaryPresenter.setCart(cart);
        
        // The ice pack band exists only if the cart supported ice packs when initBinders ran.
        if (icePackPresenter != null) {
            icePackPresenter.updateCart(cart);
        }
        
        CartUpsellBand.bindTotalSavings(cart, this.activity, this.actionButtonHolder.savingsView);

        this.offerPresenter.notifyDataChanged();
        CartUpsellBand.bindCheckoutButton(actionButtonHolder, this, cart);
        // Synced last, after the other bands and the checkout button have taken the new cart.
        MixedCaseUtils.syncCartState(cart, addressPresenter);

    }

    @Override
    public final void onCartLoaded(CartBackend newCart) {
        // The cache is updated first, so later lookups by id in onResume or on events find the
        // loaded cart even if the fragment has no activity.
        CartManager.updateCart(newCart);
        // Before onCreate sets activity, only the cache is updated and the bands are left
        // untouched.
        if (this.activity != null) {

            this.cart = newCart;
            CartManager.updateCart(cart);
            this.upsellPresenter.setCart(this.cart);
            summaryPresenter.setCart(this.cart);
            
            if (this.icePackPresenter != null) {
                this.icePackPresenter.updateCart(newCart);
            }

            CartUpsellBand.bindCheckoutButton(actionButtonHolder, this, cart);
            MixedCaseUtils.syncCartState(cart, addressPresenter);
        }
    }

    @Override
    public final void showProgress() {
        if (this.activity != null) {
            // progressContainer is set in onCreateView, so the activity check alone does not cover
            // a call made before the view exists.
            this.progressContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hideProgress() {
        if (this.activity != null) {
            this.progressContainer.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CartPriceEntry cartEntry) {
        // Passes the event's item, checkout price and quantity for the current cart to
        // AddressValidator, with this fragment as the cart action callback.
        AddressValidator.addCartItem(
                getActivity(),
                this,
                cart.id,
                cartEntry.cartItem,
                cartEntry.checkoutPrice,
                cartEntry.quantity
        );
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registration lasts only from start to stop, so non-sticky cart events posted while
        // stopped are missed; onResume re-reads the cart to catch up.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Picks up changes made to the cart by other screens while this one was paused. Without a
        // cart to show, the screen closes, as in initBinders.
        cart = cart == null ? null : CartManager.findCartById(cart.id);
        if (cart == null) {
            this.activity.supportFinishAfterTransition();
            return;
        }
        
        // refresh if needed
        if (cart.id > 0 && cart.items != null) {
            // Only a cart with a positive id and a non-null item list is pushed into the bands.
            // Any other cart still replaces the field, but the bands keep showing the previous
            // one.
            this.headerPresenter.cart = cart;
            this.headerPresenter.refresh();
            this.upsellPresenter.setCart(cart);
            this.summaryPresenter.setCart(cart);
            this.offerPresenter.setCart(cart);
            CartUpsellBand.bindTotalSavings(cart, this.activity, this.actionButtonHolder.savingsView);
            this.offerPresenter.notifyDataChanged();
            CartUpsellBand.bindCheckoutButton(this.actionButtonHolder, this, cart);
            
            if (icePackPresenter != null) {
                icePackPresenter.updateCart(cart);
            }
            
            MixedCaseUtils.syncCartState(cart, addressPresenter);
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Inside UpsellingActivity, unless finishDirectly is set, the activity decides how
                // to close; anywhere else the activity simply finishes. Returning true marks the
                // home press as handled.
                if (activity instanceof UpsellingActivity && !UpsellingActivity.finishDirectly) {
                    ((UpsellingActivity) activity).onCloseClicked();
                } else {
                    activity.supportFinishAfterTransition();
                }
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean proceedToCheckout = false;

        // Only an OK result from the ice pack info screen that carries ARG_ICE_PACK_ACCEPTED
        // counts. A missing extra, a false value or a cancel leaves the ice pack choice unchanged.
        if (requestCode == 1006
                && resultCode == Activity.RESULT_OK
                && data != null
                && data.hasExtra("ARG_ICE_PACK_ACCEPTED")) {
            proceedToCheckout = data.getBooleanExtra("ARG_ICE_PACK_ACCEPTED", false);
        }

        if (proceedToCheckout) {
            // Acceptance from the info screen takes the same update path as the toggle in the ice
            // pack band.
            AddressValidator.updateIcePack(activity, this, cart, true, false);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
