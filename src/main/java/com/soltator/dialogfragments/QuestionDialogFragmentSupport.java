package com.soltator.dialogfragments;

/** The question dialog's answer as a button number, for screens that take it that way. */
public final class QuestionDialogFragmentSupport {
    private QuestionDialogFragmentSupport() {
    }

    public interface Listener {
        void onDialogButtonClicked(int button);
    }
}
