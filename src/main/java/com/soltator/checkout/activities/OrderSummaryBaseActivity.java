/*
 * Drives an abstract checkout summary screen; subclasses supply the layout, cart, shipping country
 * and UI hooks. onCreate wires the views and the payment method list, then requests the user's
 * prefill for the shipping country through the view model. loadAddressFormat fetches the address
 * format, merges that prefill into it and copies parts into addressData before updatePaymentSheet
 * prepares the selected payment method with this activity as listener. onPrepared then switches
 * the footer between the Google Pay button, a continue button and a place-order button. Address
 * editor and Google Pay results arrive through onActivityResult, order status arrives as EventBus
 * events between onStart and onStop, and paymentRedirectPending links onNewIntent to onResume.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.ixdatix.PaymentMethodAdapter;

import app.callbacks.MultiCallback;

import app.checkout2.CheckoutAddressBinder;
import app.checkout2.GooglePayHelper;
import app.checkout2.LegalTermsHelper;

import app.checkout.state.ErrorEvent;

import app.http.AccountSession;

import app.checkout.CheckoutErrorListener;

import app.misc.CustomTabsLauncher;
import app.misc.ReviewViewModelProvider;
import app.misc.VoucherReminderManager;

import app.address.AddressIntentData;

import app.payment.CreditCardPaymentProvider;
import app.payment.GooglePayPayment;
import app.payment.PaymentMethod2;

import app.checkout.providers.PrefillCallback;

import app.checkout2.CancelOnClickListener;

import wallet.ResolveResults;

import com.facebook.internal.k_2;
import com.stripe.android.Stripe;
import com.stripe.android.paymentsheet.o_2;
import com.stripe.android.view.m_2;
import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;
import com.soltator.checkout.viewmodels.OrderSummaryViewModel;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.Status;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Customer;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.PrefillBase;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.OptionBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TextInputLayoutWithEditText;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passed as the listener to prepareWithCart and set as the payment adapter's selectionListener, so
 * payment method callbacks such as onPrepared and onError land on this activity.
 */
public abstract class OrderSummaryBaseActivity extends BaseActivity implements PaymentMethod2.AddressReadyCallback, CheckoutErrorListener, PaymentMethod2.PaymentListener {
    public static final int defaultValue = 0;
    /**
     * Stays null until loadAddressFormat gets a successful response with a body.
     * updatePaymentSheet and onActivityResult branch on that null.
     */
    public AddressFormat addressFormat;
    /**
     * Read from the launch intent in onCreate, or created empty. It is replaced whole when an
     * address editing result arrives.
     */
    public AddressIntentData addressData;
    /**
     * Set true only after a successful address format response and never reset in this class.
     */
    public boolean addressLoaded;
    public VoucherReminderManager cartObserver;
    /**
     * Kept in a field so showContinueButton can reinstate it after onPrepared has swapped in a
     * place-order listener.
     */
    public o_2 continueClickListener;
    public TextView continueButton;
    public View deliveryPaymentContainer;
    public AlertDialog errorDialog;
    public ViewGroup footerContainer;
    public ViewStub googlePayStub;
    /**
     * Receives any non-null PURCHASE_ORDER returned from the address screens. updatePaymentSheet
     * prepares it only once addressFormat is known.
     */
    public CreditCardPaymentProvider paymentHelper;
    public CustomTabsLauncher paymentLauncher;
    public RecyclerView paymentMethodsList;
    public PurchaseOrderBody purchaseOrder;
    /**
     * Cleared by onNewIntent when the payment redirect returns. onResume reads it to decide
     * whether to call resumePaymentFlow.
     */
    public AtomicBoolean paymentRedirectPending = new AtomicBoolean();
    public final PaymentMethodAdapter paymentMethodsAdapter = new PaymentMethodAdapter();
    public OrderSummaryViewModel viewModel;
    public View loadingView;
    /**
     * onActivityResult null-checks it, but onPrepared dereferences it directly, so it must be set
     * before any payment method reports prepared.
     */
    public CheckoutAddressBinder orderViews;

    /**
     * Runs in onCreate before the Google Pay stub is inflated and before its button gets a click
     * listener.
     */
    public abstract void initGooglePay();

    /**
     * Runs after the adapter is attached to the list but before this activity becomes its
     * selectionListener.
     */
    public abstract void initPaymentMethods();

