package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.json.JSONObject;

import soltator.web.app.R;

/**
 * Asks to sign out. Confirming starts the logout of the host activity; closing the dialog in any
 * other way tells the host that it was dismissed.
 */
public class SignOutDialogFragment extends DialogFragment {

    public boolean confirmed;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.sign_out_question)
                .setPositiveButton(R.string.sign_out, (dialog, which) -> {
                    confirmed = true;
                    ((SignOutListener) requireActivity()).startLogout(false);
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!confirmed && getActivity() instanceof SignOutListener) {
            ((SignOutListener) getActivity()).onDialogDismissed();
        }
    }

    /**
     * The host of the dialog: it runs the logout and hears how the dialog ended.
     */
    public interface SignOutListener {
        void startLogout(boolean deleteAccount);

        void onDisconnectSuccess(JSONObject responseJSON, boolean isSocialNetworkImport);

        void onDialogDismissed();
    }
}
