/*
 * Shows a plain alert with a title, a message and an OK button, and needs no arguments or state.
 */
package app.checkout.options;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.soltator.checkout.R;

/**
 * Tells that the carrier offers more delivery options than the list shows.
 */
public class AdditionalShippingOptionsDialogFragment extends DialogFragment {

    /**
     * Takes no arguments, so a recreated instance shows the same dialog without anything to
     * restore.
     */
    public static AdditionalShippingOptionsDialogFragment newInstance() {
        return new AdditionalShippingOptionsDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A positive button with a null listener just dismisses the dialog when tapped.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.additional_shipping_options_title)
                .setMessage(R.string.additional_shipping_options_message)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
