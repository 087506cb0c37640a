/*
 * Inflates the delivery address confirmation layout and keeps its root together with the two
 * headings, the address input layout and the two action buttons. The single inflate method passes
 * a root with no parent straight to the private constructor, which does every findViewById lookup
 * itself, so each field is filled before the object is returned.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.soltator.views.R;

/**
 * The views of activity_final_delivery_address_confirmation.xml.
 */
public final class ActivityFinalDeliveryAddressConfirmationBinding implements ViewBinding {
    public final View root;
    public final TextView heading;
    public final TextView subHeading;
    public final TextInputLayout addressInfo;
    public final Button continueWithThisAddress;
    public final Button editAddress;

    private ActivityFinalDeliveryAddressConfirmationBinding(View root) {
        this.root = root;
        // No casts are written: each view takes its type from its field, and an id missing from
        // the layout leaves that field null.
        heading = root.findViewById(R.id.heading);
        subHeading = root.findViewById(R.id.sub_heading);
        addressInfo = root.findViewById(R.id.address_info);
        continueWithThisAddress = root.findViewById(R.id.continue_with_this_address);
        editAddress = root.findViewById(R.id.edit_address);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ActivityFinalDeliveryAddressConfirmationBinding inflate(LayoutInflater inflater) {
        return new ActivityFinalDeliveryAddressConfirmationBinding(
                inflater.inflate(R.layout.activity_final_delivery_address_confirmation, null, false));
    }
}
