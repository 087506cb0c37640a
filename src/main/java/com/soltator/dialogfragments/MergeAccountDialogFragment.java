package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

/**
 * Asks whether the signed-in account is merged with the existing one; the code (the social
 * login kind) goes back to the host activity with the answer.
 */
public class MergeAccountDialogFragment extends DialogFragment {

    /** A host that merges through a social login. */
    public interface MergeAccountListener {
        void onMergeSocialLogin(int code);

        /** Signs in through the social login without merging. */
        void onSocialLoginResult(int code);
    }

    /** A host that signs in again with or without the merge. */
    public interface MergeAccountCallback {
        void onMergeConfirmed(int which);

        void onMergeDeclined(int which);
    }

    public static MergeAccountDialogFragment newInstance(int code) {
        MergeAccountDialogFragment fragment = new MergeAccountDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("code", code);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int code = requireArguments().getInt("code");
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.warning)
                .setMessage(R.string.merge_warning)
                .setPositiveButton(R.string.merge_account_confirm, (dialog, which) -> {
                    if (requireActivity() instanceof MergeAccountListener) {
                        ((MergeAccountListener) requireActivity()).onMergeSocialLogin(code);
                    }
                    if (requireActivity() instanceof MergeAccountCallback) {
                        ((MergeAccountCallback) requireActivity()).onMergeConfirmed(code);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (requireActivity() instanceof MergeAccountListener) {
                        ((MergeAccountListener) requireActivity()).onSocialLoginResult(code);
                    }
                    if (requireActivity() instanceof MergeAccountCallback) {
                        ((MergeAccountCallback) requireActivity()).onMergeDeclined(code);
                    }
                })
                .create();
    }
}
