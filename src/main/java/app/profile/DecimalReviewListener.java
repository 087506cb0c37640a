/*
 * Callback interface with one method that takes a DecimalReviewFragment.
 */
package app.profile;

import com.soltator.fragments.DecimalReviewFragment;

public interface DecimalReviewListener {
    void visitDecimalReview(DecimalReviewFragment fragment);
}
