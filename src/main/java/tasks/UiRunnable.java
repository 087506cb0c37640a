package tasks;

import com.soltator.activities.DeepLinkLaunchActivity;

import review.ReviewDialogBuilder;

/**
 * Posted UI work; the action picks what runs for the given target.
 */
public final class UiRunnable implements Runnable {
    public final Object target;
    public final int action;

    public UiRunnable(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 6: {
                // Blurs the screen behind an activity that opens over it; onResume clears it.
                DeepLinkLaunchActivity activity = (DeepLinkLaunchActivity) target;
                ReviewDialogBuilder.ReviewDialogOptions options = new ReviewDialogBuilder.ReviewDialogOptions(activity);
                options.config.maxLines = 10;
                options.config.minLines = 2;
                options.animated = true;
                options.show(activity.backgroundView);
                break;
            }
            case 14:
                // The mixed case's bottles could not all be put in the cart: the progress goes.
                ((com.soltator.elbevik.activities.MixedCaseActivity) target).progressOverlay.setVisibility(android.view.View.GONE);
                break;
            case 15:
                // A band of the market feed's order that has no binder: the feed goes on to the next band.
                ((app.adapters.HomeFeedAdapter) target).removeLoadingPlaceholder();
                break;
            default:
                break;
        }
    }
}
