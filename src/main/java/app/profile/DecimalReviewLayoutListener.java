/*
 * Sizes the review-note text field each time the global layout state changes, so that it fills the
 * height of the scroll root that the sticky container and the field's own top margin leave free.
 * It reads three measured values through the fragment's binding, copies the current constraints
 * into a ConstraintSet and writes a new height back only when the free space is big enough.
 */
package app.profile;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.NestedScrollView;

import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.helpers.StickyNestedScrollView;

import notes.ReviewNoteBinding;

public final class DecimalReviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DecimalReviewFragment fragment;

    public DecimalReviewLayoutListener(DecimalReviewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        DecimalReviewFragment reviewFragment = fragment;
        int scrollHeight = ((NestedScrollView) ((ReviewNoteBinding) reviewFragment.binding.tag).root).getHeight();
        int stickyHeight = ((StickyNestedScrollView) reviewFragment.binding.extra.container).getHeight();
        ViewGroup.LayoutParams layoutParams = ((EditText) ((ReviewNoteBinding) reviewFragment.binding.tag).reviewNote).getLayoutParams();
        // Layout params that carry no margins count as a top margin of zero.
        int topMargin = layoutParams instanceof ViewGroup.MarginLayoutParams
                ? ((ViewGroup.MarginLayoutParams) layoutParams).topMargin : 0;
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies every current constraint of the layout, so the later applyTo changes only
        // the note's height and keeps everything else.
        constraintSet.clone(((ReviewNoteBinding) reviewFragment.binding.tag).addReviewConstraintLayout);
        // Stretch the review input over the space left below the sticky part.
        int inputHeight = scrollHeight - stickyHeight - topMargin;
        // Example: a scroll height of 1200, a sticky height of 400 and a margin of 16 give 784,
        // which becomes both the height and the maximum height; 100 or less, such as the zero from
        // views not yet measured, leaves the constraints unchanged.
        if (inputHeight > 100) {
            constraintSet.getParameters(((EditText) ((ReviewNoteBinding) reviewFragment.binding.tag).reviewNote).getId()).layout.mHeight = inputHeight;
            constraintSet.getParameters(((EditText) ((ReviewNoteBinding) reviewFragment.binding.tag).reviewNote).getId()).layout.heightMax = inputHeight;
            constraintSet.applyTo(((ReviewNoteBinding) reviewFragment.binding.tag).addReviewConstraintLayout);
        }
    }
}
