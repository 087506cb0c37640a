/*
 * Turns each edit of the review note into the fragment's follow-up work. It checks for a trailing
 * '@', enforces the 512-character limit on the formatted text, restarts the 250 ms debounce with a
 * new Timer and SaveDraftTask, and pushes the text to mention search, the view model and the
 * counter. The edit-time array, keyword task and executor are the ones created in the fragment's
 * onViewCreated.
 */
package com.soltator.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;
import java.util.concurrent.ExecutorService;

public final class ReviewTextWatcher implements TextWatcher {
    public final DecimalReviewFragment fragment;

    public final long[] editTimestamp;
    public final DecimalReviewFragment.KeywordUpdateRunnable keywordTask;
    public final ExecutorService executor;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Cancelling on every change means only the last edit within 250 ms leads to a scan.
        if (fragment.timer != null) fragment.timer.cancel();
        try {
            if (s != null) {
                int sLen = s.length();
                // Only an '@' as the last character of the whole text checks the mention chip,
                // wherever the cursor is.
                if (sLen > 0)
                    if (s.charAt(sLen - 1) == '@') fragment.binding.extra.tag.userMentionChip.setChecked(true);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        String reviewText = fragment.getReviewText();
        // truncateTo re-sets the text with this watcher removed, so it does not recurse; the text
        // is read again afterwards.
        if (reviewText.length() > 512) {
            fragment.truncateTo(512);
            reviewText = fragment.getReviewText();
        }
        fragment.timer = new Timer();
        fragment.timer.schedule(new SaveDraftTask(this, s), 250L);
        fragment.suggestionsHelper.searchMention(fragment.getActivity());
        fragment.viewModel.setLabelText(reviewText);
        fragment.updateRemainingCharacters();
    }

    public ReviewTextWatcher(DecimalReviewFragment fragment, long[] l, DecimalReviewFragment.KeywordUpdateRunnable keywordUpdateRunnable, ExecutorService executor) {
        this.fragment = fragment;
        editTimestamp = l;
        keywordTask = keywordUpdateRunnable;
        this.executor = executor;
    }
}