    /**
     * Runs right after the view model is obtained, while continueButton, loadingView and the other
     * view fields are still null.
     */
    public abstract void initState(Bundle bundle);

    /**
     * Called at the end of every address format request: on network failure, on an unsuccessful
     * HTTP response, and after a successful merge.
     */
    public abstract void onAddressLoadFinished();

    public abstract void onPaymentMethodSelected(PaymentMethod2 paymentMethod2);

    /**
     * Called from onResume while a payment redirect is still pending, and for any order status
     * other than New, Confirmed or Cancelled.
     */
    public abstract void resumePaymentFlow();

    public abstract void showOrderConfirmation(String str);

    public abstract void showPaymentMethods();

    public abstract void showPlaceOrderButton();

    public abstract void updateAddressUi();

    public abstract void updateOrderTotals();

    public abstract int getLayoutResId();

    /**
     * May return null. The checks in this class treat a null cart as having no
     * delivery-instruction or 3DS requirements.
     */
    public abstract CartBackend getCart2();

    public abstract String getShippingCountry();

    public abstract void hideContinueButton();

    /**
     * Proceeds to the terms check unless the cart requires delivery instructions and none are
     * entered. With such a cart and an empty deliveryInstructions, nothing happens. addressData
     * must be non-null whenever the cart requires instructions.
     */
    public void placeOrderIfReady() {
        if (getCart2() == null || !getCart2().isDeliveryInstructionsRequired() || !TextUtils.isEmpty(this.addressData.deliveryInstructions)) {
            LegalTermsHelper.checkTermsAccepted(this.footerContainer, new MultiCallback(this, 14));
        }
    }

    /**
     * Synchronized on the activity, like updatePaymentSheet, showLoading and hideLoading. For
     * non-Google Pay methods, the flag chooses between the continue state and the place-order
     * state.
     */
    @Override
    public synchronized void onPrepared(PaymentMethod2 paymentMethod2, boolean z) {
        CheckoutAddressBinder checkoutAddressBinder = this.orderViews;
        CartBackend cartBackend = checkoutAddressBinder.cartBackend;
        // The 3DS notice shows only when the cart asks for it for this cart token and the method
        // is not Google Pay.
        if (cartBackend != null && cartBackend.show3DSInfo(checkoutAddressBinder.shoppingCartToken) && !(paymentMethod2 instanceof GooglePayPayment)) {
            checkoutAddressBinder.threeDsContainer.setVisibility(0);
        } else {
            checkoutAddressBinder.threeDsContainer.setVisibility(8);
        }
        TextInputLayoutWithEditText textInputLayoutWithEditText = this.orderViews.addressInfoLayout;
        // For example, a card method with "Apt 4" in the field gets 0 (VISIBLE). The same method
        // with an empty field, or any Google Pay method, gets 8 (GONE).
        int i = !(paymentMethod2 instanceof GooglePayPayment) && !TextUtils.isEmpty(textInputLayoutWithEditText.getEditText().getText().toString()) ? 0 : 8;
        textInputLayoutWithEditText.setVisibility(i);
        boolean z2 = paymentMethod2 instanceof GooglePayPayment;
        // Google Pay takes a separate path that ignores the flag and returns early. The continue
        // button is made INVISIBLE (4) rather than GONE, so it keeps its footer space.
        if (z2) {
            // Google Pay shows its own button instead of the continue button
            this.continueButton.setVisibility(4);
            this.googlePayStub.setVisibility(0);
            // Delivery instruction views are shown only when the cart supports them; otherwise
            // they keep their current visibility.
            if (getCart2() != null && getCart2().supportsDeliveryInstructions()) {
                CheckoutAddressBinder checkoutAddressBinder2 = this.orderViews;
                checkoutAddressBinder2.rootView.setVisibility(0);
                checkoutAddressBinder2.deliveryInstructionsLayout.setVisibility(0);
                this.orderViews.updateCardVisibility(paymentMethod2);
            }
            LegalTermsHelper.bindLegalSection(this.footerContainer, getShippingCountry(), getCart2(), this);
            return;
        }
        this.continueButton.setVisibility(0);
        this.googlePayStub.setVisibility(8);
        ((ViewGroup) this.footerContainer.findViewById(R.id.legal_container)).setVisibility(8);
        this.orderViews.updateCardVisibility(paymentMethod2);
        // In the continue state, credit card providers keep the agreement text and order total
        // hidden. The place-order branch below shows both for every method.
        boolean z3 = !(paymentMethod2 instanceof CreditCardPaymentProvider);
        ((SpannableTextView) findViewById(R.id.i_agree)).setVisibility(z3 ? 0 : 4);
        setOrderTotalVisible(!(paymentMethod2 instanceof CreditCardPaymentProvider));
        // Not ready to place an order yet: show the continue label and restore the original
        // listener.
        if (!z) {
            showContinueButton();
            return;
        }
        LegalTermsHelper.bindLegalSection(this.footerContainer, getShippingCountry(), getCart2(), this);
        ((SpannableTextView) findViewById(R.id.i_agree)).setVisibility(0);
        setOrderTotalVisible(true);
        showPlaceOrderButton();
        this.continueButton.setText(R.string.place_order);
        this.continueButton.setOnClickListener(new m_2(this, paymentMethod2, 12));
        // Records the prepared method in addressData, as the Google Pay result path in
        // onActivityResult also does.
        this.addressData.paymentMethod = paymentMethod2;
    }

