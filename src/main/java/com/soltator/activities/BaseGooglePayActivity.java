/*
 * Runs a Google Pay checkout on top of a quantity picker. Confirming the picker builds a
 * PostCartBody and posts it with an AddToCartCallback. The view model then supplies the cart,
 * which is stored and tracked, and event bus events start checkout or route the user by order
 * status. The callbacks share cart, pickerParams, purchaseOrderBody, payHelper and paymentResult,
 * so the order matters: a picker confirmation must come before the cart result, and the cart must
 * exist before a status event arrives. payHelper and paymentResult are read here but never
 * assigned in this class, so they must be set before a payment result or billing intent arrives.
 */
package com.soltator.activities;

import app.http.AccountSession;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.QuantityPickerBottomSheet;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.Status;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.viewModels.QuantityPickerViewModel;
import com.soltator.views.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

import app.analytics.event.Analytics;
import app.cart.AddToCartCallback;
import app.checkout.state.ErrorEvent;
import app.checkout.state.PurchaseOrderHolder;
import app.checkout2.GooglePayHelper;
import app.database.AppDatabaseHelper;
import app.payment.GooglePayPayment;
import app.listeners.QuantityPickerListener;
import app.misc.CartManager;
import app.misc.SmartOrderManager;
import app.misc.VintageHelper;
import app.misc.VoucherReminderManager;
import network.NetworkUtils;
import app.address.AddressIntentData;
import app.state.LoadState;
import app.analytics.AnalyticsSource;
import app.ui.DialogButtonListener;
import app.ui.GooglePayCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A base activity to share logic between the activities that handle google pay.
 */
public abstract class BaseGooglePayActivity extends BaseActivity implements QuantityPickerListener {
    public static final int defaultFlag = 0;
    /**
     * Built once by showErrorDialog and reused for every later error.
     */
    public AlertDialog errorDialog;
    /**
     * Taken from the latest PurchaseOrderHolder event and passed on to both checkout and order
     * confirmation.
     */
    public PurchaseOrderBody purchaseOrderBody;
    /**
     * Receives the Google Pay result intent and, on a billing return URI, requests the purchase
     * order.
     */
    public GooglePayPayment payHelper;
    /** The purchase order that is currently handled by this activity. */
    public PurchaseOrderFull purchaseOrder;
    /**
     * Rebuilt on each picker confirmation and sent as the add-to-cart request body.
     */
    public PostCartBody postCartBody;
    /**
     * Holds the latest cart from the view model and stays null until the first cart result. The
     * New/Confirmed branch of the ErrorEvent handler reads cart.id, so it needs a cart by then.
     */
    public CartBackend cart;
    public AddressFormat addressFormat;
    /**
     * The last confirmed picker arguments; trackAddToCart dereferences them, so every cart result
     * must follow a confirmation.
     */
    public QuantityPickerBottomSheet.QuantityPickerArgs pickerParams;
    public QuantityPickerViewModel quantityPickerViewModel;
    /**
     * Holds the Google Pay shipping address, which is passed to the order confirmation.
     */
    public AddressIntentData paymentResult;

    public VoucherReminderManager paymentFlow;

    /**
     * When set, the order history is opened on resume.
     */
    public AtomicBoolean pendingBillingReturn = new AtomicBoolean();

    /**
     * Only a successful result for request code 4456 is handled. Every result, handled or not, is
     * still passed to super afterwards.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the Google Pay request.
        if (resultCode == Activity.RESULT_OK && requestCode == 4456) {
            // The same intent goes to payHelper first, and then the shipping address is read from
            // it.
            payHelper.handleIntent(data);
            // Keep the shipping address for later use.
            paymentResult.googlePayAddress = GooglePayPayment.extractShippingAddress(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** The screen's progress indicator, or null when it has none. */
    public abstract View getProgressView();

