/*
 * Handles a debounced tap on a vintage row of the owning adapter. It looks up the vintage at the
 * holder's current position, then either tracks a band analytics event or reports the position to
 * the owner. It also works out a discounted flag and starts an AddToCartRequest for that vintage
 * with request code 1008. After that it applies the WINE_TAPPED smart-order action and posts the
 * owner's selected position on the default EventBus. A view-type interaction is recorded whenever
 * the owner has an analytics source, even if no vintage was found.
 */
package app.ui.adapters;

import android.view.View;

import java.util.Locale;

import app.analytics.event.Analytics;
import app.checkout.state.IntValueHolder2;
import app.misc.AddToCartRequest;
import app.misc.SmartOrderManager;
import app.misc.TrackingSource;
import app.misc.ViewTypeInteractionRecorder;
import app.ui.WineRowHolder;

import com.soltator.DebouncedOnClickListener;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import org.greenrobot.eventbus.EventBus;

public final class VintageClickListener extends DebouncedOnClickListener {

    public final VintageListAdapter2 owner;
    public final WineRowHolder viewHolder;

    public VintageClickListener(final VintageListAdapter2 vintageListAdapter2, final WineRowHolder wineRowHolder) {
        owner = vintageListAdapter2;
        viewHolder = wineRowHolder;
    }

    @Override
    public void onSingleClick(final View v) {
        // The position is read at click time, so moves made after binding are reflected; a null
        // vintage skips straight to the interaction record.
        Vintage vintage = owner.getVintage(viewHolder.getAdapterPosition());
        if (vintage != null) {
            if (owner.band != null) {
                // The action reads "Open wine" only for the profile band action, and "Open
                // vintage" otherwise.
                Analytics.getInstance().trackEvent(
                    owner.band,
                    owner.extras,
                    "Band type",
                    owner.bandType,
                    "Action",
                    "Open " + (Analytics.AnalyticsEvent.PROFILE_BAND_ACTION == owner.band ? "wine" : "vintage"),
                    "Position in band",
                    viewHolder.getAdapterPosition(),
                    "Layout",
                    "Perfect Bottles"
                );
            } else {
                // Reached only when the owner has no band.
                owner.onPositionChanged(viewHolder.getAdapterPosition());
            }
            boolean isDiscounted = false;

            // Since && binds tighter than ||, this holds when listConfig is non-null and its
            // lowercased name contains "market", or when listConfig equals PROFILE.
            if (
                    owner.listConfig != null && owner.listConfig.name().toLowerCase(Locale.ROOT).contains("market") ||
                    TrackingSource.PROFILE.equals(owner.listConfig)) {
                // try to guess if it is discounted
                final PriceAvailability priceAvailability = vintage.getPriceAvailability();
                if (priceAvailability != null) {
                    // Within a non-null PriceAvailability, either a market price with
                    // discounted_from above 0 or that exact band type marks the vintage
                    // discounted.
                    if (priceAvailability.getMarketPrice() != null &&
                        priceAvailability.getMarketPrice().getDiscounted_from() > 0 ||
                        "Found by Soltator price agent".equals(owner.bandType)){
                        isDiscounted = true;
                    }
                }
            }

            // The bottle image's tag must be a Boolean; only when it is true is the image passed
            // on as the shared element.
            final boolean hasTag = (Boolean) viewHolder.bottleImage.getTag();

            final AddToCartRequest addToCartRequest = new AddToCartRequest(owner.activity);
            addToCartRequest.setVintageId(vintage.getId());
            addToCartRequest.sharedElement = hasTag ? viewHolder.bottleImage : null;
            addToCartRequest.launchInfo = owner.launchInfo;
            addToCartRequest.discounted = isDiscounted;
            addToCartRequest.trackingSource = owner.listConfig;
            addToCartRequest.title = owner.title;
            addToCartRequest.requestCode = 1008;
            addToCartRequest.start();
            SmartOrderManager.SmartOrderAction.WINE_TAPPED.apply(owner.analyticsSource, owner.dataSource);
            EventBus.getDefault().post(new IntValueHolder2(owner.selectedPosition));
        }
        // Runs whether or not a vintage was found.
        if (owner.analyticsSource != null) {
            ViewTypeInteractionRecorder.recordViewTypeInteraction(owner.analyticsSource);
        }
    }
}
