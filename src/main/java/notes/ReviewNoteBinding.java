/*
 * Holds the five views of the review note layout, handed in all at once through the constructor
 * and never reassigned. The note field and the count of characters left sit inside the constraint
 * layout, which sits inside the scrolling container. The ViewBinding contract is met by getRoot,
 * which returns the root view.
 */
package notes;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * The views of the review note: the scrolling box that holds it, the note field and the count of
 * characters left.
 */
public final class ReviewNoteBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView root;
    @NonNull
    public final NestedScrollView addReviewContainer;
    @NonNull
    public final ConstraintLayout addReviewConstraintLayout;
    @NonNull
    public final TextView remainingCharacters;
    @NonNull
    public final EditText reviewNote;

    public ReviewNoteBinding(@NonNull NestedScrollView root, @NonNull NestedScrollView addReviewContainer,
                             @NonNull ConstraintLayout addReviewConstraintLayout, @NonNull TextView remainingCharacters,
                             @NonNull EditText reviewNote) {
        this.root = root;
        this.addReviewContainer = addReviewContainer;
        this.addReviewConstraintLayout = addReviewConstraintLayout;
        this.remainingCharacters = remainingCharacters;
        this.reviewNote = reviewNote;
    }

    /**
     * Callers add this root view to the screen or dialog that shows the note.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
