/*
 * Builds a number picker inside an alert dialog and reports the picked value to the host activity
 * when Save is pressed. onAttach stores the host as the listener only when it implements Listener.
 * Without such a host, Save just closes the dialog.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

/**
 * Picks a number of bottles, from 1 up to the max_bottles argument. The host activity hears the
 * choice through Listener.
 */
public class ChangeQuantityDialogFragment extends DialogFragment {

    public interface Listener {
        void setBottleCount(int bottleCount);
    }

    public Listener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        NumberPicker picker = new NumberPicker(requireContext());
        picker.setMinValue(1);
        // The upper bound is max_bottles, or 1 when the bundle or the key is missing. Math.max
        // keeps it at no less than the minimum of 1, so max_bottles 0 gives a range of 1 to 1.
        picker.setMaxValue(Math.max(1, getArguments() != null ? getArguments().getInt("max_bottles", 1) : 1));
        return new AlertDialog.Builder(requireContext())
                .setView(picker)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    if (listener != null) {
                        listener.setBottleCount(picker.getValue());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