    /**
     * With an address format, the credit card helper is prepared with the cart and format. Without
     * one, the selection resets to index 0 and the list redraws. Either way, the selected method
     * is then prepared with this activity as listener, and any exception from that step is
     * discarded.
     */
    public synchronized void updatePaymentSheet() {
        if (this.addressFormat != null) {
            this.paymentHelper.prepareWithCart(getCart2(), this.addressFormat, new com.stripe.android.googlepaylauncher.c_2(this, 7));
        } else {
            this.paymentMethodsAdapter.selectMethod(0);
            this.paymentMethodsAdapter.notifyDataSetChanged();
        }
        try {
            this.paymentMethodsAdapter.getSelectedMethod().prepareWithCart(getCart2(), this.addressFormat, this);
        } catch (Exception unused) {
        }
    }

    /**
     * One dialog instance is reused, so while it is showing a second error is dropped and the
     * first message stays on screen.
     */
    public final void showErrorDialog(String str) {
        if (!this.errorDialog.isShowing()) {
            this.errorDialog.setMessage(str);
            this.errorDialog.show();
        }
    }

    /**
     * Created on first request and reused for the life of this activity instance.
     */
    @Override
    public final CustomTabsLauncher getCustomTabsLauncher() {
        if (this.paymentLauncher == null) {
            this.paymentLauncher = new CustomTabsLauncher(this);
        }
        return this.paymentLauncher;
    }

    /**
     * The label and the amount always share visibility. Hiding uses 4 (INVISIBLE), so the layout
     * keeps their space.
     */
    public final void setOrderTotalVisible(boolean z) {
        int i = 4;
        findViewById(R.id.lbl_order_total).setVisibility(z ? 0 : 4);
        View findViewById = findViewById(R.id.order_total);
        if (z) {
            i = 0;
        }
        findViewById.setVisibility(i);
    }

    public final void showContinueButton() {
        // Fills continue_with_ with the selected method's title, so a method must be selected
        // before this runs.
        this.continueButton.setText(getString(R.string.continue_with_, getString(this.paymentMethodsAdapter.getSelectedMethod().titleRes)));
        this.continueButton.setOnClickListener(this.continueClickListener);
    }

    public void showLoading() {
        // Locks the same monitor as the synchronized methods, so loading toggles from callbacks
        // don't interleave with onPrepared or updatePaymentSheet.
        synchronized (this) {
            this.loadingView.setVisibility(0);
        }
    }