    /**
     * Null-safe, so screens that return no progress view get a no-op; hideProgress works the same
     * way.
     */
    public final void showProgress() {
        if (getProgressView() != null) {
            getProgressView().setVisibility(View.VISIBLE);
        }
    }

    public final void hideProgress() {
        if (getProgressView() != null) {
            getProgressView().setVisibility(View.GONE);
        }
    }

    /**
     * While the dialog is showing, a new message is dropped. For example, if two errors arrive
     * back to back, only the first text is shown until it is dismissed.
     */
    public final void showErrorDialog(String error) {
        if (errorDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.error)
                    .setNegativeButton(android.R.string.ok, DialogButtonListener.CANCEL_LISTENER);
            errorDialog = builder.create();
        }
        if (!errorDialog.isShowing()) {
            errorDialog.setMessage(error);
            errorDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to this activity, so the same view model instance survives configuration changes.
        quantityPickerViewModel = new ViewModelProvider(this).get(QuantityPickerViewModel.class);
        paymentFlow = new VoucherReminderManager(analysis, preferences);

        // Only RUNNING shows the progress view; every other state hides it.
        Observer<LoadState> stateObserver = s -> {
            if (s == LoadState.RUNNING) {
                showProgress();
            } else {
                hideProgress();
            }
        };
        Observer<String> loadingErrorObserver = this::showErrorDialog;
        // The cart is stored before tracking so that later checkout and status handlers see the
        // same cart.
        final Observer<CartBackend> cartObserver = backend -> {
            cart = backend;
            trackAddToCart(backend);
        };
        quantityPickerViewModel.cartResult.observe(this, cartObserver);
        quantityPickerViewModel.loadState.observe(this, stateObserver);
        quantityPickerViewModel.errorMessage.observe(this, loadingErrorObserver);
    }

