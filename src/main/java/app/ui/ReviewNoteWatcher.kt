/*
 * Enforces the review note's length limit and refreshes the UI that depends on it after every
 * edit: the character count, the bottom sheet's peek height, mention suggestions and mention
 * formatting.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher
import androidx.core.widget.NestedScrollView
import app.misc.TextFormatter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.soltator.activities.PostUserStoryActivity

class ReviewNoteWatcher(
    val activity: PostUserStoryActivity,
    val mentionHost: PostUserStoryActivity,
    val behavior: BottomSheetBehavior<NestedScrollView>
) : TextWatcher {

    override fun afterTextChanged(editable: Editable) {
        if (activity.binderView.reviewNote.length() > activity.maxReviewLength) {
            // setText fires the text watchers again, so the watcher is switched off during
            // truncation. Example: with maxReviewLength 500, a pasted 503-character note keeps its
            // first 500 characters.
            activity.setWatcherEnabled(false)
            activity.binderView.reviewNote.setText(
                activity.binderView.reviewNote.text.toString().substring(0, activity.maxReviewLength)
            )
            activity.setWatcherEnabled(true)
        }

        activity.viewModel.updateCharacterCount(activity.binderView.reviewNote, activity.maxReviewLength)

        // Deferred until after this callback returns, so the peek height is measured once the edit
        // has been applied.
        activity.binderView.reviewNote.post(
            Runnable {
                activity.setPeekHeightInternal(behavior)
            }
        )

        activity.mentionSuggester?.searchMention(mentionHost)

        val formatter = TextFormatter.getInstance()
        // Spans are cleared before reformatting so that mention styling reflects only the current
        // text.
        formatter.clearSpans(activity.binderView.reviewNote.text)
        formatter.formatMentions(activity.baseContext, activity.binderView.reviewNote.text)


    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

    }

}
