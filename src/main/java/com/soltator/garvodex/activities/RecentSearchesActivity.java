/*
 * Shows up to 100 saved searches, newest first, in a list that is reloaded each time the screen
 * resumes. onCreate only sets up the action bar and finds the RecyclerView. onResume starts a
 * background task that loads explorer preferences, fills six id-to-name lookup maps on first use
 * and queries the search table. onPostExecute then creates the SearchHistoryAdapter or swaps its
 * list. The maps live in fields, so they are built once per activity instance, and any task still
 * running is cancelled before a new one starts or when the activity is destroyed.
 */
package com.soltator.garvodex.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearchDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.views.ViewUtils;
import com.soltator.garvodex.R;

import app.explore.ExplorerPrefs;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import app.database.AppDatabaseHelper;

import app.filter.SearchHistoryAdapter;
import app.filter.SearchHistoryAdapter.SearchHistoryListener;

public class RecentSearchesActivity extends BaseActivity implements SearchHistoryListener {
    public RecyclerView recyclerView;
    public SearchHistoryAdapter adapter;
    /**
     * Holds the most recently started load so onResume and onDestroy can cancel it.
     */
    public AsyncTask<Void, Void, List<GarvoDexSearch>> searchTask;
    /**
     * Lookup tables from row id to display name; each stays null until the first background load
     * fills it and is reused on later resumes.
     */
    public HashMap<Long, String> wineStyleNames;
    public HashMap<Long, String> regionNames;
    public HashMap<Long, String> foodNames;
    public HashMap<Long, String> grapeNames;
    public HashMap<String, String> countryNames;
    public HashMap<Long, String> volumeNames;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_history_activity);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }

        // Only the view is found here; its adapter is attached in onPostExecute, so the list stays
        // empty until the first load returns rows.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public final void onDestroy() {
        // cancel(true) interrupts the background work, and a cancelled AsyncTask skips
        // onPostExecute, so no results reach a destroyed activity.
        if (searchTask != null) {
            searchTask.cancel(true);
            searchTask = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onResume() {
        // A previous unfinished load is discarded so only the newest task can update the adapter.
        if (searchTask != null) {
            searchTask.cancel(true);
            searchTask = null;
        }
        searchTask = new AsyncTask<Void, Void, List<GarvoDexSearch>>() {
            @Override
            public final List<GarvoDexSearch> doInBackground(Void... params) {
                ExplorerPrefs.load();

                // Load our lookup names.
                if (wineStyleNames == null) {
                    // Because of the null check the table is read only once per activity; a null
                    // result from loadAll leaves an empty map that is not retried.
                    wineStyleNames = new HashMap<>();
                    List<WineStyle> wineStyles = AppDatabaseHelper.getWineStyleDao().loadAll();
                    if (wineStyles != null) {
                        for (WineStyle wineStyle : wineStyles) {
                            wineStyleNames.put(wineStyle.getId(), wineStyle.getName());
                        }
                    }
                }
                if (regionNames == null) {
                    regionNames = new HashMap<>();
                    List<Region> regions = AppDatabaseHelper.getRegionDao().loadAll();
                    if (regions != null) {
                        for (Region region : regions) {
                            regionNames.put(region.getId(), region.getName());
                        }
                    }
                }
                if (foodNames == null) {
                    foodNames = new HashMap<>();
                    List<Food> foods = AppDatabaseHelper.getFoodDao().loadAll();
                    if (foods != null) {
                        for (Food food : foods) {
                            foodNames.put(food.getId(), food.getName());
                        }
                    }
                }
                if (grapeNames == null) {
                    grapeNames = new HashMap<>();
                    List<Grape> grapes = AppDatabaseHelper.getGrapeDao().loadAll();
                    if (grapes != null) {
                        for (Grape grape : grapes) {
                            grapeNames.put(grape.getId(), grape.getName());
                        }
                    }
                }
                if (countryNames == null) {
                    countryNames = new HashMap<>();
                    List<Country> countries = AppDatabaseHelper.getCountryDao().loadAll();
                    if (countries != null) {
                        for (Country country : countries) {
                            // Countries are keyed by code string rather than numeric id; as with
                            // every map here, a duplicate key keeps the last row's name.
                            countryNames.put(country.getCode(), country.getName());
                        }
                    }
                }
                if (volumeNames == null) {
                    volumeNames = new HashMap<>();
                    List<Volume> volumes = AppDatabaseHelper.getVolumeDao().loadAll();
                    if (volumes != null) {
                        for (Volume volume : volumes) {
                            volumeNames.put(volume.getId(), volume.getName());
                        }
                    }
                }

                // Load our searches from database.
                QueryBuilder<GarvoDexSearch> qb = AppDatabaseHelper.getGarvoDexSearchDao().queryBuilder();
                // most recent first
                qb.orderDesc(GarvoDexSearchDao.Properties.Created_at);
                // Keeps only the 100 newest rows under the descending creation-time order set just
                // above.
                qb.limit(100);
                return qb.list();
            }

            @Override
            public final void onPostExecute(List<GarvoDexSearch> garvoDexSearches) {
                // A null or empty result leaves the current adapter and rows unchanged.
                if (garvoDexSearches != null && !garvoDexSearches.isEmpty()) {
                    if (adapter == null) {
                        // The activity is passed twice, as context and as the
                        // SearchHistoryListener the adapter reports to.
                        adapter = new SearchHistoryAdapter(garvoDexSearches, RecentSearchesActivity.this, RecentSearchesActivity.this);
                        recyclerView.setAdapter(adapter);
                    }
                    else {
                        // Later loads replace the list in place and redraw every row, keeping the
                        // same adapter instance.
                        adapter.searches = garvoDexSearches;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }.execute();
        super.onResume();
    }
}
