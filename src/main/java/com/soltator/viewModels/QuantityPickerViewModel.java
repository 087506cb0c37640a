package com.soltator.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.Subtotal;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.restmanager.vivinomodels.CartBackend;

import uv.h0_2;

import network.ApiResponse;
import network.Call;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.http.AccountSession;

import app.state.LoadState;

import tasks.SubtotalTask;

import app.misc.EventTracker;

/**
 * Holds the shipping destination, the vintage id and the observable results for a quantity picker
 * screen.
 */
public class QuantityPickerViewModel extends ViewModel {

    public String shippingCountry;
    public String shippingState;

    public final MutableLiveData<LoadState> firstLoad = new MutableLiveData<>();
    public final MutableLiveData<LoadState> secondLoad = new MutableLiveData<>();
    public final MutableLiveData<LoadState> thirdLoad = new MutableLiveData<>();
    public final MutableLiveData<LoadState> fourthLoad = new MutableLiveData<>();

    public final MutableLiveData<Subtotal> subtotalData = new MutableLiveData<>();
    public final MutableLiveData<Subtotal> updatedSubtotal = new MutableLiveData<>();
    public final MutableLiveData<h0_2> cartItemsData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> checkoutData = new MutableLiveData<>();
    public final MutableLiveData<MerchantCheckoutPricesAndAvailability> pricesAndAvailability = new MutableLiveData<>();
    public final MutableLiveData<CartBackend> cartData = new MutableLiveData<>();
    public final MutableLiveData<h0_2> cartItemsUpdate = new MutableLiveData<>();
    public final MutableLiveData<ValidShippingLocations> shippingLocations = new MutableLiveData<>();

    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    public long vintageId;

    public Call<Subtotal> pendingSubtotal;

    public boolean cancelled = false;

    public EventTracker repository;

    public QuantityPickerViewModel() {}

    public QuantityPickerViewModel(SavedStateHandle savedStateHandle, EventTracker repository) {
        this.repository = repository;

        // A missing "vintage_id" entry leaves vintageId at 0.
        if (savedStateHandle.contains("vintage_id")) {
            vintageId = savedStateHandle.get("vintage_id");
        } else {
            vintageId = 0;
        }

        CartBackend cartBackend = null;

        if (savedStateHandle.contains("ARG_CART_BACKEND")) {
            cartBackend = savedStateHandle.get("ARG_CART_BACKEND");
        }

        // A cart passed in through saved state sets the shipping country and state. Without one,
        // the account session's country and state codes are used.
        if (cartBackend != null) {
            shippingCountry = cartBackend.shipping_country;
            shippingState = cartBackend.shipping_state;
        } else {
            shippingCountry = AccountSession.getCountryCode();
            shippingState = AccountSession.getStateCode();
        }

    }

    public final void loadSubtotal(final long vintageId, final Integer amount, final Integer quantity) {

        // Any earlier pending subtotal call is cancelled, and the flag set, before a new task is
        // started.
        if (pendingSubtotal != null) {
            pendingSubtotal.cancel();
            cancelled = true;
        }

        // A new single-thread executor is created on every call, so each subtotal task runs on its
        // own thread.
        Executor executor = Executors.newSingleThreadExecutor();
        executor.execute(new SubtotalTask(this, vintageId, amount, quantity, 1));

    }

}
