/*
 * Shows the screen a user sees after placing an order. onCreate inflates the layout and checks
 * each required child view. It then reads the order, cart id and address data from the intent
 * extras. With no order it finishes at once. If the cart found does not match the requested id, it
 * reopens the main and order-history screens instead. Otherwise it records the order time, removes
 * the cart, binds the summary, delivery, pickup and merchant sections, starts a SubscribeTask and
 * logs an analytics event. addBottlesToCellar and getBottleCount read the purchaseOrder field that
 * onCreate sets, so they are valid only after it passes the null check.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.n0_2;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.stripe.android.paymentsheet.o_2;
import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.AnimationUtils;
import com.soltator.views.FancyPriceView;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.databinding.BandOffersSubscribeBinding;
import com.soltator.views.databinding.CartSummaryBinding;

import app.checkout2.LocalPickupBinder;

import checkout.billing.OrderConfirmationClickListener;

import bindings.DeliveryPaymentBinding;
import checkout.binding.OrderSummaryBinding;

import app.analytics.event.Analytics;

import app.clicks.ClickActionListener;

import app.checkout2.CheckoutAddressBinder;
import app.checkout2.CheckoutTracker;
import app.checkout2.GooglePayHelper;
import app.checkout2.MerchantHeaderHolder;

import app.misc.CartManager;
import app.misc.AddressValidator;
import app.misc.CartSummaryAdapter;
import app.misc.SubscribeDealsSection;

import app.address.AddressIntentData;
import app.database.AppDatabaseHelper;
import app.misc.UserVintageRepository;

import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.workers.AddCellarRecordWorker;

import viewutils.ViewFinder;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Date;

public class OrderConfirmationActivity extends BaseActivity {
    /**
     * Passed to isEmailNotificationOff in SubscribeTask.doInBackground.
     */
    public static final int NO_OFFSET = 0;
    /**
     * Built once in onCreate from the views it has checked; every later use of binding relies on
     * that.
     */
    public OrderSummaryBinding binding;
    /**
     * Set only from the "purchase_order_full" extra; getBottleCount and addBottlesToCellar
     * dereference it, so they need onCreate to have got past its null check.
     */
    public PurchaseOrderFull purchaseOrder;

    /**
     * Taken from the "ARG_CART_BACKEND" extra when present, or else looked up by the cart id
     * extra.
     */
    public CartBackend cartBackend;
    /**
     * Defaults to a new empty instance when the extra is absent, but stays null when the intent
     * has no extras at all; in that case purchaseOrder is also null and onCreate returns before
     * using it.
     */
    public AddressIntentData addressIntentData;
    public AddressFormat addressFormat;

    /**
     * Runs in order: check views and build binding, read extras, bail out on a missing order or a
     * cart mismatch, then fill each section and track the event. The early returns skip all later
     * side effects, including removing the cart.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bind the layout by hand: every listed child view is required
        View root = getLayoutInflater().inflate(R.layout.activity_order_confirmation, null, false);
        FancyPriceView addCellar = (FancyPriceView) ViewFinder.findChildViewById(root, R.id.add_cellar);
        if (addCellar == null) {
            throw missingView(root, R.id.add_cellar);
        }
        TextView addCellarTitle = (TextView) ViewFinder.findChildViewById(root, R.id.add_cellar_title);
        if (addCellarTitle == null) {
            throw missingView(root, R.id.add_cellar_title);
        }
        FancyPriceView addedCellar = (FancyPriceView) ViewFinder.findChildViewById(root, R.id.added_cellar);
        if (addedCellar == null) {
            throw missingView(root, R.id.added_cellar);
        }
        View bandOffersSubscribe = ViewFinder.findChildViewById(root, R.id.band_offers_subscribe);
        if (bandOffersSubscribe == null) {
            throw missingView(root, R.id.band_offers_subscribe);
        }
        // Only binds the subview; the returned binding is not kept, and the view is later looked
        // up again by id.
        BandOffersSubscribeBinding.bind(bandOffersSubscribe);
        View cartSummary = ViewFinder.findChildViewById(root, R.id.cart_summary);
        if (cartSummary == null) {
            throw missingView(root, R.id.cart_summary);
        }
        CartSummaryBinding.bind(cartSummary);
        FrameLayout confettiContainer = (FrameLayout) ViewFinder.findChildViewById(root, R.id.confetti_container);
        if (confettiContainer == null) {
            throw missingView(root, R.id.confetti_container);
        }
        SpannableTextView contact = (SpannableTextView) ViewFinder.findChildViewById(root, R.id.contact);
        if (contact == null) {
            throw missingView(root, R.id.contact);
        }
        View deliveryPayment = ViewFinder.findChildViewById(root, R.id.content_delivery_payment);
        if (deliveryPayment == null) {
            throw missingView(root, R.id.content_delivery_payment);
        }
        DeliveryPaymentBinding.bind(deliveryPayment);
        View localPickup = ViewFinder.findChildViewById(root, R.id.content_local_pickup);
        if (localPickup == null) {
            throw missingView(root, R.id.content_local_pickup);
        }
        // These nested views are only checked, not kept; the parent is then cast to CardView, so
        // the layout must use that type here.
        if ((TextView) ViewFinder.findChildViewById(localPickup, R.id.local_pickup_heading) == null) {
            throw missingView(localPickup, R.id.local_pickup_heading);
        }
        if ((TextInputLayoutWithEditText) ViewFinder.findChildViewById(localPickup, R.id.local_pickup_info) == null) {
            throw missingView(localPickup, R.id.local_pickup_info);
        }
        CardView localPickupCard = (CardView) localPickup;
        View merchantSection = ViewFinder.findChildViewById(root, R.id.content_merchant_section);
        if (merchantSection == null) {
            throw missingView(root, R.id.content_merchant_section);
        }
        if (ViewFinder.findChildViewById(merchantSection, R.id.divider) == null) {
            throw missingView(merchantSection, R.id.divider);
        }
        if ((TextView) ViewFinder.findChildViewById(merchantSection, R.id.licensed_seller_of_alcohol) == null) {
            throw missingView(merchantSection, R.id.licensed_seller_of_alcohol);
        }
        if ((TextView) ViewFinder.findChildViewById(merchantSection, R.id.merchant_country) == null) {
            throw missingView(merchantSection, R.id.merchant_country);
        }
        if ((TextView) ViewFinder.findChildViewById(merchantSection, R.id.merchant_impressum) == null) {
            throw missingView(merchantSection, R.id.merchant_impressum);
        }
        if ((ImageView) ViewFinder.findChildViewById(merchantSection, R.id.merchant_logo) == null) {
            throw missingView(merchantSection, R.id.merchant_logo);
        }
        if ((TextView) ViewFinder.findChildViewById(merchantSection, R.id.merchant_name) == null) {
            throw missingView(merchantSection, R.id.merchant_name);
        }
        if ((TextView) ViewFinder.findChildViewById(merchantSection, R.id.merchant_terms_and_conditions) == null) {
            throw missingView(merchantSection, R.id.merchant_terms_and_conditions);
        }
        if ((TextView) ViewFinder.findChildViewById(merchantSection, R.id.order_fulfilled_by) == null) {
            throw missingView(merchantSection, R.id.order_fulfilled_by);
        }
        if ((TextView) ViewFinder.findChildViewById(merchantSection, R.id.producer_and_importer_addresses) == null) {
            throw missingView(merchantSection, R.id.producer_and_importer_addresses);
        }
        // Same pattern as the pickup card: children are verified, then the section itself must be
        // a ConstraintLayout or the cast fails.
        ConstraintLayout merchantLayout = (ConstraintLayout) merchantSection;
        TextView email = (TextView) ViewFinder.findChildViewById(root, R.id.email);
        if (email == null) {
            throw missingView(root, R.id.email);
        }
        if ((ConstraintLayout) ViewFinder.findChildViewById(root, R.id.loading) == null) {
            throw missingView(root, R.id.loading);
        }
        if ((TextView) ViewFinder.findChildViewById(root, R.id.order_complete) == null) {
            throw missingView(root, R.id.order_complete);
        }
        TextView orderNumber = (TextView) ViewFinder.findChildViewById(root, R.id.order_number);
        if (orderNumber == null) {
            throw missingView(root, R.id.order_number);
        }
        if ((TextView) ViewFinder.findChildViewById(root, R.id.order_summary) == null) {
            throw missingView(root, R.id.order_summary);
        }
        if ((CardView) ViewFinder.findChildViewById(root, R.id.order_summary_container) == null) {
            throw missingView(root, R.id.order_summary_container);
        }
        FancyPriceView returnProfile = (FancyPriceView) ViewFinder.findChildViewById(root, R.id.return_profile);
        if (returnProfile == null) {
            throw missingView(root, R.id.return_profile);
        }
        if ((TextView) ViewFinder.findChildViewById(root, R.id.thank_you) == null) {
            throw missingView(root, R.id.thank_you);
        }
        if ((CardView) ViewFinder.findChildViewById(root, R.id.thank_you_container) == null) {
            throw missingView(root, R.id.thank_you_container);
        }
        // The layout's root must be a ScrollView, or this cast throws before anything is shown.
        ScrollView scrollRoot = (ScrollView) root;
        binding = new OrderSummaryBinding(scrollRoot, addCellar, addCellarTitle, addedCellar,
                confettiContainer, contact, email, orderNumber, returnProfile);
        setContentView(scrollRoot);

        final Bundle intentExtras = getIntent().getExtras();
        // Stays -1 only when there are no extras; with extras but no "ARG_SHOPPING_CART_ID" key,
        // Bundle.getLong gives 0 instead.
        long cartId = -1;

        if (null != intentExtras) {
            purchaseOrder = (PurchaseOrderFull) intentExtras.getSerializable("purchase_order_full");
            cartId = intentExtras.getLong("ARG_SHOPPING_CART_ID");

            addressIntentData = getIntent().hasExtra("ARG_ADDRESS_INTENT_DATA")
                    ? (AddressIntentData) getIntent().getSerializableExtra("ARG_ADDRESS_INTENT_DATA")
                    : new AddressIntentData();
            addressFormat = getIntent().hasExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE") ? (AddressFormat) getIntent().getSerializableExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE") : new AddressFormat();
        }

        // Nothing can be shown without an order, so the activity closes without saving the
        // timestamp or touching the cart.
        if (null == purchaseOrder) {
            supportFinishAfterTransition();
            return;
        }
        // created_at must be non-null here; its millisecond value is stored under
        // "LAST_ORDER_CREATED_AT_IN_MILLIS".
        preferences.edit().putLong("LAST_ORDER_CREATED_AT_IN_MILLIS", purchaseOrder.created_at.getTime()).apply();
        cartBackend = getIntent().hasExtra("ARG_CART_BACKEND") ? (CartBackend) getIntent().getSerializableExtra("ARG_CART_BACKEND") : CartManager.findCartById(cartId);
        // Redirects when the cart does not match the requested id. For example, a cart extra with
        // id 42 but no id key gives cartId 0, and 42 != 0 takes this branch.
        if (cartBackend.id != cartId) {
            Intent mainActivity = new Intent();
            mainActivity.setClassName(this, "com.soltator.activities.MainActivity");
            // Clearing the task makes the main screen the new root. startActivities puts the last
            // intent on top, so order history is what the user sees.
            mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            Intent orderSummary = new Intent();
            orderSummary.setClassName(this, "com.soltator.elbevik.activities.OrderHistoryActivity");

            startActivities(new Intent[]{mainActivity, orderSummary});
            supportFinishAfterTransition();
            return;
        }
        // Posting defers the work until the view's message queue runs it, after the content view
        // set above has been attached.
        binding.priceContainer.post(new n0_2(this, 15));
        // The cart is removed only after cartBackend has been read, and that object is still used
        // for the rest of this method.
        CartManager.removeCart(cartId);

        AddressValidator.CartAdapter cartLoader = new AddressValidator.CartAdapter(this, findViewById(R.id.cart_summary));
        cartLoader.interactive = false;
        cartLoader.showProposal = false;
        cartLoader.showTimer = false;
        cartLoader.showShippingTitle = false;
        // The summary adapter is fed both the cart and the purchase order, and cartLoader is
        // configured before bind is called.
        final CartSummaryAdapter cartAdapter = new CartSummaryAdapter(cartLoader, cartBackend, purchaseOrder);
        cartLoader.bind(cartAdapter, true, false);

        // Html.fromHtml renders the markup in the formatted string resource, such as bolding the
        // inserted order id.
        binding.valueView.setText(Html.fromHtml(getString(R.string.your_order_number_is_bold, purchaseOrder.id)));
        binding.labelView.setText(Html.fromHtml(getString(R.string.your_will_receive_an_email_order_confirmation, purchaseOrder.shipping.email)));
        binding.description.setOnTextClickedListener(new OrderConfirmationClickListener(this));
        binding.description.setText(R.string.if_you_have_any_questions_support);
        // The count is passed twice: once to choose the plural form and once as the format
        // argument, so 1 bottle picks the singular text with "1".
        binding.titleView.setText(getResources().getQuantityString(R.plurals.order_confirmation_add_cellar_title, getBottleCount(), getBottleCount()));
        binding.primaryPrice.setOnClickListener(new o_2(this, 25));
        binding.tertiaryPrice.setOnClickListener(new ClickActionListener(this, 18));

        final View bandOffers = findViewById(R.id.band_offers_subscribe);
        // The task keeps only a weak reference to this view, so it does not hold the screen alive
        // while running.
        new SubscribeTask(bandOffers, purchaseOrder).execute();

        new LocalPickupBinder(cartBackend, findViewById(R.id.content_local_pickup));

        CheckoutAddressBinder cartRequester = new CheckoutAddressBinder(this, cartBackend.shipping_country, cartBackend.currency.getCurrencyCode(), cartBackend, null, addressFormat, findViewById(R.id.content_delivery_payment), addressIntentData, null, false, networkClient);
        // Set before updateViews so that the refresh sees the flag; it defaults to false when the
        // extra is absent.
        cartRequester.hideDeliveryInstructions = getIntent().getBooleanExtra("ARG_HIDE_DELIVERY_INSTRUCTIONS", false);
        cartRequester.updateViews(false);

        new MerchantHeaderHolder(this, cartBackend, findViewById(R.id.content_merchant_section)).bindMerchant();

        // The array alternates key and value. Coupon fields and the payment method fall back to an
        // empty string when absent, so every key is always sent.
        CheckoutTracker.trackCheckoutEvent(cartBackend, Analytics.AnalyticsEvent.CHECKOUT_FLOW_SHOW_ORDER_CONFIRMATION_SCREEN, new Serializable[]{
                "Existing customer", GooglePayHelper.hasPurchasedBefore(),
                "Order id", purchaseOrder.id,
                "Currency code", purchaseOrder.currency_code.getCurrencyCode(),
                "Items total sum", purchaseOrder.items_total_sum,
                "Items shipping sum", purchaseOrder.items_shipping_sum,
                "Items tax sum", purchaseOrder.items_tax_sum,
                "Shipping Option", purchaseOrder.allows_shipping_upgrade,
                "Coupon code", cartBackend.coupon_discount != null ? cartBackend.coupon_discount.code : "",
                "Coupon message", cartBackend.coupon_discount != null ? cartBackend.coupon_discount.message : "",
                "Coupon subtotal_amount", cartBackend.coupon_discount != null ? cartBackend.coupon_discount.subtotal_amount : "",
                "Coupon shipping_amount", cartBackend.coupon_discount != null ? cartBackend.coupon_discount.shipping_amount : "",
                "Coupon total_amount", cartBackend.coupon_discount != null ? cartBackend.coupon_discount.total_amount : "",
                "Payment method", addressIntentData.paymentMethod != null ? getString(addressIntentData.paymentMethod.titleRes) : ""
        });

    }

    /**
     * Builds the exception but does not throw it; callers throw it. The message holds the full
     * resource name of the id in package:type/entry form.
     */
    private static NullPointerException missingView(View parent, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
    }

    /**
     * Sums bottleCount over all items, for example 2 + 3 = 5; a null items list gives 0.
     */
    public final int getBottleCount() {
        int bottleCount = 0;
        if (null != purchaseOrder.items) {
            for (final PurchaseItem item : purchaseOrder.items) {
                bottleCount += item.bottleCount;
            }
        }
        return bottleCount;
    }

    /**
     * Adds the order's bottles to the user's cellar, one add record a wine (her wine is made when
     * she has none of it yet), and shows that they are added in place of the button.
     */
    public final void addBottlesToCellar() {
        if (null != purchaseOrder.items) {
            for (final PurchaseItem item : purchaseOrder.items) {
                long vintageId = item.vintage.getId();
                // Reuses the user's existing vintage entry when one exists, and otherwise creates
                // it, so the worker below always gets a non-null entry.
                UserVintage userVintage = UserVintageRepository.findByVintageId(vintageId);
                if (userVintage == null) {
                    userVintage = UserVintageRepository.createForVintage(vintageId);
                }
                // A record is made for each item rather than each wine, so two items with the same
                // vintage give two add records.
                UserCellar record = new UserCellar();
                record.setLocal_cellar_id(vintageId);
                record.setType(CellarHistoryType.add);
                record.setCreated_at(new Date());
                record.setCount(item.bottleCount);
                // Inserted locally before being queued for AddCellarRecordWorker, so the record
                // exists in the database when the work is enqueued.
                AppDatabaseHelper.getUserCellarDao().insert(record);
                AddCellarRecordWorker.enqueueCellarRecord(record, userVintage, false);
            }
        }
        // Hides the add button and shows the added state.
        binding.primaryPrice.setVisibility(View.GONE);
        binding.secondaryPrice.setVisibility(View.VISIBLE);
    }

    /**
     * Static, so it holds no reference to the activity. It checks the email notification state off
     * the main thread, then shows the subscribe band only if that check returns true.
     */
    public static final class SubscribeTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * The string passed here is the section tag this helper is built with.
         */
        public final SubscribeDealsSection subscriptionHelper = new SubscribeDealsSection("Order-confirmation-subscribe");

        public final WeakReference<View> viewRef;
        public final PurchaseOrderFull purchaseOrder;

        public SubscribeTask(final View view, final PurchaseOrderFull purchaseOrder) {
            this.viewRef = new WeakReference<>(view);
            this.purchaseOrder = purchaseOrder;
        }

        @Override
        public final Boolean doInBackground(final Void[] voids) {
            return subscriptionHelper.isEmailNotificationOff(NO_OFFSET);
        }

        @Override
        public final void onPostExecute(Boolean success) {
            // The view may have been collected if the screen went away, in which case nothing is
            // shown.
            View view = viewRef.get();
            if (success && null != view) {
                // Prefills the email with the shipping address, or null when the order or its
                // shipping is missing.
                subscriptionHelper.savedEmail = null != purchaseOrder && null != purchaseOrder.shipping ? purchaseOrder.shipping.email : null;

                TextInputLayoutWithEditText emailField = view.findViewById(R.id.user_email);
                Button subscribeButton = view.findViewById(R.id.subscribe_button);
                View offerIcon = view.findViewById(R.id.offer_icon);
                View ding = view.findViewById(R.id.ding);
                View confirmation = view.findViewById(R.id.confirmation);
                subscriptionHelper.setupInput(emailField, subscribeButton, confirmation, offerIcon, ding);

                // The band is set up before it is made visible, and the envelope animation starts
                // last.
                AnimationUtils.showView(view);
                subscriptionHelper.animateEnvelope(offerIcon, ding);
            }
        }
    }
}
