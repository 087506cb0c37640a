/*
 * Retrofit callback that turns a list of wines into a sectioned list for the change-wine screen. A
 * successful response is grouped by wine type, and the section matching the current wine's type is
 * moved to the front. Each section gets its own SearchWineAdapter under a header, and the result
 * is installed on the list view. Failures hide the progress view and show the offline screen, with
 * texts chosen by HTTP status, or the no-internet texts when no response came.
 */
package app.ui;

import android.net.Uri;

import com.soltator.CoreApplication;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.restmanager.jsonModels.SearchWines;
import com.soltator.restmanager.vivinomodels.WineBackend;

import app.ui.holders.WineTypeFormatter;
import app.ui.adapters.SearchWineAdapter;
import app.ui.adapters.SectionedListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

public final class WineListCallback implements Callback<List<WineBackend>> {
    public final WineListForChangeWine wineListActivity;

    @Override
    public final void onResponse(Call<List<WineBackend>> call, Response<List<WineBackend>> apiResponse) {
        // isSuccessful covers 2xx codes; any other status goes to the error block below.
        if (apiResponse.isSuccessful()) {
            List tmpWines = (List) apiResponse.body();
            // A successful response with a null body skips grouping but still runs the adapter and
            // visibility steps below, using whatever wineListAdapter the activity already holds.
            if (tmpWines != null) {
                // LinkedHashMap keeps types in the order each first appears. Types red, white,
                // red, rosé give sections red, white, rosé before the selected type is moved.
                Map tmpWineListMap = new LinkedHashMap();
                Iterator tmpSearchIterator = tmpWines.iterator();
                while (tmpSearchIterator.hasNext()) {
                    WineBackend wine = (WineBackend) tmpSearchIterator.next();
                    // Wines without a type id are skipped, because sections are keyed by type.
                    if (wine.getType_id() != null) {
                        SearchWines searchWine = new SearchWines();
                        searchWine.wine_id = wine.getId();
                        String str = "";
                        // A missing winery yields an empty winery name rather than null.
                        searchWine.winery_name = wine.winery != null ? wine.winery.getName() : str;
                        searchWine.wine_type = wine.getType_id();
                        searchWine.wine_name = wine.getName();
                        Uri labelUrl = null;
                        // The label stays null unless both the image and its variations exist;
                        // only the medium variation is used.
                        if (!(wine.image == null || wine.image.variations == null)) {
                            labelUrl = wine.image.variations.medium;
                        }
                        searchWine.wine_label = labelUrl;
                        // Each type's list is created together with its first wine, so every list
                        // in the map has at least one element.
                        if (!tmpWineListMap.containsKey(wine.getType_id())) {
                            tmpWineListMap.put(wine.getType_id(), new ArrayList());
                        }
                        ((List) tmpWineListMap.get(wine.getType_id())).add(searchWine);
                    }
                }
                // A fresh sectioned adapter replaces any earlier one on every successful non-null
                // response.
                this.wineListActivity.wineListAdapter = new SectionedListAdapter(this.wineListActivity);
                WineType selectedWineType = null;
                // The user vintage's local wine takes priority. The label scan's vintage is
                // consulted only when that chain has a null link. If neither gives a wine,
                // selectedWineType stays null.
                if (this.wineListActivity.userVintage == null || this.wineListActivity.userVintage.getLocal_vintage() == null || this.wineListActivity.userVintage.getLocal_vintage().getLocal_wine() == null) {
                    if (this.wineListActivity.labelScan != null) {
                        if (!(this.wineListActivity.labelScan.getVintage() == null || this.wineListActivity.labelScan.getVintage().getLocal_wine() == null)) {
                            selectedWineType = this.wineListActivity.labelScan.getVintage().getLocal_wine().getType_id();
                        }
                    }
                } else {
                    selectedWineType = this.wineListActivity.userVintage.getLocal_vintage().getLocal_wine().getType_id();
                }
                // Wines of the current wine's type are listed first
                for (Map.Entry entry : (Set<Map.Entry>) tmpWineListMap.entrySet()) {
                    // Keys are compared by reference. A match goes to the front of sectionEntries
                    // and the rest are appended, so with map order white, red and selected type
                    // red, the result is red, white.
                    if (entry.getKey() == selectedWineType) {
                        this.wineListActivity.sectionEntries.add(0, entry);
                    } else {
                        this.wineListActivity.sectionEntries.add(entry);
                    }
                }
                // wineAdapter is reassigned for each section, so after the loop it refers to the
                // last section's adapter.
                for (Map.Entry entry2 : (ArrayList<Map.Entry>) this.wineListActivity.sectionEntries) {
                    // The winery name comes from the section's first wine, which always exists by
                    // the rule above.
                    this.wineListActivity.wineAdapter = new SearchWineAdapter(this.wineListActivity, (List) entry2.getValue(), (WineType) entry2.getKey(), ((SearchWines) ((List) entry2.getValue()).get(0)).winery_name);
                    // The header formats from_same_winery_caps with the type's formatted name in
                    // upper case.
                    this.wineListActivity.wineListAdapter.addSection(String.format(this.wineListActivity.getString(R.string.from_same_winery_caps), WineTypeFormatter.format((WineType) entry2.getKey(), CoreApplication.instance).toUpperCase()), this.wineListActivity.wineAdapter);
                }
            }
            this.wineListActivity.wineListView.setAdapter(this.wineListActivity.wineListAdapter);
            // 8 is View.GONE, so the offline screen and progress view take no space once the list
            // is shown.
            this.wineListActivity.offlineScreen.setVisibility(8);
            this.wineListActivity.loadingProgress.setVisibility(8);
            return;
        }
        this.wineListActivity.loadingProgress.setVisibility(8);
        // 0 is View.VISIBLE.
        this.wineListActivity.offlineScreen.setVisibility(0);
        // 500 and 503 show the connectivity title and description. Every other non-2xx status, for
        // example 404, shows the no-internet texts.
        switch (apiResponse.raw().code()) {
            case 500:
            case 503:
                this.wineListActivity.errorMessage.setText(this.wineListActivity.getString(R.string.networkconnectivity_title));
                this.wineListActivity.tryAgainText.setText(this.wineListActivity.getString(R.string.networkconnectivity_desc));
                return;
            default:
                this.wineListActivity.errorMessage.setText(this.wineListActivity.getString(R.string.no_internet_connection));
                this.wineListActivity.tryAgainText.setText(this.wineListActivity.getString(R.string.try_again_when_you_are_online));
                return;
        }
    }

    @Override
    public final void onFailure(Call<List<WineBackend>> call, Throwable throwable) {
        // Retrofit calls this when no HTTP response was obtained or it could not be processed. It
        // shows the same texts as the default status case.
        this.wineListActivity.loadingProgress.setVisibility(8);
        this.wineListActivity.offlineScreen.setVisibility(0);
        this.wineListActivity.errorMessage.setText(this.wineListActivity.getString(R.string.no_internet_connection));
        this.wineListActivity.tryAgainText.setText(this.wineListActivity.getString(R.string.try_again_when_you_are_online));
    }

    /**
     * Holds the activity so both callbacks write straight into its views and fields.
     */
    public WineListCallback(WineListForChangeWine wineListForChangeWine) {
        this.wineListActivity = wineListForChangeWine;
    }
}