    public void hideLoading() {
        synchronized (this) {
            this.loadingView.setVisibility(8);
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (i == 1003 || i == 1004) {
            // Result of the address editing screens
            if (i2 == -1 && intent != null) {
                if (intent.hasExtra("ARG_ADDRESS_INTENT_DATA")) {
                    this.addressData = (AddressIntentData) intent.getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
                    // Written back into the activity's own intent, so later getIntent() readers
                    // see the edited address instead of the launch data.
                    Intent intent2 = getIntent();
                    if (intent2 == null) {
                        intent2 = new Intent();
                    }
                    intent2.putExtra("ARG_ADDRESS_INTENT_DATA", this.addressData);
                    setIntent(intent2);
                    CheckoutAddressBinder checkoutAddressBinder = this.orderViews;
                    if (checkoutAddressBinder != null) {
                        checkoutAddressBinder.addressData = this.addressData;
                        checkoutAddressBinder.updateViews(true);
                    }
                    AddressFormat addressFormat2 = this.addressFormat;
                    if (addressFormat2 != null) {
                        if (this.addressData != null) {
                            // Missing prefill containers are created first so the edited data has
                            // somewhere to go.
                            if (addressFormat2.prefill == null) {
                                addressFormat2.prefill = new Prefill();
                            }
                            if (this.addressFormat.prefill.billing == null) {
                                this.addressFormat.prefill.billing = new PrefillBase();
                            }
                            if (this.addressFormat.prefill.shipping == null) {
                                this.addressFormat.prefill.shipping = new PrefillBase();
                            }
                            // Addresses are copied only when non-empty, so an empty edited address
                            // keeps the prefilled one. The customer below is copied even when
                            // null.
                            if (!(this.addressData.billingAddress == null || this.addressData.billingAddress.isEmpty())) {
                                this.addressFormat.prefill.billing.address = this.addressData.billingAddress;
                            }
                            PrefillBase prefillBase = this.addressFormat.prefill.billing;
                            if (prefillBase != null) {
                                prefillBase.customer = this.addressData.customer;
                            }
                            if (!(this.addressData.shippingAddress == null || this.addressData.shippingAddress.isEmpty())) {
                                this.addressFormat.prefill.shipping.address = this.addressData.shippingAddress;
                            }
                        }
                        // Re-prepares the current method with the merged format; this is skipped
                        // while addressFormat is still null.
                        this.paymentMethodsAdapter.getSelectedMethod().prepareWithCart(getCart2(), this.addressFormat, this);
                    }
                }
                // Handled independently of the address extra. A null order still replaces
                // purchaseOrder but leaves the credit card helper's copy untouched.
                if (intent.hasExtra("PURCHASE_ORDER")) {
                    PurchaseOrderBody purchaseOrderBody = (PurchaseOrderBody) intent.getSerializableExtra("PURCHASE_ORDER");
                    this.purchaseOrder = purchaseOrderBody;
                    if (purchaseOrderBody != null) {
                        this.paymentHelper.purchaseOrder = purchaseOrderBody;
                    }
                }
            }
        } else if (i == 1010 && i2 == -1) {
            CheckoutAddressBinder checkoutAddressBinder2 = this.orderViews;
            if (checkoutAddressBinder2 != null) {
                checkoutAddressBinder2.launchAddressEditor();
            }
        } else if (i == 4456) {
            // Result of the Google Pay sheet
            if (i2 == -1) {
                if (intent != null) {
                    // Loading is shown before the selected method processes the Google Pay data;
                    // nothing in this branch hides it again.
                    showLoading();
                    this.paymentMethodsAdapter.getSelectedMethod().handleIntent(intent);
                    // Keeps both the shipping address from the Google Pay result and the method
                    // that handled it.
                    this.addressData.googlePayAddress = GooglePayPayment.extractShippingAddress(intent);
                    this.addressData.paymentMethod = this.paymentMethodsAdapter.getSelectedMethod();
                }
            } else if (i2 == 1) {
                // Result code 1 is reported as an error: a long toast (duration 1) shows the
                // wallet message and the status code read from the intent.
                Toast.makeText(this, getString(com.soltator.views.R.string.google_wallet_unavailable) + "\n" + getString(com.soltator.views.R.string.error_code, new Object[]{Integer.valueOf(ResolveResults.fromIntent(intent).statusCode)}), 1).show();
            }
        }
        // Runs for every request code, after this class has handled its own.
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The content view is set before initState and before any view lookup, so findViewById
        // works from there on.
        super.onCreate(bundle);
        setContentView(getLayoutResId());
        ReviewViewModelProvider.getInstance();
        this.viewModel = new ViewModelProvider(this).get(OrderSummaryViewModel.class);
        initState(bundle);
        new Stripe(this, getString(R.string.STRIPE_PUBLISHABLE_KEY));
        this.paymentHelper = new CreditCardPaymentProvider();
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.error);
        builder.setNegativeButton(android.R.string.ok, CancelOnClickListener.INSTANCE);
        // Built once here and reused by showErrorDialog.
        this.errorDialog = builder.create();
        this.continueButton = (TextView) findViewById(R.id.continue_flow);
        this.footerContainer = (ViewGroup) findViewById(R.id.footer_container);
        this.loadingView = findViewById(R.id.loading);
        this.paymentMethodsList = (RecyclerView) findViewById(R.id.payment_methods);
        this.googlePayStub = (ViewStub) findViewById(R.id.google_pay);
        this.deliveryPaymentContainer = findViewById(R.id.content_delivery_payment_container);
        this.cartObserver = new VoucherReminderManager(analysis, preferences);
        initGooglePay();
        // Inflated before google_pay_button is looked up on the next line. ViewStub.inflate works
        // only once, so the stub must not be inflated elsewhere.
        this.googlePayStub.inflate();
        findViewById(R.id.google_pay_button).setOnClickListener(new k_2(this, 16));
        Bundle extras = getIntent().getExtras();
        // Without ARG_ADDRESS_INTENT_DATA in the extras, an empty AddressIntentData is used.
        if (extras == null || !extras.containsKey("ARG_ADDRESS_INTENT_DATA")) {
            this.addressData = new AddressIntentData();
        } else {
            this.addressData = (AddressIntentData) extras.getSerializable("ARG_ADDRESS_INTENT_DATA");
        }
        this.continueClickListener = new o_2(this, 26);
        this.continueButton.setOnClickListener(this.continueClickListener);
        this.paymentMethodsList.setAdapter(this.paymentMethodsAdapter);
        initPaymentMethods();
        // Assigned after initPaymentMethods, so selections made during that setup happen before
        // this listener is in place.
        this.paymentMethodsAdapter.selectionListener = this;
        // Loading stays visible until a later step hides it, such as the address format response.
        showLoading();
        OrderSummaryViewModel orderSummaryViewModel = this.viewModel;
        String shippingCountry = getShippingCountry();
        SoltatorGoRestInterface soltatorGoRestInterface = orderSummaryViewModel.api;
        // The prefill request goes through the view model's api, with PrefillCallback holding the
        // view model. The result is observed on prefillLiveData with this activity's lifecycle.
        soltatorGoRestInterface.getUserPrefill(shippingCountry).enqueue(new PrefillCallback(orderSummaryViewModel));
        orderSummaryViewModel.prefillLiveData.observe(this, new com.stripe.android.payments.paymentlauncher.a_2(this, 10));
        GooglePayHelper.showAgeVerificationDialog(this, getShippingCountry(), null);
    }

