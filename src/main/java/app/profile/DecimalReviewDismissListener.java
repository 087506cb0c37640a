/*
 * When the dialog closes, finds the last '@' in the captured text and, if there is one, records it
 * as the mention start in the fragment's suggestions helper. It then copies the review note
 * field's current text into the view model's label text and refreshes the remaining-characters
 * count. Text with no '@' leaves the fragment unchanged.
 */
package app.profile;

import android.content.DialogInterface;
import android.widget.EditText;

import com.soltator.fragments.DecimalReviewFragment;

import notes.ReviewNoteBinding;

/**
 * On dismiss, applies the mention starting at the last '@' of the given text.
 */
public final class DecimalReviewDismissListener implements DialogInterface.OnDismissListener {
    public final DecimalReviewFragment fragment;
    public final String emailText;
    public DecimalReviewDismissListener(DecimalReviewFragment fragment, String emailText) {
        this.fragment = fragment;
        this.emailText = emailText;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        DecimalReviewFragment fragment = this.fragment;
        String emailText = this.emailText;
        // For "hi @bo" this gives 3, so the mention starts at index 3; -1 means the text has no
        // '@'.
        int lastMention = emailText.lastIndexOf('@');
        if (lastMention != -1) {
            fragment.suggestionsHelper.mentionStart = lastMention;
            ReviewNoteBinding dialog = fragment.binding.tag;
            fragment.viewModel.setLabelText(((EditText) dialog.reviewNote).getText().toString());
            fragment.updateRemainingCharacters();
        }
    }
}
