/*
 * Shows one text field in an alert dialog, prefilled from the instructions argument that
 * newInstance stores. OK trims the text and passes it to the host activity; Cancel closes the
 * dialog with no callback.
 */
package com.soltator.checkout;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks for the delivery instructions in a text of the user's own; the screen that opened it hears
 * the text, when it is a DeliveryInstructionsListener.
 */
public class AddDeliveryInstructionsDialogFragment extends DialogFragment {

    /** Hears the delivery instructions the user entered. */
    public interface DeliveryInstructionsListener {
        /**
         * Gets the trimmed text, which is empty when the user cleared the field.
         */
        void setDeliveryInstructions(String instructions);
    }

    /**
     * The text goes into the arguments bundle rather than a field, because the framework restores
     * arguments when it recreates the fragment.
     */
    public static AddDeliveryInstructionsDialogFragment newInstance(String instructions) {
        AddDeliveryInstructionsDialogFragment fragment = new AddDeliveryInstructionsDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("instructions", instructions);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(requireContext());
        // A null argument leaves the field empty.
        input.setText(requireArguments().getString("instructions"));
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.please_choose_delivery_instruction)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Only the host activity is asked. When it does not implement the listener,
                    // the entered text is dropped.
                    if (getActivity() instanceof DeliveryInstructionsListener) {
                        ((DeliveryInstructionsListener) getActivity()).setDeliveryInstructions(input.getText().toString().trim());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
