/*
 * Handles taps on a recent-scan card with a debounced listener. It resolves the card's current
 * position in the nested adapter, logs an analytics event, and looks up the vintage in the
 * section's shared list. Scans that have a vintage id go through an AddToCartRequest; scans
 * without one open the label scan screen.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.analytics.event.Analytics;
import app.misc.AddToCartRequest;
import app.misc.TrackingSource;
import app.navigation.ActivityLauncher;

import com.soltator.DebouncedOnClickListener;
import com.soltator.databasemanager.vivinomodels.UserVintage;

public final class RecentScanClickListener extends DebouncedOnClickListener
{
    public final RecentScansSection.RecentScansAdapter adapter;
    public final RecentScansSection.RecentScansAdapter.RecentScanViewHolder holder;
    
    public RecentScanClickListener(final RecentScansSection.RecentScansAdapter adapter, final RecentScansSection.RecentScansAdapter.RecentScanViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    
    @Override
    public final void onSingleClick(final View view) {
        final int adapterPosition = this.holder.getAdapterPosition();
        // A negative position, such as NO_POSITION while the list is changing, means the holder no
        // longer maps to an item. The click is then ignored and no analytics event is sent.
        if (adapterPosition >= 0) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BAND_ACTION, "Band type", "Recently scanned", "Action", "Open wine");
            final UserVintage userVintage = this.adapter.section.vintages.get(adapterPosition);
            final FragmentActivity activity = this.adapter.section.activity;
            final ImageView wineImage = this.holder.wineImage;
            final TrackingSource trackingSource = TrackingSource.PROFILE_RECENT_SCANS;
            // The request carries the card's image view and the recent-scans tracking source. The
            // method returns after executing it, so the label scan launch below runs only for
            // scans that have no vintage id.
            if (userVintage.getVintage_id() != null) {
                final AddToCartRequest addToCartRequest = new AddToCartRequest(activity);
                addToCartRequest.imageView = wineImage;
                addToCartRequest.setVintage(userVintage);
                addToCartRequest.trackingSource = trackingSource;
                addToCartRequest.execute();
                return;
            }
            ActivityLauncher.openLabelScan(activity, userVintage.getLabelScan(), userVintage, wineImage, null);
        }
    }
}
