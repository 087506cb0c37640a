/*
 * Reacts to a Google Pay readiness check for the quantity sheet. On success it shows the sheet's
 * Google Pay button in place of cancel and makes a tap open the age verification dialog with a
 * PlaceOrderAction for the sheet; on failure the sheet is left unchanged.
 */
package com.soltator.fragments;

import android.view.View;

import com.soltator.DebouncedOnClickListener;

import app.checkout2.GooglePayHelper;
import app.userui.PlaceOrderAction;

public final class GooglePayClickListener implements GooglePayHelper.GooglePayReadyListener {

    public final QuantityPickerBottomSheet sheet;
    public final Boolean flag;

    public GooglePayClickListener(QuantityPickerBottomSheet sheet, Boolean flag) {
        this.sheet = sheet;
        this.flag = flag;
    }

    @Override
    public void onSuccess() {
        sheet.binding.googlePay.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE, so cancel still keeps its space in the layout.
        sheet.binding.cancel.setVisibility(View.INVISIBLE);
        sheet.binding.googlePay.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onSingleClick(View v) {
                GooglePayHelper.showAgeVerificationDialog(sheet.getActivity(), sheet.shippingCountry, new PlaceOrderAction(sheet, flag, 2));
            }
        });
    }

    @Override
    public void onFailure() {
    }

}
