/*
 * Shows one address field for a checkout form, built from the address format in its arguments. A
 * touch handler on the field starts the address finder through addressFinderLauncher. A result
 * that comes back with address data replaces addressData and shows its formatted address in the
 * field.
 */
package app.checkout.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.soltator.jsonModels.address.AddressFormat;

import app.address.AddressIntentData;
import app.ui.ViewTouchHandler;
import soltator.web.app.R;

/**
 * The address field of a checkout form ("address_format" argument): touching it opens the address
 * finder, and the address picked there fills it.
 */
public class AddressFormFragment extends Fragment {
    public AddressFormat addressFormat;
    public TextView addressField;
    public AddressIntentData addressData;

    /**
     * Registered as a field initializer, so registration happens while the fragment is created,
     * before it is started, as the Activity Result API requires.
     */
    public final ActivityResultLauncher<Intent> addressFinderLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // A cancelled result, no data, or an extra of another type is ignored, leaving the
                // field and addressData as they were.
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null
                        && result.getData().getSerializableExtra("ARG_ADDRESS_INTENT_DATA") instanceof AddressIntentData) {
                    addressData = (AddressIntentData) result.getData().getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
                    addressField.setText(addressData.formattedAddress);
                }
            });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_form, container, false);
        // requireArguments throws when the fragment has no arguments, and a missing
        // "address_format" gives a null format.
        addressFormat = (AddressFormat) requireArguments().getSerializable("address_format");
        addressField = view.findViewById(R.id.address_field);
        // The handler gets this fragment, the parsed format and 1.
        addressField.setOnTouchListener(new ViewTouchHandler(this, addressFormat, 1));
        return view;
    }
}
