package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.fragments.FilterMerchantFragment;
import com.soltator.fragments.FilterSpecialFragment;
import com.soltator.fragments.FilterTypeFragment;
import com.soltator.garvodex.R;
import com.soltator.restmanager.vivinomodels.Facet;
import com.soltator.restmanager.vivinomodels.CountryBackend;
import com.soltator.restmanager.vivinomodels.Facets;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.misc.CountryRepository;
import app.filter.FilterTab;
import app.misc.ExploreSearchHelper;
import facets.ViewFinder;
import managers.SearchEvents;

/**
 * The full list of one explore filter (the tab in the "filter" extra) for the search in the
 * "search" extra, with the result counts of the "facets" extra. Each change is posted as the new
 * filter state; the changed search goes back to the caller in the "search" extra.
 */
public class FilterSelectActivity extends BaseActivity {
    public static final Random RANDOM = new Random();
    public static final Random random = RANDOM;

    public FilterState filterState;

    /** A value of a filter list. */
    public static class Item implements Serializable {
        public Object value;
        public String name;
        public boolean selected;
    }

    /** A value of one filter; a value that is a List holds the items it opens into. */
    public static class FilterItem extends Item {
        public FilterTab filterType;

        public FilterItem(FilterTab filterType, Object value, String name, boolean selected) {
            this.filterType = filterType;
            this.value = value;
            this.name = name;
            this.selected = selected;
        }
    }

    /** The search being edited, the facets of its results and the values each filter offers. */
    public static final class FilterState {
        public final GarvoDexSearch search;
        public final Facets facets;

        public FilterState(GarvoDexSearch search, Facets facets) {
            this.search = search;
            this.facets = facets;
        }

        public GarvoDexSearch getGarvoDexSearch() {
            return search;
        }

        public boolean isLoaded() {
            return facets != null;
        }

        /** The tab's facet; with emptyAsNull, a facet without ids counts as none. */
        public Facet getFacet(FilterTab tab, boolean emptyAsNull) {
            Facet facet = tab == FilterTab.MERCHANT ? (facets != null ? facets.merchants : null) : ViewFinder.findFacet(tab, facets);
            return emptyAsNull && facet != null && (facet.ids == null || facet.ids.isEmpty()) ? null : facet;
        }

        /** Every value of the tab's filter, those of the search marked selected. */
        public List<FilterItem> getItems(FilterTab tab) {
            List<FilterItem> items = new ArrayList<>();
            switch (tab) {
                case WINE_TYPE:
                    for (WineType type : WineType.values()) {
                        if (type != WineType.UNKNOWN) {
                            items.add(new FilterItem(tab, type, type.getName(), contains(search.getWine_types(), type)));
                        }
                    }
                    break;
                case COUNTRY:
                    for (Country country : AppDatabaseHelper.getCountryDao2().loadAll()) {
                        items.add(new FilterItem(tab, country, country.getName(), contains(search.getCountry_codes(), country.getCode())));
                    }
                    break;
                case GRAPE:
                    for (Grape grape : AppDatabaseHelper.getGrapeDao2().loadAll()) {
                        items.add(new FilterItem(tab, grape, grape.getName(), contains(search.getGrape_ids(), grape.getId())));
                    }
                    break;
                case STYLE:
                    for (WineStyle style : AppDatabaseHelper.getWineStyleDao2().loadAll()) {
                        items.add(new FilterItem(tab, style, style.getName(), contains(search.getWine_style_ids(), style.getId())));
                    }
                    break;
                case REGION:
                    for (Region region : AppDatabaseHelper.getRegionDao2().loadAll()) {
                        items.add(new FilterItem(tab, region, region.getName(), contains(search.getRegion_ids(), region.getId())));
                    }
                    break;
                case BOTTLE_SIZE:
                    for (Volume volume : AppDatabaseHelper.getVolumeDao2().loadAll()) {
                        items.add(new FilterItem(tab, volume, volume.getName(), contains(search.getBottle_size_ids(), volume.getId())));
                    }
                    break;
                case FOOD:
                    for (Food food : AppDatabaseHelper.getFoodDao2().loadAll()) {
                        items.add(new FilterItem(tab, food, food.getName(), contains(search.getFood_pairing_ids(), food.getId())));
                    }
                    break;
                case VINTAGE:
                    for (int year = Calendar.getInstance().get(Calendar.YEAR); year >= 1950; year--) {
                        items.add(new FilterItem(tab, year, String.valueOf(year), contains(search.getWine_years(), year)));
                    }
                    break;
                default:
                    break;
            }
            return items;
        }

