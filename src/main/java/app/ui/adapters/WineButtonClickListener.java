/*
 * Opens a wine from a list row after a debounced click: finds the holder's vintage, records an
 * analytics event, then builds and runs a request from the vintage, row image and list tracking
 * source, or opens the label scan screen when the vintage has no vintage id.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import com.soltator.DebouncedOnClickListener;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.analytics.event.Analytics;
import app.misc.AddToCartRequest;
import app.misc.TrackingSource;
import app.navigation.ActivityLauncher;

public final class WineButtonClickListener extends DebouncedOnClickListener {
    public final MyWinesAdapter fragment;
    public final VintageViewHolder viewHolder;

    public WineButtonClickListener(MyWinesAdapter fragment, VintageViewHolder viewHolder) {
        this.fragment = fragment;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onSingleClick(View v){
        // Null means no vintage belongs to this holder; the click then does nothing and nothing is
        // tracked.
        UserVintage item = this.fragment.getVintageForHolder(this.viewHolder);
        if (item == null) {
            return;
        }
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_LIST_BUTTON_PRESS, "List", this.fragment.title, "Button", "Open wine");
        MyWinesAdapter f = this.fragment;
        ImageView wineImage = this.viewHolder.wineImage;
        TrackingSource trackingSource = f.wineListType;
        // Vintages with a vintage id go through the request; those without one, known only through
        // a label scan, open the label scan screen with the scan and the row image.
        if (item.getVintage_id() != null) {
            AddToCartRequest request = new AddToCartRequest(f.activity);
            request.setVintage(item);
            request.imageView = wineImage;
            request.trackingSource = trackingSource;
            // The row image and tracking source are set before execute so the request runs with
            // them.
            request.execute();
        } else {
            ActivityLauncher.openLabelScan(
                    f.activity,
                    item.getLabelScan(),
                    item,
                    wineImage,
                    null);
        }
    }
}
