/*
 * Shows engagement card SIXTEEN for one vintage. The screen has a sentence on the vintage's style,
 * or its type and region, with its average rating, a horizontal list of similar vintages, and a
 * button that opens explore results filtered like that vintage. onCreate reads the vintage id and
 * the similar ids from the intent, and closes at once for a missing or zero id. Otherwise it loads
 * the data from the local database and sets the text. The button builds filters from the wine,
 * region, rating and a price band around the median, launches them and closes. The seen flag is
 * written in onDestroy, so it is set however the screen ends.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.views.databinding.ActivityEngagementGarvoDexBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.analytics.event.Analytics;
import app.misc.ExploreFilterIntentBuilder;
import app.misc.TrackingSource;
import app.database.AppDatabaseHelper;
import engagement.EngagementCard;
import app.ui.holders.WineTypeFormatter;
import app.ui.adapters.VintageListAdapter2;

import soltator.web.app.R;

public class EngagementExplorerActivity extends EngagementBaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public ActivityEngagementGarvoDexBinding binding;

    public long vintageId;
    public Vintage vintage;
    public Long styleId;
    public WineStyle wineStyle;
    /**
     * Empty by default, so the loading loop runs zero times when the intent has no similar ids.
     */
    public List<Long> similarWineIds = Collections.emptyList();
    public ArrayList<Vintage> similarVintages;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEngagementGarvoDexBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.getRoot(), binding.toolbar);
        // Fixed card id: this screen always uses card SIXTEEN for tracking and for the seen flag.
        cardId = EngagementCard.SIXTEEN.info.id;

        if (getIntent().hasExtra("vintage")) {
            vintageId = getIntent().getLongExtra("vintage", DEFAULT_VALUE);
        }

        if (getIntent().hasExtra("similar_wines")) {
            similarWineIds = (ArrayList<Long>) getIntent().getSerializableExtra("similar_wines");
        }

        // A missing extra and an explicit 0 both leave vintageId at 0 and close the screen.
        // Finishing still reaches onDestroy, which sets the seen flag.
        if (vintageId == 0L) {
            Log.w("EngagementExplorerActivity", "No valid vintage id!");
            EngagementExplorerActivity.this.supportFinishAfterTransition();
            return;
        }

        vintage = AppDatabaseHelper.getVintageDao().load(vintageId);

        similarVintages = new ArrayList<>();

        // Each id is passed to the vintage DAO's load and added in the given order, which is the
        // order the adapter shows.
        for (Long wineId : similarWineIds) {
            final Vintage vintage = AppDatabaseHelper.getVintageDao().load(wineId);

            similarVintages.add(vintage);
        }

        analytics.track(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_SCREEN_SHOW,
                "Card id", cardId);

        binding.similarWines.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.similarWines.setAdapter(new SimilarWinesAdapter(similarVintages));

        Region region = vintage.getLocal_wine().getLocal_region();
        // styleId is never set before this point, so it always comes from the wine; the style is
        // then loaded only when that id exists.
        if (styleId == null)
            styleId = vintage.getLocal_wine().getStyle_id();

        if (styleId != null && wineStyle == null)
            wineStyle = AppDatabaseHelper.getWineStyleDao().load(styleId);

        // With a style, the text names the style and the average rating. Without one, it names the
        // type and the region, using an empty region name when the wine has no region.
        if (wineStyle != null) {
            binding.text.setText(getString(R.string.popular_x_wines_with_an_average_rating_above_x_and_similary_priced, wineStyle.getName(), vintage.getLocal_statistics().getRatings_average()));
        } else {
            final String regionName = region != null ? region.getName() : "";

            binding.text.setText(getString(R.string.popular_x_wines_from_x_with_an_average_rating_above_x_and_similary_priced,
                    WineTypeFormatter.getTypeName(vintage.getLocal_wine().getType_id(), this), regionName, vintage.getLocal_statistics().getRatings_average()));

        }

        binding.button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The main button reports Action Button ID 1, while position changes in the
                // similar list report 0.
                analytics.track(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_ACTION,
                        "Card id", cardId, "Action Button ID", 1);

                final Wine wine = vintage.getLocal_wine();

                final PriceAvailability priceAvailability = vintage.getPriceAvailability();
                Float priceMin = null;
                Float priceMax = null;
                if (priceAvailability != null) {
                    if (priceAvailability.getMedian() != null) {
                        // The price band is the median plus or minus 10 percent, rounded to cents.
                        // For example, a median of 24.99 gives 22.491 and 27.489, stored as 22.49
                        // and 27.49. Without a median, both limits stay null.
                        final double priceVariation = 0.1d;
                        final double rawMedianPrice = priceAvailability.getMedian().getAmount();
                        priceMin = (float) (rawMedianPrice - rawMedianPrice * priceVariation);
                        priceMin = Math.round(priceMin * 100f) / 100f;

                        priceMax = (float) (rawMedianPrice + rawMedianPrice * priceVariation);
                        priceMax = Math.round(priceMax * 100f) / 100f;
                    }
                }

                ArrayList<Long> styles = null;
                if (wine.getStyle_id() != null) {
                    styles = new ArrayList<>(1);
                    styles.add(wine.getStyle_id());
                }

                ArrayList<Long> regions = null;
                // The region filter is added only when onCreate found a region; it holds the id of
                // the wine's local region.
                if (region != null) {
                    regions = new ArrayList<>(1);
                    regions.add(wine.getLocal_region().getId());
                }

                ArrayList<WineType> typeList = null;
                if (wine.getType_id() != null) {
                    typeList = new ArrayList<>();
                    typeList.add(wine.getType_id());
                }

                final ExploreFilterIntentBuilder filterBuilder = new ExploreFilterIntentBuilder(EngagementExplorerActivity.this);
                filterBuilder.styleIds = styles;
                filterBuilder.wineTypes = typeList;
                filterBuilder.regionIds = regions;
                // The filters ask for wines rated at least this vintage's average, and exclude
                // this wine itself from the results.
                filterBuilder.minRating = vintage.getLocal_statistics().getRatings_average();
                filterBuilder.priceMin = priceMin;
                filterBuilder.priceMax = priceMax;
                filterBuilder.excludedWineId = vintage.getWine_id();
                filterBuilder.launchResults();

                EngagementExplorerActivity.this.supportFinishAfterTransition();
            }
        });
    }

    @Override
    public final void onDestroy() {
        // Written on destroy rather than on create, and before super.onDestroy, so the flag also
        // covers the early close for a missing vintage id.
        preferences
                .edit()
                .putBoolean("EngagementCard-" + cardId + CoreApplication.getCurrentUserId(), true)
                .apply();
        super.onDestroy();
    }

    /**
     * Reuses VintageListAdapter2 with the similar wines tracking source and the loaded vintages.
     */
    public final class SimilarWinesAdapter extends VintageListAdapter2 {

        public SimilarWinesAdapter(List<Vintage> vintageList) {
            super(EngagementExplorerActivity.this, null, TrackingSource.SIMILAR_WINES_ENGAGEMENT_CARD, false, null, null, null, vintageList, true, null);
        }

        @Override
        public final void onPositionChanged(int position) {
            // Each position change reports Action Button ID 0 for this card.
            analytics.track(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_ACTION,
                    "Card id", cardId, "Action Button ID", 0);

        }
    }


}
