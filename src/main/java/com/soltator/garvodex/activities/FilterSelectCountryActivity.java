/*
 * Screen for choosing countries as a search filter, shown as two tabs: one lists the 40 countries
 * with the most wines and the other lists all countries. onCreate reads earlier selections from
 * the intent and queries the wine styles that match the selected regional styles and wine types,
 * collecting the countries that stay enabled. It then loads both country lists and builds the
 * pager. As the CountryAdapter listener, the activity supplies rows through getCountries,
 * isCountrySelected and isCountryDisabled, and receives taps in onCountryClicked, which toggles a
 * code in selectedCountryCodes. Search text rebuilds the two filtered lists in place, and a
 * ScrollToCategoryEvent opens a conflict dialog whose answer arrives in onConflictResolved.
 * finishWithResult returns the chosen codes and the accumulated blocking filters.
 */
package com.soltator.garvodex.activities;

import text.ColorBuilder;

import app.filter.CountryAdapter;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import animation.HideAnimatorListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.views.ViewUtils;
import com.soltator.garvodex.R;
import com.soltator.garvodex.fragments.CountryFragment;
import com.soltator.garvodex.fragments.FilterConflictDialogFragment;

import app.database.AppDatabaseHelper;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import events.ScrollToCategoryEvent;

import app.search.FilterType;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class FilterSelectCountryActivity extends BaseActivity implements CountryAdapter.CountryFilterListener, FilterConflictDialogFragment.ConflictResolutionListener {
    /**
     * Shared by the show and hide animations of the done button.
     */
    public static final FastOutSlowInInterpolator interpolator = new FastOutSlowInInterpolator();
    /**
     * Every country, ordered by name in the database query; filterCountries copies the matches
     * into filteredAllCountries.
     */
    public List<Country> allCountries;
    public CountryFragment allFragment;
    public CountryFragment popularFragment;
    public TabLayout tabLayout;
    /**
     * The 40 countries with the highest wines count, re-sorted alphabetically in onCreate.
     */
    public List<Country> topCountries;
    /**
     * Country values taken from the wine styles that match the incoming regional style and wine
     * type filters. When the set is non-empty, any country whose code is not in it is reported
     * disabled. When it is empty or null, nothing is disabled, and onConflictResolved sets it to
     * null.
     */
    public HashSet disabledCountryCodes = new HashSet();
    /**
     * Codes of the checked countries, seeded from the intent and returned by finishWithResult.
     */
    public ArrayList<String> selectedCountryCodes = new ArrayList<>();
    public ArrayList<Long> selectedRegionalStyleIds = new ArrayList<>();
    public ArrayList<WineType> selectedWineTypes = new ArrayList<>();
    /**
     * Lists handed out by getCountries. filterCountries clears and refills these same instances
     * rather than replacing them, so positions used in onConflictResolved refer to the current
     * search results.
     */
    public ArrayList<Country> filteredTopCountries = new ArrayList<>();
    public ArrayList<Country> filteredAllCountries = new ArrayList<>();
    /**
     * Filter types accepted while resolving conflicts, returned under blocking_filters.
     */
    public ArrayList<FilterType> blockingFilters = new ArrayList<>(1);
    public FloatingActionButton checkFab;
    public ViewPager viewPager;

    @Override
    public final boolean isCountrySelected(Country country) {
        return this.selectedCountryCodes.contains(country.getCode());
    }

    /**
     * Setting the disabled set to null re-enables every country. The country at position i of the
     * visible tab's filtered list is then selected, and both adapters are refreshed so both tabs
     * show the change.
     */
    @Override
    public final void onConflictResolved(FilterType filterType, int i, List<FilterType> list) {
        this.disabledCountryCodes = null;
        // Page 0 is the popular tab in CountryPagerAdapter, so its positions index
        // filteredTopCountries. For example, after a search, row 0 on the all tab is the first
        // matching name in filteredAllCountries.
        if (this.viewPager.getCurrentItem() == 0) {
            this.selectedCountryCodes.add(this.filteredTopCountries.get(i).getCode());
        } else {
            this.selectedCountryCodes.add(this.filteredAllCountries.get(i).getCode());
        }
        // Filters are appended, so each resolution adds to the ones already collected.
        this.blockingFilters.addAll(list);
        this.allFragment.adapter.notifyDataSetChanged();
        this.popularFragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.filter_select_country_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tabanim_toolbar);
        toolbar.setTitle(R.string.filter_select_countries);
        ViewUtils.setActionBarTypeface(this, toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        this.viewPager = (ViewPager) findViewById(R.id.pager);
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Both fragments are created once here and returned by CountryPagerAdapter.getItem; each
        // carries its CountryType under BUNDLE_KEY_TYPE.
        CountryFragment allCountriesFragment = new CountryFragment();
        Bundle allArguments = new Bundle();
        allArguments.putSerializable("BUNDLE_KEY_TYPE", CountryFragment.CountryType.ALL);
        allCountriesFragment.setArguments(allArguments);
        this.allFragment = allCountriesFragment;
        CountryFragment popularCountriesFragment = new CountryFragment();
        Bundle popularArguments = new Bundle();
        popularArguments.putSerializable("BUNDLE_KEY_TYPE", CountryFragment.CountryType.POPULAR);
        popularCountriesFragment.setArguments(popularArguments);
        this.popularFragment = popularCountriesFragment;
        // Incoming selections replace the empty defaults only when their keys are present. Without
        // extras the disabled set stays empty, so no country is disabled.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("selected_country_codes")) {
                this.selectedCountryCodes = (ArrayList) getIntent().getExtras().getSerializable("selected_country_codes");
            }
            if (getIntent().getExtras().containsKey("selected_regional_styles")) {
                this.selectedRegionalStyleIds = (ArrayList) getIntent().getExtras().getSerializable("selected_regional_styles");
            }
            if (getIntent().getExtras().containsKey("selected_wine_types")) {
                this.selectedWineTypes = (ArrayList) getIntent().getExtras().getSerializable("selected_wine_types");
            }
            // The query depends on which filters are non-empty. With both, it matches on style ids
            // and on the ColorBuilder.k condition over type numbers; with one, it uses that
            // condition alone. With neither, list stays null and nothing is collected.
            List<WineStyle> list = null;
            if (!this.selectedRegionalStyleIds.isEmpty() && !this.selectedWineTypes.isEmpty()) {
                ArrayList arrayList = new ArrayList();
                // Each wine type is turned into its number() value to compare against
                // Wine_type_id; two selected types give a two-element Integer list.
                Iterator<WineType> it = this.selectedWineTypes.iterator();
                while (it.hasNext()) {
                    arrayList.add(Integer.valueOf(it.next().number()));
                }
                QueryBuilder<WineStyle> queryBuilder = AppDatabaseHelper.getWineStyleDao().queryBuilder();
                queryBuilder.where(WineStyleDao.Properties.Id.in(this.selectedRegionalStyleIds), ColorBuilder.k(WineStyleDao.Properties.Wine_type_id, arrayList));
                list = queryBuilder.list();
            } else if (!this.selectedRegionalStyleIds.isEmpty() && this.selectedWineTypes.isEmpty()) {
                QueryBuilder<WineStyle> queryBuilder2 = AppDatabaseHelper.getWineStyleDao().queryBuilder();
                queryBuilder2.where(WineStyleDao.Properties.Id.in(this.selectedRegionalStyleIds), new WhereCondition[0]);
                list = queryBuilder2.list();
            } else if (this.selectedRegionalStyleIds.isEmpty() && !this.selectedWineTypes.isEmpty()) {
                ArrayList arrayList2 = new ArrayList();
                Iterator<WineType> it2 = this.selectedWineTypes.iterator();
                while (it2.hasNext()) {
                    arrayList2.add(Integer.valueOf(it2.next().number()));
                }
                QueryBuilder<WineStyle> queryBuilder3 = AppDatabaseHelper.getWineStyleDao().queryBuilder();
                queryBuilder3.where(ColorBuilder.k(WineStyleDao.Properties.Wine_type_id, arrayList2), new WhereCondition[0]);
                list = queryBuilder3.list();
            }
            // Each matching style adds its country value, and the set drops duplicates, so ten
            // styles from two countries leave two entries.
            if (list != null && !list.isEmpty()) {
                for (WineStyle wineStyle : list) {
                    this.disabledCountryCodes.add(wineStyle.getCountry());
                }
            }
        }
        // Ordering by wines count descending and limiting to 40 means that with 120 countries in
        // the table only the 40 largest by wines count remain.
        QueryBuilder<Country> queryBuilder4 = AppDatabaseHelper.getCountryDao().queryBuilder();
        queryBuilder4.orderCustom(CountryDao.Properties.Wines_count, "DESC");
        queryBuilder4.limit(40);
        this.topCountries = queryBuilder4.list();
        QueryBuilder<Country> queryBuilder5 = AppDatabaseHelper.getCountryDao().queryBuilder();
        queryBuilder5.orderCustom(CountryDao.Properties.Name, "ASC");
        this.allCountries = queryBuilder5.list();
        // The top list is re-sorted by name with an English collator, so the tab shows those 40
        // alphabetically instead of by wines count. The all list keeps its database name ordering.
        Collator collator = Collator.getInstance(Locale.ENGLISH);
        List<Country> list2 = this.topCountries;
        if (list2 != null) {
            Collections.sort(list2, new CountryNameComparator(collator));
        }
        // setupWithViewPager creates one tab per adapter page, so getTabAt(0) and getTabAt(1) rely
        // on the adapter reporting at least two pages.
        this.viewPager.setAdapter(new CountryPagerAdapter(getSupportFragmentManager()));
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.tabLayout.getTabAt(0).setCustomView(R.layout.search_tab);
        this.tabLayout.getTabAt(1).setCustomView(R.layout.search_tab);
        this.checkFab = (FloatingActionButton) findViewById(R.id.checkFab);
        this.checkFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FilterSelectCountryActivity.this.finishWithResult();
            }
        });
        ((AppBarLayout) findViewById(R.id.appBar)).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The action bar height is resolved from the theme on every offset callback, and
                // the TypedArray is recycled right after the read.
                TypedArray obtainStyledAttributes = FilterSelectCountryActivity.this.getTheme().obtainStyledAttributes(new int[]{R.attr.actionBarSize});
                int dimension = (int) obtainStyledAttributes.getDimension(0, 0.0f);
                obtainStyledAttributes.recycle();
                // Show the done button once the app bar has collapsed by at least one action bar height
                if (Math.abs(i) >= dimension) {
                    FloatingActionButton floatingActionButton = FilterSelectCountryActivity.this.checkFab;
                    // 0 is View.VISIBLE, set before animating so the scale-up and fade-in can be
                    // seen.
                    floatingActionButton.setVisibility(0);
                    ViewPropertyAnimatorCompat showAnimator = ViewCompat.animate(floatingActionButton);
                    showAnimator.scaleX(1.0f);
                    showAnimator.scaleY(1.0f);
                    showAnimator.alpha(1.0f);
                    showAnimator.setInterpolator(FilterSelectCountryActivity.interpolator);
                    showAnimator.withLayer();
                    // ViewCompat.animate returns the same animator for a view, so this clears the
                    // listener the hide branch attaches; otherwise that listener would also run
                    // when the show animation ends.
                    showAnimator.setListener(null);
                    showAnimator.start();
                    return;
                }
                // An offset smaller than the action bar height, for example -100 when the height
                // resolves to 168 px, shrinks and fades the button out.
                ViewPropertyAnimatorCompat hideAnimator = ViewCompat.animate(FilterSelectCountryActivity.this.checkFab);
                hideAnimator.scaleX(0.0f);
                hideAnimator.scaleY(0.0f);
                hideAnimator.alpha(0.0f);
                hideAnimator.setInterpolator(FilterSelectCountryActivity.interpolator);
                hideAnimator.withLayer();
                hideAnimator.setListener(new HideAnimatorListener());
                hideAnimator.start();
            }
        });
        // Fills both filtered lists with every loaded country before the fragments ask for rows.
        filterCountries(null);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter_search_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setQueryHint(getString(R.string.search_country));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public final boolean onQueryTextSubmit(String str) {
                return false;
            }

            // Each keystroke refilters both lists in place and posts CountryRefreshEvent on the
            // default bus; returning false leaves SearchView's own handling in place.
            @Override
            public final boolean onQueryTextChange(String str) {
                FilterSelectCountryActivity.this.filterCountries(str);
                EventBus.getDefault().post(new CountryFragment.CountryRefreshEvent());
                return false;
            }
        });
        return true;
    }

    /**
     * Delivered on the main thread only while registered, that is between onStart and onStop.
     * Opens the conflict dialog with the event's filter type, row position and conflicting
     * filters. This activity implements the dialog's ConflictResolutionListener, and
     * onConflictResolved reads its int as a row of the visible tab's list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScrollToCategoryEvent scrollToCategoryEvent) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        FilterConflictDialogFragment newInstance = FilterConflictDialogFragment.newInstance(scrollToCategoryEvent.filterType, scrollToCategoryEvent.position, scrollToCategoryEvent.conflictingFilters);
        if (newInstance.isAdded()) {
            return;
        }
        // Because the transaction is on the back stack, back dismisses the dialog before it closes
        // the activity.
        transaction.addToBackStack(null);
        newInstance.show(transaction, "FilterConflictDialogFragment");
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registration here pairs with unregister in onStop, so bus events reach only a started
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Home closes without setting a result; the done action returns the selection.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (android.R.id.home == menuItem.getItemId()) {
            supportFinishAfterTransition();
            return true;
        } else if (R.id.action_done == menuItem.getItemId()) {
            finishWithResult();
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Toggles the code, so a second tap on the same country removes it. A CountryCodeEvent with
     * the code is posted on the default bus after every toggle.
     */
    @Override
    public final void onCountryClicked(Country country) {
        if (this.selectedCountryCodes.contains(country.getCode())) {
            this.selectedCountryCodes.remove(country.getCode());
        } else {
            this.selectedCountryCodes.add(country.getCode());
        }
        EventBus.getDefault().post(new CountryFragment.CountryCodeEvent(country.getCode()));
    }

    /**
     * Rebuilds both filtered lists from the loaded ones, keeping their order. Null or empty text
     * keeps everything; otherwise the match is a case-insensitive English-locale substring test.
     * For example, "ITA" keeps "Italy" because "italy" contains "ita".
     */
    public final void filterCountries(String str) {
        this.filteredTopCountries.clear();
        List<Country> list = this.topCountries;
        if (list != null) {
            for (Country country : list) {
                if (str == null || str.isEmpty() || country.getName().toLowerCase(Locale.ENGLISH).contains(str.toLowerCase(Locale.ENGLISH))) {
                    this.filteredTopCountries.add(country);
                }
            }
        }
        this.filteredAllCountries.clear();
        List<Country> list2 = this.allCountries;
        if (list2 != null) {
            for (Country country2 : list2) {
                if (str == null || str.isEmpty() || country2.getName().toLowerCase(Locale.ENGLISH).contains(str.toLowerCase(Locale.ENGLISH))) {
                    this.filteredAllCountries.add(country2);
                }
            }
        }
    }

    /**
     * Result code -1 is RESULT_OK. The selected codes and blocking filters go back to the caller,
     * then the activity finishes after any shared-element transition.
     */
    public final void finishWithResult() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("selected_country_codes", this.selectedCountryCodes);
        intent.putExtra("blocking_filters", this.blockingFilters);
        setResult(-1, intent);
        supportFinishAfterTransition();
    }

    /**
     * Returns the live filtered lists, not copies: ordinal 0 gives the top list, 1 gives the all
     * list, and any other ordinal gives null.
     */
    @Override
    public final ArrayList<Country> getCountries(CountryFragment.CountryType countryType) {
        int ordinal = countryType.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                return null;
            }
            return this.filteredAllCountries;
        }
        return this.filteredTopCountries;
    }

    /**
     * A country counts as disabled only when the set has entries and lacks its code. With a set
     * holding one country's code, every other country is disabled and that one stays enabled.
     */
    @Override
    public final boolean isCountryDisabled(Country country) {
        HashSet hashSet = this.disabledCountryCodes;
        if (hashSet != null && !hashSet.isEmpty()) {
            return !this.disabledCountryCodes.contains(country.getCode());
        }
        return false;
    }

    /**
     * Serves the two fragments built in onCreate, with position 0 the popular one and 1 the all
     * one; page count and titles follow CountryType.
     */
    public final class CountryPagerAdapter extends FragmentPagerAdapter {
        public CountryPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final Fragment getItem(int i) {
            // values()[i].ordinal() equals i, so the position maps straight to a fragment.
            int ordinal = CountryFragment.CountryType.values()[i].ordinal();
            if (ordinal == 0) {
                return FilterSelectCountryActivity.this.popularFragment;
            }
            if (ordinal == 1) {
                return FilterSelectCountryActivity.this.allFragment;
            }
            throw new IllegalArgumentException(androidx.activity.result.d_2.k("position ", i, " not handled"));
        }

        @Override
        public final int getCount() {
            return CountryFragment.CountryType.values().length;
        }

        @Override
        public final CharSequence getPageTitle(int i) {
            int ordinal = CountryFragment.CountryType.values()[i].ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    return null;
                }
                return FilterSelectCountryActivity.this.getString(R.string.filter_all_countries);
            }
            return FilterSelectCountryActivity.this.getString(R.string.filter_popular_countries);
        }
    }
}
