/*
 * Filter screen that, when the find-wines button is tapped, copies the collected filters plus a
 * merchant id into an ExploreFilterIntentBuilder, opens the results and closes itself. The current
 * search is read from and saved to ExplorerPrefs, and clearing filters does nothing here.
 */
package com.soltator.garvodex.activities;

import android.os.Bundle;
import android.view.View;

import app.misc.ExploreFilterIntentBuilder;

import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.garvodex.R;

import app.explore.ExplorerPrefs;

public class StorefrontMoreFiltersActivity extends MoreFiltersActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once from the launching intent; 0 when the extra is absent, and the same value is
        // used on every tap.
        final long merchantId = getIntent().getLongExtra("merchant_id", 0);

        findViewById(R.id.find_wines).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // collectFilters runs before any filters getter is read, so the builder gets the
                // selections on screen at tap time.
                collectFilters();
                ExploreFilterIntentBuilder builder = new ExploreFilterIntentBuilder(StorefrontMoreFiltersActivity.this);
                builder.styleIds = filters.getWine_style_ids();
                builder.wineTypes = filters.getWine_types();
                builder.countries = filters.getCountry_codes();
                builder.grapeIds = filters.getGrape_ids();
                builder.foodIds = filters.getFood_pairing_ids();
                builder.regionIds = filters.getRegion_ids();
                builder.bottleSizeIds = filters.getBottle_size_ids();
                builder.minRating = filters.getAverage_rating();
                builder.wineYears = filters.getWine_years();
                builder.wsa = filters.getWsa();
                builder.wsaYear = filters.getWsa_year();
                builder.naturalWine = filters.getNatural();
                builder.priceMin = filters.getPrice_range_minimum();
                builder.priceMax = filters.getPrice_range_maximum();
                builder.merchantId = merchantId;
                builder.launchResults();

                // The screen finishes after the results are launched, so going back from the
                // results does not return here.
                supportFinishAfterTransition();
            }
        });
    }

    @Override
    public final GarvoDexSearch getCurrentSearch() {
        return ExplorerPrefs.getSearch();
    }

    @Override
    public final void clearFilters() {
        // No need to actually reset anything.
    }

    @Override
    public final void saveSearch(GarvoDexSearch search) {
        ExplorerPrefs.save(search);
    }
}
