/*
 * Collects Explore filter values in public mutable fields and turns them into an explicit Intent
 * for ExploreResultsActivity, which launchResults starts from the stored context. Callers set only
 * the fields they need. launchResults skips nulls, empty lists and false booleans, so the results
 * screen receives only the filters actually chosen. The builder can be reused, since launchResults
 * reads the fields without clearing them.
 */
package app.misc;

import android.content.Context;
import android.content.Intent;

import app.explore.FilterType2;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;

import java.util.ArrayList;
import java.util.Currency;

public final class ExploreFilterIntentBuilder {

    public Context context;
    public ArrayList<Long> styleIds;
    public ArrayList<WineType> wineTypes;
    public ArrayList<String> countries;
    public ArrayList<Long> grapeIds;
    public ArrayList<Long> foodIds;
    public ArrayList<Long> regionIds;
    public ArrayList<Long> bottleSizeIds;
    public Float minRating;
    public ArrayList<Integer> wineYears;
    public Boolean wsa;
    public Integer wsaYear;
    public Boolean naturalWine;
    public Float priceMin;
    public Float priceMax;
    public Long excludedWineId;
    public Long merchantId;
    public Long facetMerchantIds;
    public Integer flags;
    public Currency currency;
    public boolean openSpecialFilter;
    public GarvoDexSearch weSearch;
    public FilterType2 mainFilter;

    public ExploreFilterIntentBuilder(Context context) {
        this.context = context;
    }


    public final void launchResults() {
        Intent intent = new android.content.Intent();
        // The target is named by a class-name string inside this app's package, so a renamed
        // activity only shows up at runtime, as an ActivityNotFoundException from startActivity.
        intent.setClassName(context.getPackageName(), "com.soltator.activities.ExploreResultsActivity");
        // This default flag brings an existing results screen forward instead of stacking a new
        // one. It is discarded when flags is set further down.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        if (styleIds != null && !styleIds.isEmpty())
            intent.putExtra("styles", styleIds);
        if (wineTypes != null && !wineTypes.isEmpty())
            intent.putExtra("types", wineTypes);
        if (countries != null && !countries.isEmpty())
            intent.putExtra("countries", countries);
        if (grapeIds != null && !grapeIds.isEmpty())
            intent.putExtra("grapes", grapeIds);
        if (foodIds != null && !foodIds.isEmpty())
            intent.putExtra("foods", foodIds);
        if (regionIds != null && !regionIds.isEmpty())
            intent.putExtra("regions", regionIds);

        if (bottleSizeIds != null && !bottleSizeIds.isEmpty())
            intent.putExtra("bottle_size_ids", bottleSizeIds);

        if (minRating != null)
            intent.putExtra("min_rating", minRating);
        if (wineYears != null && !wineYears.isEmpty())
            intent.putExtra("wine_years", wineYears);
        // The two Boolean filters are sent only when TRUE. Both null and false leave the extra
        // out, so the receiver cannot tell them apart.
        if (Boolean.TRUE.equals(wsa))
            intent.putExtra("wsa", wsa);
        if (wsaYear != null)
            intent.putExtra("wsa_year", wsaYear);
        if (Boolean.TRUE.equals(naturalWine))
            intent.putExtra("natural", naturalWine);
        if (priceMin != null)
            intent.putExtra("price_min", priceMin);
        if (priceMax != null)
            intent.putExtra("price_max", priceMax);
        if (excludedWineId != null)
            intent.putExtra("excluded_wine_id", excludedWineId);
        if (merchantId != null)
            intent.putExtra("merchant_id", merchantId);
        if (facetMerchantIds != null)
            intent.putExtra("facet_merchant_ids", facetMerchantIds);
        if (mainFilter != null)
            intent.putExtra("main_filter", mainFilter);
        if (openSpecialFilter)
            intent.putExtra("ARG_OPEN_SPECIAL_FILTER", true);
        if (weSearch != null)
            intent.putExtra("we_search", weSearch);
        if (currency != null)
            intent.putExtra("recent_history_currency", currency);
        // setFlags replaces the flags rather than adding to them, so a non-null flags value drops
        // FLAG_ACTIVITY_REORDER_TO_FRONT unless the caller includes it. For example, flags set to
        // FLAG_ACTIVITY_NEW_TASK alone yields only that flag.
        if (flags != null)
            intent.setFlags(flags);
        context.startActivity(intent);
    }
}