    @Override
    public final void onStart() {
        // The check avoids registering twice when onStart runs again after a stop, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    public final void onDestroy() {
        // Unregistering only on destroy means events are still delivered while the activity is
        // stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PurchaseOrderHolder poHolder) throws Throwable {
        // A holder without an id is ignored. Otherwise the body is kept for later confirmation,
        // and checkout starts with the current cart.
        if (poHolder.id == null) {
            return;
        }

        purchaseOrderBody = poHolder.purchaseOrder;
        long purchaseOrderId = poHolder.id;
        CartManager.startCheckout(this, purchaseOrderId, cart, purchaseOrderBody, new GooglePayCallback(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ErrorEvent errorEvent) {
        // Built for every event, but it is only launched in the Cancelled branch.
        Intent orderHistoryIntent = new Intent();
        orderHistoryIntent.setClassName(BaseGooglePayActivity.this, "com.soltator.activities.MainActivity");
        // These flags clear the existing task, so MainActivity becomes the root of a fresh task.
        orderHistoryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (Status.New.equals(errorEvent.status) || Status.Confirmed.equals(errorEvent.status)) {
            // Launch the payment confirmation activity with payment ID.
            GooglePayHelper.launchOrderConfirmation(this, cart, purchaseOrderBody, purchaseOrder, payHelper, cart.id,
                    paymentResult, addressFormat, errorEvent.purchaseId, true, true);
        } else if (Status.Cancelled.equals(errorEvent.status)) {
            hideProgress();
            // MainActivity and the order details are started as a stack, so leaving the details
            // returns to MainActivity, and this screen is finished.
            Intent orderDetailsIntent = new Intent();
            orderDetailsIntent.setClassName(BaseGooglePayActivity.this, "com.soltator.elbevik.activities.OrderHistoryDetailsActivity");
            orderDetailsIntent.putExtra("purchase_id", errorEvent.purchaseId);
            startActivities(new Intent[]{orderHistoryIntent, orderDetailsIntent});
            supportFinishAfterTransition();
        } else {
            // Otherwise show the order history.
            GooglePayHelper.openOrderHistory(this);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without a data URI are ignored.
        if (intent != null && intent.getData() != null) {
            final Uri data = intent.getData();
            // Only URIs with the apppayment2 scheme (PaymentMethod2.buildBillingUrl) are handled
            // here. "billing" may appear anywhere in the full URI string.
            if ("apppayment2".equals(data.getScheme())) {
                // Any apppayment2 URI clears the flag, even one without "billing", which stops
                // onResume from opening the order history. onNewIntent runs before onResume when
                // the activity is brought back.
                pendingBillingReturn.set(false);
                if (data.toString().contains("billing")) {
                    payHelper.requestPurchaseOrder();
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Opens the order history only while the flag is still set when the screen resumes.
        if (pendingBillingReturn.get()) {
            GooglePayHelper.openOrderHistory(this);
        }
    }

    @Override
    public final void onPickerConfirmed(QuantityPickerBottomSheet.QuantityPickerArgs QPArgs) {
        // Stored before the request so that trackAddToCart can read these arguments when the cart
        // result comes back.
        pickerParams = QPArgs;
        final Vintage vintage = AppDatabaseHelper.getVintageDao().load(QPArgs.vintageId);
        // The image URL is taken from the locally stored vintage, and it stays null when that gives
        // no URI.
        final Uri uri = VintageHelper.getImageUri(vintage);
        String imageUrl = uri != null ? uri.toString() : null;
        // The request carries the price id, the optional image URL, the vintage id and the bottle
        // count.
        postCartBody = new PostCartBody(QPArgs.checkoutPriceBackend.id, imageUrl, QPArgs.vintageId, QPArgs.bottleCount);
        // A confirmation from the primary button marks the cart as QUICK; otherwise the body keeps
        // its default cart type.
        if (QPArgs.fromPrimaryButton) {
            postCartBody.setCartType(PostCartBody.CartType.QUICK.value);
        }
        if (NetworkUtils.isConnected()) {
            // A finishing activity sends no request and shows no toast.
            if (!this.isFinishing()) {
                QuantityPickerViewModel model = quantityPickerViewModel;
                // RUNNING is posted before the call so the progress view appears.
                // AddToCartCallback gets the same model to report the cart or an error.
                model.loadState.postValue(LoadState.RUNNING);
                AccountSession.getInstance().getApiService()
                        .addItemToCart(postCartBody, QPArgs.shippingCountry, QPArgs.shippingState, QPArgs.userId, QPArgs.sourceLabel)
                        .enqueue(new AddToCartCallback(model));
            }
        } else {
            // Offline, only a toast is shown; no request is made and the load state is left
            // unchanged.
            CoreApplication.showToastResource(R.string.no_internet_connection);
        }
    }

    /**
     * Tracks the analytics event when item is added to cart
     */
    public final void trackAddToCart(CartBackend cart) {
        // The primary-button event has a fixed shape, and the merchant name falls back to "" when
        // the cart has no merchant.
        if (pickerParams.fromPrimaryButton) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_ANDROID_PAY,
                    "Merchant id", cart.merchant_id,
                    "Merchant name", cart.merchant != null ? cart.merchant.getName() : "",
                    "Cart Id", cart.id);
        } else {
            // Alternating key/value pairs. smart_order_score is appended only when both the band
            // type and its weight exist, giving for example ["Merchant id", 42,
            // "smart_order_score", 0.7].
            final Collection<Serializable> eventBuilder = new ArrayList<>();
            eventBuilder.add("Merchant id");
            eventBuilder.add(cart.merchant_id);
            final AnalyticsSource analyticsSource = pickerParams.merchandizingBandViewType;
            if (analyticsSource != null) {
                final Float weight = SmartOrderManager.getWeight(analyticsSource);
                if (weight != null) {
                    eventBuilder.add("smart_order_score");
                    eventBuilder.add(weight);
                }
            }
            Analytics.getInstance().track(Analytics.AnalyticsEvent.QUANTITY_PICKER_BUTTON_ADD_TO_CART,
                    eventBuilder.toArray(new Serializable[0]));
        }
    }
}
