package app.images;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.misc.VintageHelper;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.viewModels.VintageDetailsViewModel;
import com.squareup.picasso.Picasso;

/**
 * Work that needs a target and two values; the action picks what runs. Action 1 loads a vintage's
 * picture ahead for the review tabs, then fills them; action 3 shows a loaded review on the
 * promotion screen, action 6 loads the wine's picture ahead for the vintage page.
 */
public final class WineImageLoadTask implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int action;

    public WineImageLoadTask(Object target, Object first, Object second, int action) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (action) {
            case 1: {
                Vintage vintage = (Vintage) first;
                Uri vintageUri = vintage != null ? VintageHelper.getImageUri(vintage) : null;
                if (vintageUri != null) {
                    Picasso.get().load(vintageUri).fetch(null);
                }
                // Then the tabs' sections are filled from the stored reviews.
                new app.action.DispatchRunnable(target, second, 10).run();
                break;
            }
            case 3: {
                WinePromoFragment fragment = (WinePromoFragment) target;
                LinearLayout reviewContainer = (LinearLayout) first;
                ReviewBackend review = (ReviewBackend) second;
                // The fragment may have been detached while the review loaded.
                if (!fragment.isAdded() || review.getNote() == null) {
                    break;
                }
                TextView note = new TextView(fragment.getActivity());
                note.setText(review.getNote());
                reviewContainer.addView(note);
                reviewContainer.setVisibility(View.VISIBLE);
                break;
            }
            case 6: {
                VintageDetailsViewModel viewModel = (VintageDetailsViewModel) target;
                Wine wine = (Wine) second;
                // A wine without a picture has nothing to load; the latch is released either way.
                Uri imageUri = wine.getWineImage() != null ? VintageHelper.getImageUrl(wine.getWineImage()) : null;
                if (imageUri != null) {
                    Picasso.get().load(imageUri).fetch(null);
                }
                viewModel.loadLatch.countDown();
                break;
            }
        }
    }
}