    @Override
    public void onDestroy() {
        VoucherReminderManager voucherReminderManager = this.cartObserver;
        if (voucherReminderManager != null) {
            // Any reminder the manager shows is dismissed before the activity is torn down.
            voucherReminderManager.dismissReminder();
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, and only while this activity is registered between onStart and
     * onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ErrorEvent errorEvent) {
        Intent intent = new Intent();
        intent.setClassName(this, "com.soltator.activities.MainActivity");
        intent.addFlags(335577088);
        // New and Confirmed both lead to the confirmation screen, and Cancelled opens that order's
        // history details. Every other status, including null, resumes the payment flow.
        if (Status.New.equals(errorEvent.status) || Status.Confirmed.equals(errorEvent.status)) {
            showOrderConfirmation(errorEvent.purchaseId);
        } else if (Status.Cancelled.equals(errorEvent.status)) {
            hideLoading();
            Intent intent2 = new Intent();
            intent2.setClassName(this, "com.soltator.elbevik.activities.OrderHistoryDetailsActivity");
            intent2.putExtra("purchase_id", errorEvent.purchaseId);
            // startActivities places the last intent on top, so back from the order details lands
            // on the main activity.
            startActivities(new Intent[]{intent, intent2});
            supportFinishAfterTransition();
        } else {
            resumePaymentFlow();
        }
    }

    @Override
    public final void onError() {
        // Only logs; there is no UI change or retry.
        Log.e("OrderSummaryBaseActivity", "onError");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Returning through the apppayment2 redirect clears the pending flag. onNewIntent runs
        // before onResume, so onResume then skips resumePaymentFlow. Without the redirect the flag
        // stays set and onResume resumes the flow instead.
        if (intent != null && intent.getData() != null && "apppayment2".equals(intent.getData().getScheme())) {
            this.paymentRedirectPending.set(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        supportFinishAfterTransition();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.paymentRedirectPending.get()) {
            resumePaymentFlow();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        // Unregistered before super.onStop, so no event reaches the activity once it is stopped.
        // This keeps registration balanced with onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Requests the address format for the shipping country and attaches the given prefill to it.
     * Loading is hidden and onAddressLoadFinished runs on every outcome, but the merge happens
     * only for a successful response.
     */
    public final void loadAddressFormat(Prefill prefill) {
        showLoading();
        AccountSession.getInstance().getRestInterface().getAddressFormat(getShippingCountry()).enqueue(new Callback<AddressFormat>() {

            @Override
            public final void onFailure(Call<AddressFormat> call, Throwable th) {
                OrderSummaryBaseActivity.this.hideLoading();
                OrderSummaryBaseActivity.this.onAddressLoadFinished();
            }

            @Override
            public final void onResponse(Call<AddressFormat> call, Response<AddressFormat> apiResponse) {
                OrderSummaryBaseActivity.this.hideLoading();
                if (apiResponse.isSuccessful()) {
                    OrderSummaryBaseActivity orderSummaryBaseActivity = OrderSummaryBaseActivity.this;
                    // A successful response with an empty body leaves addressFormat null. That
                    // skips the merges below and sends updatePaymentSheet down its reset branch.
                    orderSummaryBaseActivity.addressFormat = apiResponse.body();
                    AddressFormat addressFormat = orderSummaryBaseActivity.addressFormat;
                    if (addressFormat != null) {
                        addressFormat.prefill = prefill;
                    }
                    if (orderSummaryBaseActivity.getCart2() != null && OrderSummaryBaseActivity.this.getCart2().supportsDeliveryInstructions()) {
                        // Stored delivery instructions from the cart seed addressData only when
                        // the cart supports them and the stored name is non-empty.
                        OptionBackend previouslyStoredDeliveryInstructions = OrderSummaryBaseActivity.this.getCart2().getPreviouslyStoredDeliveryInstructions();
                        if (previouslyStoredDeliveryInstructions != null && !TextUtils.isEmpty(previouslyStoredDeliveryInstructions.name)) {
                            OrderSummaryBaseActivity.this.addressData.deliveryInstructions = previouslyStoredDeliveryInstructions.name;
                        }
                    }
                    AddressFormat addressFormat2 = OrderSummaryBaseActivity.this.addressFormat;
                    if (addressFormat2 != null && addressFormat2.prefill != null && addressFormat2.prefill.billing != null) {
                        Customer customer = addressFormat2.prefill.billing.customer;
                        // The billing customer is copied only when it carries a non-empty last4.
                        if (customer != null && !TextUtils.isEmpty(customer.last4)) {
                            OrderSummaryBaseActivity.this.addressData.customer = OrderSummaryBaseActivity.this.addressFormat.prefill.billing.customer;
                        }
                    }
                    OrderSummaryBaseActivity.this.addressLoaded = true;
                    OrderSummaryBaseActivity.this.updateAddressUi();
                    OrderSummaryBaseActivity.this.paymentMethodsAdapter.address = OrderSummaryBaseActivity.this.addressFormat;
                    AddressIntentData addressIntentData = OrderSummaryBaseActivity.this.addressData;
                    AddressFormat addressFormat3 = OrderSummaryBaseActivity.this.addressFormat;
                    // The shipping and billing prefill addresses are copied into addressData
                    // separately, each only when that part of the prefill exists.
                    if (addressIntentData != null && addressFormat3 != null) {
                        Prefill prefill = addressFormat3.prefill;
                        if (!(prefill == null || prefill.shipping == null)) {
                            addressIntentData.shippingPrefill = addressFormat3.prefill.shipping.address;
                        }
                    }
                    if (!(addressIntentData == null || addressFormat3 == null)) {
                        Prefill prefill2 = addressFormat3.prefill;
                        if (prefill2 != null && prefill2.billing != null) {
                            addressIntentData.billingPrefill = addressFormat3.prefill.billing.address;
                        }
                    }
                    // Runs after addressFormat is assigned, so a non-null format takes
                    // updatePaymentSheet's credit card branch instead of resetting the selection.
                    OrderSummaryBaseActivity.this.updatePaymentSheet();
                    OrderSummaryBaseActivity.this.updateOrderTotals();
                }
                OrderSummaryBaseActivity.this.onAddressLoadFinished();
            }
        });
    }
}