        /** The tab's values whose name holds the text, case aside. */
        public List<FilterItem> searchItems(FilterTab tab, String text) {
            List<FilterItem> found = new ArrayList<>();
            String needle = text.toLowerCase(Locale.ROOT);
            for (FilterItem item : getItems(tab)) {
                if (item.name != null && item.name.toLowerCase(Locale.ROOT).contains(needle)) {
                    found.add(item);
                }
            }
            return found;
        }

        /** The value's id as the facets list it. */
        public static String idOf(Item item) {
            Object value = item.value;
            if (value instanceof Country) return ((Country) value).getCode();
            if (value instanceof Grape) return String.valueOf(((Grape) value).getId());
            if (value instanceof WineStyle) return String.valueOf(((WineStyle) value).getId());
            if (value instanceof Region) return String.valueOf(((Region) value).getId());
            if (value instanceof Volume) return String.valueOf(((Volume) value).getId());
            if (value instanceof Food) return String.valueOf(((Food) value).getId());
            if (value instanceof WineType) return String.valueOf(((WineType) value).number());
            return String.valueOf(value);
        }

        /** Puts the item's value into the search, or takes it out, as the item is now selected. */
        @SuppressWarnings("unchecked")
        public void setSelected(FilterItem item, boolean selected) {
            item.selected = selected;
            Object value = item.value;
            List list;
            Object key = value;
            if (value instanceof Country) {
                list = search.getCountry_codes();
                key = ((Country) value).getCode();
            } else if (value instanceof Grape) {
                list = search.getGrape_ids();
                key = ((Grape) value).getId();
            } else if (value instanceof WineStyle) {
                list = search.getWine_style_ids();
                key = ((WineStyle) value).getId();
            } else if (value instanceof Region) {
                list = search.getRegion_ids();
                key = ((Region) value).getId();
            } else if (value instanceof Volume) {
                list = search.getBottle_size_ids();
                key = ((Volume) value).getId();
            } else if (value instanceof Food) {
                list = search.getFood_pairing_ids();
                key = ((Food) value).getId();
            } else if (value instanceof WineType) {
                list = search.getWine_types();
            } else {
                list = search.getWine_years();
            }
            if (list == null) {
                return;
            }
            list.remove(key);
            if (selected) {
                list.add(key);
            }
        }

        /** Posts the search as the new filter state. */
        public void onFiltersChanged() {
            EventBus.getDefault().post(new SearchEvents.SearchFilterState(search));
        }

        private static boolean contains(List<?> list, Object value) {
            return list != null && list.contains(value);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // set before super.onCreate, where a list kept from before the screen turned attaches and reads it
        GarvoDexSearch search = (GarvoDexSearch) getIntent().getSerializableExtra("search");
        filterState = new FilterState(search != null ? search : new GarvoDexSearch(), (Facets) getIntent().getSerializableExtra("facets"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_select_activity);
        FilterTab tab = (FilterTab) getIntent().getSerializableExtra("filter");
        if (tab != null) {
            // titled by its filter, as the explore results' tabs name it
            setTitle(ExploreSearchHelper.getFilterTitleRes(tab));
        }
        // a screen made anew (turned sideways) shows the list too when the one before it had none shown yet
        boolean listShown = getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null;
        if (!listShown && tab == FilterTab.COUNTRY && AppDatabaseHelper.getCountryDao2().count() == 0) {
            // the countries are stored the first time a list of them is shown, as the profile's country picker does
            new Thread(() -> {
                try {
                    Response<CountryBackend[]> response = AccountSession.getInstance().getRestInterface().getCountries(false, false).execute();
                    if (response.isSuccessful()) {
                        for (CountryBackend country : response.body()) {
                            CountryRepository.saveCountry(country);
                        }
                    }
                } catch (IOException ignored) {
                }
                runOnUiThread(() -> showFilter(tab));
            }).start();
        } else if (!listShown && tab != null) {
            showFilter(tab);
        }
        EventBus.getDefault().register(this);
    }

    /** Shows the list of the tab's filter. */
    public final void showFilter(FilterTab tab) {
        if (tab != null && !isFinishing()) {
            Fragment fragment = tab == FilterTab.MERCHANT ? new FilterMerchantFragment()
                    : tab == FilterTab.SPECIAL ? new FilterSpecialFragment() : new FilterTypeFragment();
            Bundle args = new Bundle();
            args.putSerializable("filter", tab);
            fragment.setArguments(args);
            // the countries' download may end after the screen saved its state or was destroyed (turned
            // sideways): a destroyed screen's manager drops the list, and the screen made anew shows its own
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The changed search is what the screen hands back. */
    @Subscribe
    public void onSearchFilterState(SearchEvents.SearchFilterState event) {
        setResult(RESULT_OK, new Intent().putExtra("search", event.search));
    }
}
