/*
 * Runs search work for SearchAllSoltatorFragment2, chosen by kind. Kind 0 resets the fragment's
 * selections and filter lists, then matches the current query against wine types, styles, grapes,
 * countries and regions from the local database. Exact matches are recorded as the selected entity
 * and close matches as filter suggestions, and finally a runnable is posted to the UI thread. Any
 * other kind hides the results adapter's progress row. The entity lists are loaded from the
 * database once and cached on the fragment, so later runs only scan memory.
 */
package app.profile;

import android.app.Activity;
import android.text.TextUtils;

import app.database.AppDatabaseHelper;
import app.search.SearchSuggestionMode;
import app.search2.MerchandizingFragmentEntryPoint;
import app.text2.FieldMathUtils;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineType;
import com.soltator.databasemanager.vivinomodels.WineTypeDao;

import java.util.ArrayList;

import org.greenrobot.greendao.query.QueryBuilder;

public final class SearchSuggestionTask implements Runnable {

   /**
    * 0 selects the suggestion pass; any other value hides the progress indicator.
    */
   public final int kind;

   public final SearchAllSoltatorFragment2 fragment;

   public SearchSuggestionTask(SearchAllSoltatorFragment2 fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      switch (kind) {
      case 0: {
         SearchAllSoltatorFragment2 fragment = this.fragment;
         // The whole pass, the state reset included, is skipped once the activity is gone or
         // finishing.
         if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            // Outside basic mode, a pending reset callback on the results list is removed before
            // the new query is processed.
            if (fragment.searchCategory != SearchSuggestionMode.SEARCH_SUGGESTIONS_BASIC && fragment.resultsList != null) {
               fragment.resultsList.removeCallbacks(fragment.resetRunnable);
            }

            // This runnable is posted to the UI thread before any matching begins.
            fragment.getActivity().runOnUiThread(new androidx.core.widget.f_2(fragment, 17));
            // Selections are cleared first, so a query without an exact match leaves them null.
            fragment.selectedStyle = null;
            fragment.selectedGrape = null;
            fragment.selectedCountry = null;
            fragment.selectedRegion = null;
            // lastQuery records the query this pass is computed for.
            fragment.lastQuery = fragment.searchQuery;
            // Filter lists are used only outside basic mode; each is created on first use and
            // otherwise cleared in place, so the same list objects stay referenced.
            if (fragment.searchCategory != SearchSuggestionMode.SEARCH_SUGGESTIONS_BASIC) {
               if (fragment.typeFilters == null) {
                  fragment.typeFilters = new ArrayList();
               } else {
                  fragment.typeFilters.clear();
               }

               if (fragment.wineStyleFilters == null) {
                  fragment.wineStyleFilters = new ArrayList();
               } else {
                  fragment.wineStyleFilters.clear();
               }

               if (fragment.grapeFilters == null) {
                  fragment.grapeFilters = new ArrayList();
               } else {
                  fragment.grapeFilters.clear();
               }

               if (fragment.countryFilters == null) {
                  fragment.countryFilters = new ArrayList();
               } else {
                  fragment.countryFilters.clear();
               }

               if (fragment.regionFilters == null) {
                  fragment.regionFilters = new ArrayList();
               } else {
                  fragment.regionFilters.clear();
               }
            }

            // Whitespace-only queries and queries shorter than 3 characters skip matching, leaving
            // every selection null and every filter list empty. The length check uses the
            // untrimmed query, so "ab " counts as 3 characters and is matched as "ab ".
            if (!TextUtils.isEmpty(fragment.searchQuery.trim())) {
               String query = fragment.searchQuery;
               if (!TextUtils.isEmpty(query) && query.length() >= 3) {
                  // The query is lowercased once and each entity name per item, so contains
                  // matches regardless of case.
                  query = query.toLowerCase();
                  if (fragment.searchCategory != SearchSuggestionMode.SEARCH_SUGGESTIONS_BASIC) {
                     // Wine types are matched only outside basic mode and never become a
                     // selection.
                     if (fragment.wineTypes == null) {
                        QueryBuilder<WineType> builder = AppDatabaseHelper.getWineTypeDao().queryBuilder();
                        builder.orderCustom(WineTypeDao.Properties.Name, "ASC");
                        fragment.wineTypes = builder.list();
                     }

                     for (WineType wineType : fragment.wineTypes) {
                        String name = wineType.getName().toLowerCase();
                        // A suggestion matches by substring or by being at most one edit away
                        if (name.contains(query) || FieldMathUtils.editDistance(query, name) <= 1) {
                           fragment.typeFilters.add(wineType);
                        }
                     }
                  }

                  // Styles and regions are ordered by name, grapes and countries by wine count
                  // descending. Each exact match overwrites the previous one, so the last matching
                  // item in this order becomes the selection.
                  if (fragment.wineStyles == null) {
                     QueryBuilder<WineStyle> builder = AppDatabaseHelper.getWineStyleDao().queryBuilder();
                     builder.orderCustom(WineStyleDao.Properties.Name, "ASC");
                     fragment.wineStyles = builder.list();
                  }

                  for (WineStyle style : fragment.wineStyles) {
                     String name = style.getName().toLowerCase();
                     String varietalName = style.getVarietal_name().toLowerCase();
                     // A style is selected in every mode when its name or varietal name equals the
                     // query, ignoring case.
                     if (name.equalsIgnoreCase(query) || varietalName.equalsIgnoreCase(query)) {
                        fragment.selectedStyle = style;
                     }

                     // A style is suggested when either its name or its varietal name contains the
                     // query or is within one edit of it.
                     if (fragment.searchCategory != SearchSuggestionMode.SEARCH_SUGGESTIONS_BASIC
                           && (name.contains(query) || varietalName.contains(query) || FieldMathUtils.editDistance(query, name) <= 1 || FieldMathUtils.editDistance(query, varietalName) <= 1)) {
                        fragment.wineStyleFilters.add(style);
                     }
                  }

                  if (fragment.grapes == null) {
                     QueryBuilder<Grape> builder = AppDatabaseHelper.getGrapeDao().queryBuilder();
                     builder.orderCustom(GrapeDao.Properties.Wines_count, "DESC");
                     fragment.grapes = builder.list();
                  }

                  for (Grape grape : fragment.grapes) {
                     String name = grape.getName().toLowerCase();
                     if (name.equalsIgnoreCase(query)) {
                        fragment.selectedGrape = grape;
                     }

                     if (fragment.searchCategory != SearchSuggestionMode.SEARCH_SUGGESTIONS_BASIC
                           && (name.contains(query) || FieldMathUtils.editDistance(query, name) <= 1)) {
                        fragment.grapeFilters.add(grape);
                     }
                  }

                  if (fragment.countries == null) {
                     QueryBuilder<Country> builder = AppDatabaseHelper.getCountryDao().queryBuilder();
                     builder.orderCustom(CountryDao.Properties.Wines_count, "DESC");
                     fragment.countries = builder.list();
                  }

                  for (Country country : fragment.countries) {
                     String name = country.getName().toLowerCase();
                     // Countries match on both the display name and the SEO name, in the same way
                     // as styles.
                     String seoName = country.getSeo_name().toLowerCase();
                     if (name.equalsIgnoreCase(query) || seoName.equalsIgnoreCase(query)) {
                        fragment.selectedCountry = country;
                     }

                     if (fragment.searchCategory != SearchSuggestionMode.SEARCH_SUGGESTIONS_BASIC
                           && (seoName.contains(query) || name.contains(query) || FieldMathUtils.editDistance(query, name) <= 1 || FieldMathUtils.editDistance(query, seoName) <= 1)) {
                        fragment.countryFilters.add(country);
                     }
                  }

                  if (fragment.regions == null) {
                     QueryBuilder<Region> builder = AppDatabaseHelper.getRegionDao().queryBuilder();
                     builder.orderCustom(RegionDao.Properties.Name, "ASC");
                     fragment.regions = builder.list();
                  }

                  for (Region region : fragment.regions) {
                     // Null entries in the cached region list are skipped.
                     if (region != null) {
                        String name = region.getName().toLowerCase();
                        if (name.equalsIgnoreCase(query)) {
                           fragment.selectedRegion = region;
                        }

                        if (fragment.searchCategory != SearchSuggestionMode.SEARCH_SUGGESTIONS_BASIC
                              && (name.contains(query) || FieldMathUtils.editDistance(query, name) <= 1)) {
                           fragment.regionFilters.add(region);
                        }
                     }
                  }
               }
            }

            // The activity is read and checked again after the scans, and the final runnable is
            // posted to the UI thread only if it is still alive.
            Activity activity = fragment.getActivity();
            if (activity != null && !activity.isFinishing()) {
               activity.runOnUiThread(new androidx.activity.d_2(fragment, 17));
            }
         }
         break;
      }
      default: {
         MerchandizingFragmentEntryPoint controller = this.fragment.resultsAdapter;
         // The progress binder's visibility is changed while holding the adapter's monitor, so it
         // cannot interleave with other code synchronized on the same adapter.
         synchronized (controller) {
            controller.progressBinder.setVisible(false);
         }
         break;
      }
      }
   }
}
