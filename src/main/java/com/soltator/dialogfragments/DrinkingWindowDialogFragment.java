/*
 * Builds two year pickers side by side, start then end, seeded from the start_year and end_year
 * arguments. Save passes both picked values to the host, while Remove asks the host to clear the
 * window. onAttach sets the listener only when the host implements Listener; otherwise both
 * buttons just close the dialog.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

import soltator.web.app.R;

/**
 * Picks the years in which the user means to drink a wine: a first and a last year. The host
 * activity hears the choice through Listener.
 */
public class DrinkingWindowDialogFragment extends DialogFragment {
    /** The window can reach this many years ahead of this year. */
    public static final int YEARS_AHEAD = 50;

    public interface Listener {
        void onDrinkingWindowSet(int startYear, int endYear);

        void onDrinkingWindowCleared();
    }

    public Listener listener;

    /** A dialog that starts at the given years, or at this year where a year is 0. */
    public static DrinkingWindowDialogFragment newInstance(int startYear, int endYear) {
        DrinkingWindowDialogFragment fragment = new DrinkingWindowDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("start_year", startYear);
        arguments.putInt("end_year", endYear);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The current year is read each time the dialog is built, so the picker ranges follow the
        // device clock.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // getArguments() is used without a null check, so the dialog must be created through
        // newInstance.
        NumberPicker start = yearPicker(thisYear, getArguments().getInt("start_year"));
        NumberPicker end = yearPicker(thisYear, getArguments().getInt("end_year"));
        LinearLayout pickers = new LinearLayout(requireContext());
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.addView(start);
        pickers.addView(end);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.add_drinking_window)
                .setView(pickers)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    if (listener != null) {
                        listener.onDrinkingWindowSet(start.getValue(), end.getValue());
                    }
                })
                .setNegativeButton(R.string.remove, (dialog, which) -> {
                    if (listener != null) {
                        listener.onDrinkingWindowCleared();
                    }
                })
                .create();
    }

    /**
     * For a current year Y, each picker spans Y-50 to Y+50. A stored year of 0 or less starts the
     * picker at Y, which is how newInstance(0, 0) opens on this year.
     */
    private NumberPicker yearPicker(int thisYear, int year) {
        NumberPicker picker = new NumberPicker(requireContext());
        picker.setMinValue(thisYear - YEARS_AHEAD);
        picker.setMaxValue(thisYear + YEARS_AHEAD);
        picker.setValue(year > 0 ? year : thisYear);
        return picker;
    }
}
