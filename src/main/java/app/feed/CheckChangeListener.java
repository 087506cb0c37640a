/*
 * Turns a user's tap on a wishlist toggle into queued wishlist work, with the feed it serves
 * chosen by the type code fixed at construction. For type 0 it finds the user vintage behind a
 * user-rated feed row. On check it tracks the wishlisted event and enqueues an add; on uncheck it
 * enqueues removal of the record that the adapter's vintage-id lookup returns. For any other type
 * it maps an explore results row to its vintage, loads or creates that vintage's user record,
 * enqueues an add or a removal, and tracks the change with its source screen. Host and holder are
 * cast on every event, so they must match the type.
 */
package app.feed;

import android.util.Log;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ExploreResultsAdapter;
import holders.VintageViewHolder;
import app.analytics.event.Analytics;
import app.misc.UserVintageRepository;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.workers.AddToWishlistWorker;
import com.soltator.workers.RemoveFromWishlistWorker;

import java.util.Objects;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the branch: 0 treats host and holder as the user-rated feed adapter and its holder,
     * and any other value treats them as the explore results adapter and a vintage holder. A
     * mismatched pairing fails with ClassCastException at the first cast.
     */
    public final int type;
    public final Object host;
    public final RecyclerView.ViewHolder holder;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch(type) {
            case 0: {
                var globalFeedAdapter = ((UserRatedFeedAdapter)host);
                UserRatedFeedAdapter.UserRatedViewHolder viewHolder1 = ((UserRatedFeedAdapter.UserRatedViewHolder)holder);
                Objects.requireNonNull(globalFeedAdapter);
                // Only a press by the user acts, so setChecked calls made while a row is bound
                // change the toggle without enqueuing work or tracking events.
                if (compoundButton.isPressed()) {
                    UserVintage userVintage = globalFeedAdapter.findUserVintage(viewHolder1);
                    if (isChecked) {
                        Analytics.getInstance().track(Analytics.AnalyticsEvent.HOME_ACTIVATIONS_WISHLISTED);
                        if (userVintage != null) {
                            AddToWishlistWorker.enqueueWishlist(userVintage);
                        }
                    } else {
                        // Removal is keyed on the local id of the record that
                        // findUserVintageByVintageId returns for the rated vintage, not on the
                        // rated record itself. If either lookup yields null, nothing is enqueued
                        // and only a warning is logged.
                        UserVintage ownUserVintage = userVintage != null ? globalFeedAdapter.findUserVintageByVintageId(userVintage.getLocal_vintage().getId()) : null;
                        if (ownUserVintage != null) {
                            RemoveFromWishlistWorker.enqueueWishlistRemoval(ownUserVintage.getLocal_id());
                        } else {
                            Log.w("r", "ownUserVintage is null");
                        }
                    }
                }
                return;
            }
            default: {
                final ExploreResultsAdapter adapter = (ExploreResultsAdapter) host;
                final VintageViewHolder vH = (VintageViewHolder) holder;
                final int position = ExploreResultsAdapter.ZERO_INDEX;
                Objects.requireNonNull(adapter);
                if (compoundButton.isPressed()) {
                    // Adapter positions count the header rows, so the header count is subtracted
                    // to index the vintage list: with one header, the row at adapter position 3
                    // maps to vintage 2. A null vintage at that index skips everything, tracking
                    // included.
                    final int vintagePosition = vH.getAdapterPosition() - adapter.getHeaderCount();
                    final Vintage vintage = adapter.getVintageAt(vintagePosition);
                    if (vintage != null) {
                        UserVintage userVintage = UserVintageRepository.findByVintageId(vintage.getId());
                        if (userVintage == null) {
                            // A record is created when none exists for the vintage, so both the
                            // add and the removal below always have a user vintage and its local
                            // id.
                            userVintage = UserVintageRepository.createForVintage(vintage.getId());
                        }

                        // The direction is read from the holder's toggle rather than from the
                        // isChecked argument.
                        if (vH.wishlistToggle.isChecked()) {
                            AddToWishlistWorker.enqueueWishlist(userVintage);
                        } else {
                            RemoveFromWishlistWorker.enqueueWishlistRemoval(userVintage.getLocal_id());
                        }

                        // The event names the screen by whether the adapter carries a merchant id,
                        // and names the action by the toggle state after the change.
                        final String sourceScreen = adapter.merchantId != null ? "Merchant Storefront" : "Explore";
                        Analytics.getInstance().track(Analytics.AnalyticsEvent.EXPLORE_BUTTON_FIND_WINES, "Screen", sourceScreen, "Action", vH.wishlistToggle.isChecked() ? "Select" : "Unselect");
                    }
                }
            }
        }
    }

    public CheckChangeListener(final Object host, final RecyclerView.ViewHolder holder, final int type) {
        this.type = type;
        this.host = host;
        this.holder = holder;
    }
}
