package com.soltator.dialogfragments;

import android.widget.Button;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog asking for one line of input: its confirm button is enabled once the input field is
 * touched (FormTouchListener's second kind).
 */
public class InputDialogFragment extends DialogFragment {

    public Button confirmButton;
}
