/*
 * Shows one randomly chosen computational top list for the user's country and state. The card has
 * an image, a title, a subtitle and a horizontal list of the list's wines that have a price. The
 * band owns a single VintageListAdapter2 created in the constructor. onLoadError fills that
 * adapter and sets topList, and createViewHolder attaches the same adapter and reads topList for
 * its texts, so the load must have run first for the title to appear. onBindViewHolder only loads
 * the image and logs the shown event.
 */
package app.market.bands;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.TopListBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.ui.adapters.VintageListAdapter2;
import app.analytics.event.Analytics;
import app.binder.EnumBinderAdapter;
import app.reviews.ReviewCache;
import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.images.ImageLoader;
import app.images.ImageRequest;
import app.market.BaseBandAdapter;
import app.misc.PriceAvailabilityHelper;
import app.misc.TopListRepository;
import app.misc.TrackingSource;
import app.misc.VintageHelper;
import retrofit2.Response;
import app.market.section.MarketSettingsHelper;
import app.tasks.LoadCallback;
import app.analytics.AnalyticsSource;

public final class TopBand extends BaseBandAdapter {
    public final VintageListAdapter2 bandAdapter;
    /**
     * Starts at DEFAULT_INDEX; no other method here reads or writes it.
     */
    public int selectedIndex = DEFAULT_INDEX;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set by onLoadError and read by createViewHolder; it stays null until a load succeeds.
     */
    public TopList topList;

    public TopBand(EnumBinderAdapter bandsAdapter, FragmentActivity activity) {
        super(bandsAdapter);

        // The adapter is created once and shared by every holder of this band.
        bandAdapter = new VintageListAdapter2(activity, Analytics.AnalyticsEvent.MARKET_ACTION_BAND, TrackingSource.MARKET_TOP_BAND, activity.getSupportFragmentManager(), AnalyticsSource.TOP_BAND);
        bandAdapter.title = "Top band";
        // Read once at construction, so a later change to the setting does not reach this adapter.
        bandAdapter.hideAddToCart = MarketSettingsHelper.hasDealsWithoutVc();
    }

    @Override
    public final synchronized void onLoadError(LoadCallback callback) throws IOException {
        // The country defaults to an empty string and the state to null when they are not stored.
        String localeCode = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
        String state = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null);
        // The call runs synchronously, and an IOException from execute leaves through the method's
        // throws clause.
        Response<List<TopListBackend>> apiResponse = AccountSession.getInstance().getRestInterface().getTopLists(CoreApplication.getCurrentUserId(), "computational", localeCode, state, true).execute();
        if (apiResponse.isSuccessful()) {
            final List<TopListBackend> topLists = apiResponse.body();
            if(topLists != null && !topLists.isEmpty()) {
                // Pick a random top list.
                final TopListBackend backend = topLists.get(new Random().nextInt(topLists.size()));
                this.topList = TopListRepository.saveTopList(backend);
                // The 50 is only the starting capacity; the list grows to fit any number of items.
                final List<Long> vintageIds = new ArrayList<>(50);

                // All vintages are saved in one transaction. If a save throws,
                // setTransactionSuccessful is skipped and endTransaction closes the transaction
                // without marking it successful.
                AppDatabaseHelper.beginNonExclusiveTransaction();
                try {
                    for (TopListItem item : backend.items) {
                        VintageHelper.saveVintage(item.getVintage(), false);
                        vintageIds.add(item.getVintage().getId());
                    }
                    AppDatabaseHelper.setTransactionSuccessful();
                }
                finally {
                    AppDatabaseHelper.endTransaction();
                }

                // A null response leaves vintages empty, so the band ends in callback.onError.
                final PriceAvailabilityResponse priceAvailabilities = PriceAvailabilityHelper.fetchPriceAvailabilities(vintageIds);
                final List<Vintage> vintages = new ArrayList<>();

                if (priceAvailabilities != null) {
                    final Map<Long, PriceAvailabilityBackend> availabilityMap = priceAvailabilities.vintages;
                    // Vintages are added in the map's iteration order, so the shown order follows
                    // the map and not the top list's item order.
                    for (Map.Entry<Long, PriceAvailabilityBackend> entry : availabilityMap.entrySet()) {
                        if (entry.getValue() != null) {

                            // Only entries with a price above zero are kept.
                            if (PriceAvailabilityHelper.getBackendPriceAmount(entry.getValue()) > 0.f) {

                                long vintageId = entry.getValue().vintage.id;
                                // The check limits the result to vintages of this top list;
                                // contains scans the whole id list each time.
                                if (vintageIds.contains(vintageId)) {
                                    // Only add vintages with prices
                                    Vintage vintage = AppDatabaseHelper.getVintageDao2().load(vintageId);
                                    if (vintage != null) {
                                        vintages.add(vintage);
                                    }
                                }
                            }
                        }

                    }
                }

                // Fewer than two priced vintages, for example a single one, ends in
                // callback.onError.
                if (vintages.size() > 1) {
                    bandAdapter.ready = true;
                    ReviewCache.cacheVintages(vintages);
                    bandAdapter.setVintages(vintages);
                    // The item delivered is the TopList, which is used for the image and logging;
                    // the wines reach the view through the shared bandAdapter.
                    callback.deliverResult(topList);
                    return;
                }
            }
        }

