package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import soltator.web.app.R;

/**
 * Thanks a user who gave a high score and asks for a store review. The review flow runs through
 * the callback fragment when one is set, else through the host activity when it is a listener.
 */
public class ShareRatingDialogFragment extends DialogFragment {

    public Callback callback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.share_rating_title)
                .setMessage(R.string.share_rating_message)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    if (callback != null) {
                        callback.launchReviewFlow();
                    } else if (getActivity() instanceof Listener) {
                        ((Listener) getActivity()).requestInAppReview();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .create();
    }

    /**
     * A fragment that starts the store review flow.
     */
    public interface Callback {
        Fragment getCallbackFragment();

        void launchReviewFlow();
    }

    /**
     * An activity that starts the store review flow.
     */
    public interface Listener {
        void requestInAppReview();
    }
}
