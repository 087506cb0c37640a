/*
 * Titles the dialog after the provider stored by newInstance. On Disconnect, it marks itself
 * confirmed and asks the host activity to disconnect. onDismiss runs after every close, and the
 * confirmed flag lets it report a cancel only when Disconnect was not pressed.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.settings.handlers.SocialProvider;

import org.json.JSONObject;

import soltator.web.app.R;

/**
 * Asks to disconnect the account from a social network. The host activity disconnects on
 * confirmation and hears of a cancel otherwise.
 */
public class SignOutFromDialogFragment extends DialogFragment {

    /**
     * This is set before the dialog closes, so the dismissal that follows a confirmed disconnect
     * is not reported as a cancel.
     */
    public boolean confirmed;

    public static SignOutFromDialogFragment newInstance(SocialProvider provider) {
        SignOutFromDialogFragment fragment = new SignOutFromDialogFragment();
        Bundle arguments = new Bundle();
        // The provider is stored by its enum name and rebuilt with valueOf, so it can travel in
        // the argument bundle.
        arguments.putString("provider", provider.name());
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SocialProvider provider = SocialProvider.valueOf(requireArguments().getString("provider"));
        // Any provider other than TW gets the Facebook title.
        int title = provider == SocialProvider.TW ? R.string.disconnect_from_twitter : R.string.disconnect_from_facebook;
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setPositiveButton(R.string.disconnect, (dialog, which) -> {
                    confirmed = true;
                    ((SignOutFromDialogListener) requireActivity()).onDisconnectRequested();
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!confirmed && getActivity() instanceof SignOutFromDialogListener) {
            ((SignOutFromDialogListener) getActivity()).onCancel();
        }
    }

    /**
     * The host of the dialog: it sends the disconnect request and closes on a cancel.
     */
    public interface SignOutFromDialogListener {
        void onDisconnectSuccess(JSONObject responseJSON, boolean isSocialNetworkImport);

        void onCancel();

        void onDisconnectRequested();
    }
}
