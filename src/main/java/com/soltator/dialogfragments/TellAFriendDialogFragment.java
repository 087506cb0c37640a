/*
 * Shows a titled list of three sharing ways and passes the tapped one to the hosting activity
 * through ShareListener. The dialog only picks a way, and the activity does the sending.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

/**
 * Offers the ways to tell a friend about the app; the hosting activity does the sharing.
 */
public class TellAFriendDialogFragment extends DialogFragment {

    /** Implemented by the hosting activity. */
    public interface ShareListener {
        void shareBySms();

        void shareByEmail();

        void shareViaTwitter();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast throws ClassCastException unless the hosting activity implements ShareListener.
        // The listener is read once, when the dialog is built.
        final ShareListener listener = (ShareListener) requireActivity();
        // The order of this array fixes the indexes that the click handler tests: 0 is SMS, 1 is
        // email and 2 is the last way.
        CharSequence[] ways = {getString(R.string.tell_a_friend_sms), getString(R.string.tell_a_friend_email), getString(R.string.tell_a_friend_twitter)};
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.tell_a_friend)
                .setItems(ways, (dialog, which) -> {
                    // Any index other than 0 or 1 falls to the last branch, so a fourth item would
                    // need its own case here.
                    if (which == 0) {
                        listener.shareBySms();
                    } else if (which == 1) {
                        listener.shareByEmail();
                    } else {
                        listener.shareViaTwitter();
                    }
                })
                .create();
    }
}
