package com.facebook.internal;

import com.soltator.jsonModels.address.AddressFormat;

import app.misc.CartManager;

/**
 * Hands the outcome of an address format lookup to its listener on the UI thread: the format when
 * the lookup succeeded, else the error message.
 */
public final class f_2 implements Runnable {
    public final boolean success;
    public final CartManager.AddressListener listener;
    public final AddressFormat addressFormat;
    public final String errorMessage;
    public final String errorDetail;

    public f_2(boolean success, CartManager.AddressListener listener, AddressFormat addressFormat, String errorMessage, String errorDetail) {
        this.success = success;
        this.listener = listener;
        this.addressFormat = addressFormat;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }

    @Override
    public void run() {
        if (success) {
            listener.onAddressResolved(addressFormat);
        } else {
            listener.onAddressError(errorMessage);
        }
    }
}
