package com.soltator.views;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * A date picker in the given theme that hands the picked date to the listener.
 */
public class AppLocaleDatePickerDialog extends DatePickerDialog {
    public AppLocaleDatePickerDialog(Context context, int themeResId, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, themeResId, listener, year, month, dayOfMonth);
    }
}
