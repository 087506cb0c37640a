package com.soltator.settings;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

/**
 * Tells which social network an account is connected through (the "network" argument, or the
 * preference "key" argument when opened from settings).
 */
public class SocialMediaDialogFragmentCompat extends DialogFragment {

    public enum Network {FB, GOOGLE, TW}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        String network = arguments.getString("network", arguments.getString("key"));
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.social_network)
                .setMessage(network)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
