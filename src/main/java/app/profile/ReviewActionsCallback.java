/*
 * Actions that a host activity of the review screen must implement.
 */
package app.profile;

public interface ReviewActionsCallback {
    void onLoginRequested();

    void onPlaceSelected(Long id);

    void onReviewPosted();

    void onReviewDismissed();

    void onShareRequested();

    void onDataRefreshed();
}