        callback.onError();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int configuredIndex) {
        final TopBandHolder h = (TopBandHolder) holder;

        final TopList topList = (TopList) getItem(configuredIndex);

        if (topList.getWineImage() != null) {
            // The URI from VintageHelper is preferred, and the image's raw location is used only
            // when the URI is null or empty.
            final Uri imageLocation = VintageHelper.getImageUri(topList.getWineImage());
            String url = null;
            if (imageLocation != null && !TextUtils.isEmpty(imageLocation.toString())) {
                url = imageLocation.toString();
            }
            else if (!TextUtils.isEmpty(topList.getWineImage().getLocation())) {
                url = topList.getWineImage().getLocation();
            }

            // When neither source yields a URL, no image request is made.
            if(url != null) {
                final ImageRequest request = ImageLoader.getInstance().load(url);
                request.fit();
                request.centerCrop();
                request.into(h.imageView, null);
            }
        }

        // The extra pairs add the list name and a fixed layout label to the shown-band event.
        logBandShown(getSavedPosition(), "Name", topList.getName(), "Layout", "Perfect Bottles");
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(final ViewGroup parent) {
        final TopBandHolder h = new TopBandHolder(inflateCard(R.layout.market_top_band, parent));

        // Restores the saved selection on the shared adapter before it is attached.
        bandAdapter.selectedPosition = getSavedPosition();
        h.winesView.setAdapter(bandAdapter);
        h.winesView.addOnScrollListener(new TopBandScrollListener(this, h));
        // Without a loaded top list, the title and subtitle are left empty.
        h.titleView.setText(topList != null ? topList.getName() : "");
        h.subtitleView.setText(topList != null && topList.getShort_description() != null && !TextUtils.isEmpty(topList.getShort_description()) ? topList.getShort_description() : "");
        // Nested scrolling is turned off for the inner list, and a fixed size is declared for it.
        h.winesView.setNestedScrollingEnabled(false);
        h.winesView.setHasFixedSize(true);

        return h;
    }

    @Override
    public final String getTrackingName() {
        return "Top band";
    }

    @Override
    public final AnalyticsSource getBandType() {
        return AnalyticsSource.TOP_BAND;
    }

    public static final class TopBandHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView subtitleView;
        public TextView titleView;
        public RecyclerView winesView;

        public TopBandHolder(View view) {
            super(view);

            this.titleView = (TextView) view.findViewById(R.id.title);
            this.subtitleView = (TextView) view.findViewById(R.id.subtitle);
            this.winesView = (RecyclerView) view.findViewById(R.id.wines);
            this.imageView = (ImageView) view.findViewById(R.id.image);
        }
    }
}
