/*
 * Observer with two kinds on the vintage screen. Kind 0 takes a VintageListHolder of a winery's
 * vintages and, when the holder's winery id equals the activity's and the first vintage's winery
 * matches the current vintage's winery, replaces the winery section's items and shows that
 * section. Any other kind takes a PriceAvailability and, when it has a median, shows the price
 * view and source, binds the price, and sets the label and click listener by price type.
 */
package app.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import com.soltator.activities.ActivityScrollHelper;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;

import java.util.List;

import app.checkout.state.VintageListHolder;
import app.solbenor.WineryWinesSection;
import crash.CrashReporter;
import soltator.web.app.R;

public final class WineryObservedDataHandler implements Observer {
    public final int kind;
    public final ActivityScrollHelper activity;

    @Override
    public final void onChanged(final Object o) {
        switch (this.kind) {
            case 0:
                {
                    final ActivityScrollHelper activity = this.activity;
                    final VintageListHolder holder = (VintageListHolder) o;
                    // Logged before any check, so every delivery leaves a breadcrumb even if it is
                    // discarded.
                    CrashReporter.getInstance().log("WineryBestRatedWinesLoadedEvent");
                    final Long wineryId = holder.wineryId;
                    // A null holder id or an id for another winery is ignored; the comparison
                    // unboxes to long.
                    if (wineryId != null && wineryId.longValue() == activity.wineryId) {
                        final List<Vintage> vintages = holder.vintages;
                        if (vintages != null && !vintages.isEmpty()) {
                            final Wine local_wine = activity.vintage != null ? activity.vintage.getLocal_wine() : null;
                            // Only show the list when it belongs to this vintage's winery
                            if (activity.vintage != null && local_wine != null && local_wine.getLocal_winery() != null
                                    && local_wine.getLocal_winery().getId() != null && vintages.get(0).getLocal_wine() != null
                                    && vintages.get(0).getLocal_wine().getWinery_id() != null && vintages.get(0).getLocal_wine()
                                    .getWinery_id().equals(activity.vintage.getLocal_wine().getLocal_winery().getId())) {
                                final WineryWinesSection section = activity.winerySection;
                                final List<Vintage> items = section.winesAdapter.items;
                                // Clearing before addItems makes the section show only the new
                                // list rather than append to it; a null list skips the clearing.
                                if (items != null) {
                                    items.clear();
                                }
                                section.winesAdapter.addItems(vintages);
                                activity.showSection(activity.winerySection);
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    final ActivityScrollHelper activity = this.activity;
                    final PriceAvailability availability = (PriceAvailability) o;
                    // With no median nothing changes, so the price views keep whatever visibility
                    // and listeners they had.
                    if (availability.getMedian() != null) {
                        activity.priceBinding.priceView.setVisibility(View.VISIBLE);
                        // 0 is View.VISIBLE, the same value used on the line above.
                        activity.priceBinding.priceSource.setVisibility(0);
                        activity.priceBinding.priceView.setPrice(availability);
                        // User prices get the Soltator source label in ruby and a user-price click
                        // target; market prices get only a click target; other types get neither.
                        if (PriceAvailabilityType.user.equals(availability.getMedian().getType())) {
                            // Only this branch changes the source text and color; for market
                            // prices the source view is shown with whatever text it already had.
                            activity.priceBinding.priceSource.setText(R.string.based_on_prices_from_soltator);
                            activity.priceBinding.priceSource.setTextColor(activity.getResources().getColor(R.color.ruby_bold, activity.getTheme()));
                            activity.priceBinding.priceView.setOnClickListener(new ExplainPricePopupClickListener(activity));
                        } else if (PriceAvailabilityType.market.equals(availability.getMedian().getType())) {
                            // Listeners are replaced on each delivery and never cleared, so a
                            // later price of another type keeps the previous listener.
                            activity.priceBinding.priceView.setOnClickListener(new ExplainMarketPriceClick(activity));
                        }
                    }
                    return;
                }
        }
    }

    public WineryObservedDataHandler(final ActivityScrollHelper activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
