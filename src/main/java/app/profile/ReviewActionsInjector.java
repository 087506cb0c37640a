/*
 * Declares the single method that the review actions base calls to inject.
 */
package app.profile;

import com.soltator.fragments.ReviewActionsFragment;

public interface ReviewActionsInjector {
    public void injectReviewActions(ReviewActionsFragment obj);
}
