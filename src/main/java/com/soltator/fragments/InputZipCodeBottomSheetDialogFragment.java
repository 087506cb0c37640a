/*
 * Bottom sheet that asks for a zip code for one country and sends it to the cart's shipping
 * update. onCreate reads the country, source, pill flag, optional model and cart id from the
 * arguments. setupDialog inflates the layout and requests the country's address format, and
 * AddressFormatCallback uses that reply to fill addressFormat and mask zipLayout. submitZip shows
 * the progress overlay and runs a CartShippingUpdateTask with a ZipCodeRequestCallback on a new
 * single-thread executor. The host activity must implement IGPayHelper, and dismissing the sheet
 * finishes that activity.
 */
package com.soltator.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.R;

import app.analytics.event.Analytics;
import callbacks.IGPayHelper;
import compat.ColorResources;
import app.http.AccountSession;
import app.misc.CartManager;
import app.misc.CartShippingUpdateTask;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InputZipCodeBottomSheetDialogFragment extends BottomSheetDialogFragment {
    public AddressFormat addressFormat;
    public String countryCode;
    public boolean fromPill;
    public QuantityPickerBottomSheet.QuantityPickerArgs model;
    public IGPayHelper payHelper;
    public View progressBarContainer;
    public Long shoppingCartId;
    public String source;
    public TextInputLayout zipLayout;

    public static void submitZip(InputZipCodeBottomSheetDialogFragment fragment, String zipCode) {
        // Once the activity is gone or finishing, nothing is started and the progress overlay
        // stays hidden.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        fragment.progressBarContainer.setVisibility(0);
        FragmentActivity activity = fragment.getActivity();
        String countryCode = fragment.countryCode;
        ZipCodeRequestCallback callback = new ZipCodeRequestCallback(fragment, zipCode);
        ArrayList<CartBackend> carts = CartManager.carts;
        // A new executor runs just this one task. shutdown() does not cancel the task already
        // queued; it lets the thread end once the task is done.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new CartShippingUpdateTask(countryCode, "zip", zipCode, activity, callback));
        executor.shutdown();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        try {
            // The cast is checked at attach time, before super.onAttach. A host that does not
            // implement IGPayHelper fails here with the message below.
            this.payHelper = (IGPayHelper) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("activity must implement IGPayHelper");
        }
        super.onAttach(context);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, used together with a transparent-background
        // theme.
        setStyle(1, R.style.InputZipBottomSheetDialogTransparentBackground);
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("arg_model")) {
                this.model = (QuantityPickerBottomSheet.QuantityPickerArgs) getArguments().getSerializable("arg_model");
            }
            // countryCode and source stay null when their keys are missing, and countryCode is
            // later sent to the address format request as is.
            this.countryCode = arguments.getString("countryCode", null);
            this.source = arguments.getString("source", null);
            this.fromPill = arguments.getBoolean("ARG_FROM_PILL", false);
            // shoppingCartId stays null unless the key is present, because getLong alone would
            // return 0 for a missing key.
            if (arguments.containsKey("ARG_SHOPPING_CART_ID")) {
                this.shoppingCartId = Long.valueOf(arguments.getLong("ARG_SHOPPING_CART_ID"));
            }
        }
        // Tracked on every onCreate, so a re-created fragment reports the show event again. The
        // Source value is null when no source argument was given.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.ZIP_CODE_REQUEST_SHOW, "Source", this.source);
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // Any dismissal of the sheet also ends the host activity, if the sheet is still attached
        // to one.
        if (getActivity() != null) {
            getActivity().finish();
        }
        super.onDismiss(dialogInterface);
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public final void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View view = View.inflate(getContext(), R.layout.input_zip_code_bottom_sheet_dialog_fragment, null);
        dialog.setContentView(view);
        this.progressBarContainer = view.findViewById(R.id.progress_bar_container);
        TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.zip_til);
        this.zipLayout = textInputLayout;
        Object lock = ColorResources.lock;
        // The hint of the zip field is tinted with the ruby_bold color.
        textInputLayout.setHintTextColor(ColorStateList.valueOf(ColorResources.ColorApi.getColor(textInputLayout.getContext(), R.color.ruby_bold)));
        // The callback gets the inflated view so it can find the OK button once the format
        // arrives. Until then, zipLayout has no mask.
        AccountSession.getInstance().getRestInterface().getAddressFormat(this.countryCode).enqueue(new AddressFormatCallback(this, view));
    }
}
