/*
 * Shows a single-choice list of countries from CountryRepository and pre-checks the one whose code
 * matches selectedCode. The tapped Country goes to the host activity, which must implement
 * DialogSelectionListener. The cancelable flag passed to newInstance decides whether back or an
 * outside touch can close the dialog.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.databasemanager.vivinomodels.Country;

import java.util.ArrayList;

import app.misc.CountryRepository;
import mn.DialogSelectionListener;
import soltator.web.app.R;

/**
 * Lists the countries with at least 1000 wines by name; the chosen one goes to the host activity.
 */
public class SelectCountryDialogFragment extends DialogFragment {

    public static SelectCountryDialogFragment newInstance(boolean cancelable, String selectedCode) {
        SelectCountryDialogFragment fragment = new SelectCountryDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("cancelable", cancelable);
        arguments.putString("selectedCode", selectedCode);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        setCancelable(arguments.getBoolean("cancelable"));
        final ArrayList<Country> countries = CountryRepository.getCountriesWithAtLeast1000Wines();
        String[] names = new String[countries.size()];
        // A value of -1 leaves no row checked when no code matches. The match ignores case, and
        // String.valueOf turns a null selectedCode into text before the comparison.
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = countries.get(i).getName();
            if (countries.get(i).getCode().equalsIgnoreCase(String.valueOf(arguments.getString("selectedCode")))) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.country)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    ((DialogSelectionListener) requireActivity()).onCountrySelected(countries.get(which));
                    // A single-choice list does not close on a tap by itself, so the dialog is
                    // dismissed once the selection has been handed over.
                    dismiss();
                })
                .create();
    }
}
