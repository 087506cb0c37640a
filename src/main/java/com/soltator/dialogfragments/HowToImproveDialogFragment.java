package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

/**
 * Answers a low score (the "score" argument): asks the user to tell support how the app could
 * be better.
 */
public class HowToImproveDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.how_to_improve_title)
                .setMessage(getString(R.string.how_to_improve_message, requireArguments().getInt("score")))
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
