/*
 * Holds a quantity picker's state as LiveData fields for observers to read, and starts subtotal
 * requests off the main thread. The constructor reads a vintage id and an optional CartBackend
 * from the SavedStateHandle. It takes the shipping country and state from that cart when one is
 * present, and otherwise from AccountSession. fetchSubtotal cancels any earlier subtotalCall, then
 * passes this view model to a SubtotalTask on a new single-thread executor.
 */
package com.soltator.viewModels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.Subtotal;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.restmanager.vivinomodels.CartBackend;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Call;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.http.AccountSession;

import app.state.LoadState;

import tasks.SubtotalTask;

import app.misc.EventTracker;

public class QuantityPickerViewModel extends ViewModel {

    /**
     * Shipping country and state are fixed in the constructor, and the cart's values take
     * precedence over the session's.
     */
    public String countryCode;
    public String stateCode;

    public final MutableLiveData<LoadState> checkoutPricesState = new MutableLiveData<>();
    public final MutableLiveData<LoadState> subtotalState = new MutableLiveData<>();
    public final MutableLiveData<LoadState> loadState = new MutableLiveData<>();
    public final MutableLiveData<LoadState> fourthLoad = new MutableLiveData<>();

    public final MutableLiveData<Subtotal> subtotalResult = new MutableLiveData<>();
    public final MutableLiveData<Subtotal> updatedSubtotal = new MutableLiveData<>();
    public final MutableLiveData<ResponseBody> cartItemsData = new MutableLiveData<>();
    public final MutableLiveData<Response> checkoutData = new MutableLiveData<>();
    public final MutableLiveData<MerchantCheckoutPricesAndAvailability> checkoutPrices = new MutableLiveData<>();
    public final MutableLiveData<CartBackend> cartResult = new MutableLiveData<>();
    public final MutableLiveData<ResponseBody> cartItemsUpdate = new MutableLiveData<>();
    public final MutableLiveData<ValidShippingLocations> shippingLocations = new MutableLiveData<>();

    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public final MutableLiveData<Long> cartId = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public final MutableLiveData<AddressFormat> addressFormat = new MutableLiveData<>();

    public long vintageId;

    /**
     * fetchSubtotal cancels this call, if it is set, before it starts another request; nothing in
     * this class assigns it.
     */
    public Call<Subtotal> subtotalCall;

    /**
     * fetchSubtotal sets this to true whenever it cancels a pending call, and nothing here resets
     * it.
     */
    public boolean cancelled = false;

    public EventTracker eventTracker;

    /**
     * The no-argument constructor leaves vintageId at 0 and countryCode, stateCode and
     * eventTracker null.
     */
    public QuantityPickerViewModel() {}

    public QuantityPickerViewModel(SavedStateHandle savedStateHandle, EventTracker repository) {
        this.eventTracker = repository;

        // The key is checked first because get returns null for a missing key, and null cannot be
        // unboxed into the long field.
        if (savedStateHandle.contains("vintage_id")) {
            vintageId = savedStateHandle.get("vintage_id");
        } else {
            vintageId = 0;
        }

        CartBackend cartBackend = null;

        if (savedStateHandle.contains("ARG_CART_BACKEND")) {
            cartBackend = savedStateHandle.get("ARG_CART_BACKEND");
        }

        // Both codes come from the cart or both come from the session, even if the cart's values
        // are null, so the two are never mixed.
        if (cartBackend != null) {
            countryCode = cartBackend.shipping_country;
            stateCode = cartBackend.shipping_state;
        } else {
            countryCode = AccountSession.getCountryCode();
            stateCode = AccountSession.getStateCode();
        }

    }

    /**
     * The vintageId parameter shadows the field, and only the parameter reaches the task.
     */
    public final void fetchSubtotal(final long vintageId, final Integer amount, final Integer quantity) {

        if (subtotalCall != null) {
            subtotalCall.cancel();
            cancelled = true;
        }

        // Each call makes its own executor. Calling shutdown right after execute lets the queued
        // task finish and then lets the thread end, so no executor outlives the request.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new SubtotalTask(this, vintageId, amount, quantity, 1));
        executor.shutdown();

    }

}
