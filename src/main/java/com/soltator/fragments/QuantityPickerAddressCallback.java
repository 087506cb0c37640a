/*
 * Handles the shipping address format fetched when add to cart is tapped, and picks the next step.
 * If the format has a state field and no state was passed in, state selection opens. Otherwise, if
 * it has a zip field and no zip was passed, the zip entry sheet opens. Otherwise checkout starts
 * on the host activity.
 */
package com.soltator.fragments;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.soltator.CoreApplication;
import com.soltator.activities.InputZipCodeBottomSheetActivity;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.views.R;

import app.misc.CartManager;
import app.misc.ShippingDestinationHelper;

public final class QuantityPickerAddressCallback implements CartManager.AddressListener {

    public final QuantityPickerBottomSheet fragment;
    public final String firstCheckValue;
    public final QuantityPickerBottomSheet.QuantityPickerArgs args;
    public final String secondCheckValue;

    /**
     * addToCart passes the saved user state as firstCheckValue and the stored zip code as
     * secondCheckValue; null or empty means that value still has to be asked for.
     */
    public QuantityPickerAddressCallback(QuantityPickerBottomSheet fragment, String firstCheckValue, QuantityPickerBottomSheet.QuantityPickerArgs args, String secondCheckValue) {
        this.fragment = fragment;
        this.firstCheckValue = firstCheckValue;
        this.args = args;
        this.secondCheckValue = secondCheckValue;
    }

    @Override
    public void onAddressResolved(AddressFormat addressFormat) {
        // The reply can arrive after the sheet is detached, dismissed or removed; nothing is done then.
        if (fragment.isDetached() || !fragment.isAdded()) {
            return;
        }

        ShipTo shipTo = addressFormat != null ? addressFormat.ship_to : null;

        // State is checked before zip, so when both are missing only state selection opens.
        if (ShippingDestinationHelper.hasStateField(shipTo) && TextUtils.isEmpty(firstCheckValue)) {
            ShippingDestinationHelper.startSelection(fragment.getActivity(), fragment.fromScreen, "Add to cart", fragment.shippingCountry, args, fragment.cartBackend != null ? fragment.cartBackend.id : null);
            fragment.dismiss();
        } else if (ShippingDestinationHelper.hasZipField(shipTo) && TextUtils.isEmpty(secondCheckValue)) {
            Context activity = fragment.getActivity();
            String countryCode = fragment.shippingCountry;
            Long cartId = fragment.cartBackend != null ? fragment.cartBackend.id : null;
            Intent intent = new Intent(activity, InputZipCodeBottomSheetActivity.class);
            if (args != null) {
                intent.putExtra("arg_model", args);
            }
            if (countryCode != null) {
                intent.putExtra("countryCode", countryCode);
            }
            intent.putExtra("source_string", "Add to cart");
            intent.putExtra("ARG_FROM_PILL", false);
            if (cartId != null) {
                intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
            }
            activity.startActivity(intent);
            // Dismissing also finishes the host activity through the sheet's onDismiss, which is
            // why the zip activity is started first.
            fragment.dismiss();
        } else {
            fragment.payHelperListener.startCheckout(args);
        }
    }

    @Override
    public void onAddressError(String errorId) {
        // An error only shows a toast; the sheet stays open and the tap can be repeated.
        CoreApplication.showToastResource(R.string.error);
    }
}
