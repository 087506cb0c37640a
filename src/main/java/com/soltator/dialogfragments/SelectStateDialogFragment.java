/*
 * Fills the list from CountryAdapter and sends the string at the tapped position of adapter.states
 * to the host activity, which must implement DialogSelectionListener.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.ui.adapters.CountryAdapter;
import mn.DialogSelectionListener;
import soltator.web.app.R;

/**
 * Lists the US states; the chosen name goes to the host activity.
 */
public class SelectStateDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final CountryAdapter adapter = new CountryAdapter(requireContext());
        // The same adapter supplies both the rows shown and the lookup, so a tapped index maps
        // into states by position.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.select_state)
                .setAdapter(adapter, (dialog, which) ->
                        ((DialogSelectionListener) requireActivity()).onStateSelected(adapter.states[which]))
                .create();
    }
}
