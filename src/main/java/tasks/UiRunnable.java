package tasks;

import com.soltator.activities.DeepLinkLaunchActivity;
import com.soltator.elbevik.fragments.BaseUPPFragment;

import java.util.List;

import app.callbacks2.DispatchRunnable;
import app.elbevik.fragments.WineStyleContainer;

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
            case 16: {
                // A taste profile tab's items are read from the database off the main thread, then
                // put into its list on it.
                BaseUPPFragment fragment = (BaseUPPFragment) target;
                List<WineStyleContainer.WineStyleEntry> items = fragment.loadItems(fragment.objectType);
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new DispatchRunnable(fragment, items, 18));
                }
                break;
            }
            default:
                break;
        }
    }
}
