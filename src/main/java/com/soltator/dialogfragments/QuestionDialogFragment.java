/*
 * Builds a two-button question from the title, message, button labels and request code stored by
 * newInstance. Each button and the dismissal are relayed to the host activity. The host is checked
 * against all three listener interfaces in turn, so a host implementing several of them hears
 * every matching callback, in the order Listener, QuestionDialogListener, QuestionListener. Only
 * the positive answer carries the request code; the negative and dismissal callbacks get none.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A yes-or-no question with a title, a message and two buttons. The answer goes to the screen that
 * shows it, under the listener the screen implements; the request code tells its questions apart.
 */
public class QuestionDialogFragment extends DialogFragment {

    /** Hears the answer and the dismissal. */
    public interface Listener {
        /**
         * The empty defaults let a host implement only the callbacks it needs.
         */
        default void onQuestionAnswered(int requestCode) {
        }

        default void onQuestionCancelled() {
        }
    }

    /** Hears the positive answer, the negative one and the dismissal. */
    public interface QuestionDialogListener {
        /**
         * This is called with the request code from the arguments.
         */
        void onPositiveButtonClicked(int which);

        default void onNegativeButtonClicked() {
        }

        default void onDialogDismissed() {
        }
    }

    /** Hears the positive answer, the negative one and the dismissal. */
    public interface QuestionListener {
        void onFollowAllConfirmed(int requestCode);

        default void onNoAction() {
        }

        default void onDismissed() {
        }
    }

    public static QuestionDialogFragment newInstance(String title, String message, String positiveButton,
            String negativeButton, int requestCode) {
        QuestionDialogFragment fragment = new QuestionDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("message", message);
        arguments.putString("positive", positiveButton);
        arguments.putString("negative", negativeButton);
        arguments.putInt("request_code", requestCode);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        int requestCode = arguments.getInt("request_code");
        // The host is read once, when the dialog is built, and captured by both button lambdas.
        Object host = getActivity();
        return new AlertDialog.Builder(requireContext())
                .setTitle(arguments.getString("title"))
                .setMessage(arguments.getString("message"))
                .setPositiveButton(arguments.getString("positive"), (dialog, which) -> {
                    if (host instanceof Listener) {
                        ((Listener) host).onQuestionAnswered(requestCode);
                    }
                    if (host instanceof QuestionDialogListener) {
                        ((QuestionDialogListener) host).onPositiveButtonClicked(requestCode);
                    }
                    if (host instanceof QuestionListener) {
                        ((QuestionListener) host).onFollowAllConfirmed(requestCode);
                    }
                })
                .setNegativeButton(arguments.getString("negative"), (dialog, which) -> {
                    if (host instanceof Listener) {
                        ((Listener) host).onQuestionCancelled();
                    }
                    if (host instanceof QuestionDialogListener) {
                        ((QuestionDialogListener) host).onNegativeButtonClicked();
                    }
                    if (host instanceof QuestionListener) {
                        ((QuestionListener) host).onNoAction();
                    }
                })
                .create();
    }

    /**
     * This runs after either button as well as on a back press or an outside touch. So
     * QuestionDialogListener and QuestionListener hosts get a dismissal call after every answer,
     * while Listener has no dismissal callback.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // If the fragment is already detached, getActivity() returns null, instanceof fails and no
        // callback runs.
        Object host = getActivity();
        if (host instanceof QuestionDialogListener) {
            ((QuestionDialogListener) host).onDialogDismissed();
        }
        if (host instanceof QuestionListener) {
            ((QuestionListener) host).onDismissed();
        }
    }
}
