/*
 * Screen listing every food from the local database with a search box. It is used either to pick
 * several foods as a filter or, in single selection mode, to go straight to explore results for
 * one food. onCreate loads the foods ordered by id, restores earlier selections from the intent,
 * and binds a FoodAdapter over filteredFoods with an inline listener that answers selection
 * queries and handles clicks. Typing refilters filteredFoods in place and refreshes the adapter,
 * and the done action returns selectedFoodIds to the caller.
 */
package com.soltator.garvodex.activities;

import app.filter.FoodAdapter;

import app.analytics.event.Analytics;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.FoodDao;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.views.ViewUtils;
import com.soltator.garvodex.R;

import app.misc.ExploreFilterIntentBuilder;

import app.database.AppDatabaseHelper;

import app.explore.FilterType2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;

import app.explore.ExplorerPrefs;

import garvodex.adapters.FoodFilterAdapter;


public class FilterSelectFoodPairingActivity extends BaseActivity {
    public FoodAdapter foodAdapter;
    public List<Food> foods;
    public RecyclerView recyclerView;
    /**
     * Read from BUNDLE_KEY_SINGLE_SELECTION, defaulting to false; when true, a click launches
     * explore results instead of toggling.
     */
    public boolean singleSelection;
    /**
     * Ids of the checked foods, seeded from selected_food_ids and returned on done.
     */
    public ArrayList<Long> selectedFoodIds = new ArrayList<>();
    public ArrayList<Food> filteredFoods = new ArrayList<>();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.filter_select_vintage_activity);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }
        ViewUtils.setActionBarTypeface(this);
        this.singleSelection = getIntent().getBooleanExtra("BUNDLE_KEY_SINGLE_SELECTION", false);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.recyclerView.setNestedScrollingEnabled(false);
        // When the query yields null, no adapter is created and the earlier selection is not read.
        QueryBuilder<Food> queryBuilder = AppDatabaseHelper.getFoodDao().queryBuilder();
        queryBuilder.orderCustom(FoodDao.Properties.Id, "ASC");
        this.foods = queryBuilder.list();
        List<Food> list = this.foods;
        if (list != null) {
            if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("selected_food_ids")) {
                this.selectedFoodIds = (ArrayList) getIntent().getSerializableExtra("selected_food_ids");
            }
            // Fills filteredFoods with all foods before the adapter is built on that same list.
            filterFoods(null);
            this.foodAdapter = new FoodAdapter(this.filteredFoods, new FoodFilterAdapter.FoodFilterListener() {
                @Override
                public final boolean isFoodSelected(Food food) {
                    return FilterSelectFoodPairingActivity.this.selectedFoodIds.contains(food.getId());
                }

                @Override
                public final void onFoodClicked(Food food) {
                    // In single selection mode a click opens the explore results for this food right away
                    if (FilterSelectFoodPairingActivity.this.singleSelection) {
                        ArrayList<Long> arrayList = new ArrayList<>(1);
                        arrayList.add(food.getId());
                        // The price bounds come from the stored price range's defaults. With no
                        // stored range both stay null, and the builder gets null bounds.
                        PriceRange priceRange = ExplorerPrefs.getPriceRange(false);
                        Float priceMax = null;
                        Float priceMin = priceRange != null ? Float.valueOf((float) priceRange.defaults.minimum) : null;
                        if (priceRange != null) {
                            priceMax = Float.valueOf((float) priceRange.defaults.maximum);
                        }
                        // Tracked as the explore find-wines event with the source label and the
                        // single food id.
                        Serializable[] trackingValues = {"Food pairing", arrayList.get(0)};
                        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.EXPLORE_BUTTON_FIND_WINES, trackingValues);
                        // The builder gets the one-element id list, both price bounds and FOOD as
                        // main filter before launchResults is called.
                        ExploreFilterIntentBuilder exploreFilterIntentBuilder = new ExploreFilterIntentBuilder(FilterSelectFoodPairingActivity.this);
                        exploreFilterIntentBuilder.foodIds = arrayList;
                        exploreFilterIntentBuilder.priceMin = priceMin;
                        exploreFilterIntentBuilder.priceMax = priceMax;
                        exploreFilterIntentBuilder.mainFilter = FilterType2.FOOD;
                        exploreFilterIntentBuilder.launchResults();
                    } else if (FilterSelectFoodPairingActivity.this.selectedFoodIds.contains(food.getId())) {
                        FilterSelectFoodPairingActivity.this.selectedFoodIds.remove(food.getId());
                    } else {
                        FilterSelectFoodPairingActivity.this.selectedFoodIds.add(food.getId());
                    }
                }
            });
            this.recyclerView.setAdapter(this.foodAdapter);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter_search_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setQueryHint(getString(R.string.food_pairing));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public final boolean onQueryTextSubmit(String str) {
                return false;
            }

            @Override
            public final boolean onQueryTextChange(String str) {
                FilterSelectFoodPairingActivity.this.filterFoods(str);
                FilterSelectFoodPairingActivity filterSelectFoodPairingActivity = FilterSelectFoodPairingActivity.this;
                // filterFoods refills the same list instance, so this assignment keeps the adapter
                // on it before notifying.
                filterSelectFoodPairingActivity.foodAdapter.foods = filterSelectFoodPairingActivity.filteredFoods;
                filterSelectFoodPairingActivity.foodAdapter.notifyDataSetChanged();
                return false;
            }
        });
        return true;
    }

    /**
     * Null or empty text keeps every food; otherwise the match is a case-insensitive
     * English-locale substring test. For example, "BEEF" keeps a food named "Roast beef".
     */
    public final void filterFoods(String str) {
        this.filteredFoods.clear();
        List<Food> list = this.foods;
        if (list != null) {
            for (Food food : list) {
                if (str == null || str.isEmpty() || food.getName().toLowerCase(Locale.ENGLISH).contains(str.toLowerCase(Locale.ENGLISH))) {
                    this.filteredFoods.add(food);
                }
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (android.R.id.home == menuItem.getItemId()) {
            supportFinishAfterTransition();
            return true;
        } else if (R.id.action_done == menuItem.getItemId()) {
            Intent intent = new Intent();
            intent.putExtra("selected_food_ids", this.selectedFoodIds);
            setResult(-1, intent);
            supportFinishAfterTransition();
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }
}
