package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A notice with a title, a message and one button that closes it; the code tells the caller's
 * notices apart.
 */
public class NotificationDialogFragment extends DialogFragment {

    /** A host told when its notice is closed. */
    public interface NotificationDialogListener {
        void onSuccess();
    }

    public static NotificationDialogFragment newInstance(String title, String message, int code) {
        NotificationDialogFragment fragment = new NotificationDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("message", message);
        arguments.putInt("code", code);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(arguments.getString("title"))
                .setMessage(arguments.getString("message"))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (getActivity() instanceof NotificationDialogListener) {
                        ((NotificationDialogListener) getActivity()).onSuccess();
                    }
                })
                .create();
    }
}
