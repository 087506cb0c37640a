/*
 * Static helpers for the explore screen. They map each FilterTab to its icon and title resources,
 * pick a list of nine grape ids from the country stored in preferences, and build the explore URL
 * with an optional state parameter. They also run the explore request synchronously from
 * SearchParams plus explicit filter lists. SearchFilterState gathers one GarvoDexSearch's filter
 * fields in one object. No state is kept between calls: each result is built from the arguments,
 * the preferences or the account session.
 */
package app.misc;

import app.filter.FilterTab;
import com.stripe.android.a_2;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.jsonModels.GrapeFilter;
import com.soltator.models.ExploreResultsSortData;
import com.soltator.models.PairF;
import com.soltator.restmanager.jsonModels.TopListFilter;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.R;

import app.http.AccountSession;
import app.search2.SearchParams;
import app.json.JsonHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;
import java.util.Objects;
import retrofit2.Response;

public final class ExploreSearchHelper {
   /**
    * Picks by ordinal, so the cases follow the declaration order of FilterTab, and reordering or
    * inserting constants there shifts every icon. Ordinal 0 gives the type icon and 10 the pairing
    * icon. Any other ordinal gives -1, which callers must treat as no icon.
    */
   public static int getFilterDrawable(FilterTab filter) {
      switch(filter.ordinal()) {
         case 0:
            return R.drawable.filter_type_basic;
         case 1:
            return R.drawable.filter_country_basic;
         case 2:
            return R.drawable.filter_grape_basic;
         case 3:
            return R.drawable.filter_style_basic;
         case 4:
            return R.drawable.filter_taste_basic;
         case 5:
            return R.drawable.filter_region_basic;
         case 6:
            return R.drawable.filter_bottle_size_basic;
         case 7:
            return R.drawable.filter_merchant_basic;
         case 8:
            return R.drawable.filter_special_basic;
         case 9:
            return R.drawable.filter_vintage_basic;
         case 10:
            return R.drawable.filter_pairing_basic;
         default:
            return -1;
      }
   }

   public static List<Long> getCountryGrapeIds() {
      // The stored country defaults to the empty string. That matches no case and gets the default
      // list, as does any code other than the nine listed.
      String country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
      Objects.requireNonNull(country);
      ArrayList<Long> list;
      // Each branch copies its array into a new ArrayList, so every call returns a separate list
      // that the caller may modify.
      switch(country) {
         case "ch":
            list = new ArrayList<>(Arrays.asList(new Long[]{Long.valueOf(248L), Long.valueOf(208L), Long.valueOf(180L), Long.valueOf(176L), Long.valueOf(292L), Long.valueOf(190L), Long.valueOf(130L), Long.valueOf(98L), Long.valueOf(9L)}));
            break;
         case "de":
            list = new ArrayList<>(Arrays.asList(new Long[]{Long.valueOf(248L), Long.valueOf(208L), Long.valueOf(131L), Long.valueOf(292L), Long.valueOf(190L), Long.valueOf(130L), Long.valueOf(186L), Long.valueOf(176L), Long.valueOf(202L)}));
            break;
         case "dk":
            list = new ArrayList<>(Arrays.asList(new Long[]{Long.valueOf(292L), Long.valueOf(208L), Long.valueOf(248L), Long.valueOf(226L), Long.valueOf(180L), Long.valueOf(247L), Long.valueOf(186L), Long.valueOf(130L), Long.valueOf(157L)}));
            break;
         case "es":
            list = new ArrayList<>(Arrays.asList(new Long[]{Long.valueOf(180L), Long.valueOf(190L), Long.valueOf(176L), Long.valueOf(233L), Long.valueOf(92L), Long.valueOf(1L), Long.valueOf(121L), Long.valueOf(237L), Long.valueOf(105L)}));
            break;
         case "fr":
            list = new ArrayList<>(Arrays.asList(new Long[]{Long.valueOf(94L), Long.valueOf(212L), Long.valueOf(19L), Long.valueOf(292L), Long.valueOf(262L), Long.valueOf(266L), Long.valueOf(96L), Long.valueOf(173L), Long.valueOf(267L)}));
            break;
         case "gb":
            list = new ArrayList<>(Arrays.asList(new Long[]{Long.valueOf(208L), Long.valueOf(190L), Long.valueOf(202L), Long.valueOf(248L), Long.valueOf(292L), Long.valueOf(130L), Long.valueOf(94L), Long.valueOf(226L), Long.valueOf(98L)}));
            break;
         case "it":
            list = new ArrayList<>(Arrays.asList(new Long[]{Long.valueOf(208L), Long.valueOf(131L), Long.valueOf(292L), Long.valueOf(209L), Long.valueOf(248L), Long.valueOf(130L), Long.valueOf(3L), Long.valueOf(22L), Long.valueOf(9L)}));
            break;
         case "nl":
            list = new ArrayList<>(Arrays.asList(new Long[]{Long.valueOf(248L), Long.valueOf(208L), Long.valueOf(96L), Long.valueOf(130L), Long.valueOf(292L), Long.valueOf(94L), Long.valueOf(131L), Long.valueOf(202L), Long.valueOf(121L)}));
            break;
         case "us":
            list = new ArrayList<>(Arrays.asList(new Long[]{Long.valueOf(289L), Long.valueOf(174L), Long.valueOf(32L), Long.valueOf(157L), Long.valueOf(247L), Long.valueOf(290L), Long.valueOf(98L), Long.valueOf(292L), Long.valueOf(55L)}));
            break;
         default:
            list = new ArrayList<>(Arrays.asList(new Long[]{Long.valueOf(190L), Long.valueOf(32L), Long.valueOf(19L), Long.valueOf(98L), Long.valueOf(50L), Long.valueOf(186L), Long.valueOf(292L), Long.valueOf(94L), Long.valueOf(34L)}));
            break;
      }

      return list;
   }

   public static String buildExploreUrl(String query) {
      AccountSession.getInstance();
      String stateCode = AccountSession.getStateCode();
      String stateParam;
      // Only a non-null state code adds a state parameter; otherwise nothing follows the query.
      // The query is inserted as given, after the "?" already in the path, without escaping.
      if(stateCode != null) {
         stateParam = a_2.h("&state=", stateCode);
      } else {
         stateParam = "";
      }

      return JsonHelper.getBaseUrl() + "/vintages/_explore?" + query + stateParam;
   }

   /**
    * Uses the same ordinal order as getFilterDrawable, so both switches must change together when
    * FilterTab changes. Unknown ordinals give the empty string resource rather than -1.
    */
   public static int getFilterTitleRes(FilterTab filter) {
      switch(filter.ordinal()) {
         case 0:
            return R.string.filter_type;
         case 1:
            return R.string.country;
         case 2:
            return R.string.filter_grape;
         case 3:
            return R.string.filter_style;
         case 4:
            return R.string.filter_taste;
         case 5:
            return R.string.filter_region;
         case 6:
            return R.string.bottle_size;
         case 7:
            return R.string.merchant;
         case 8:
            return R.string.filter_special;
         case 9:
            return R.string.filter_vintage;
         case 10:
            return R.string.filter_pairing;
         default:
            return R.string.empty;
      }
   }

   /**
    * This is a blocking call. execute() runs the HTTP request on the calling thread and throws
    * IOException on a network failure, so call it off the main thread. Non-2xx replies do not
    * throw; they return a Response whose isSuccessful() is false.
    */
   public static Response<ExploreResult> fetchExploreResults(int pageNr, int pageSize, SearchParams params, List<Long> explicitCountries, List<Long> regionIds, List<Integer> years, List<String> countryCodes, List<Long> grapeIds, List<Long> pairingIds, List<Integer> bottleSizeIds, Boolean wsaFlag, Integer wsaYearValue, Boolean isNatural, List<Long> wineTypesOverride, ExploreResultsSortData sortData) throws IOException {
      SoltatorGoRestInterface restInterface = AccountSession.getInstance().getRestInterface();
      List<Long> overrideIds = params.overrideIds;
      TopListFilter filter = null;
      // Explicitly selected ids replace the default ones
      List defaultIds;
      // When overrideIds is set, the defaults are sent as null, so at most one of the two id lists
      // reaches the request.
      if(overrideIds == null) {
         defaultIds = params.defaultIds;
      } else {
         defaultIds = null;
      }

      Float minRating = params.minRating;
      Float minPrice = params.minPrice;
      Float maxPrice = params.maxPrice;
      Currency currency = params.currency;
      // Unlike buildExploreUrl, this reads the state from the stored preference; it is null when
      // none was saved.
      String state = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", (String)null);
      PairF acidityRange = params.acidityRange;
      // Each PairF range becomes a min and a max argument. A null range sends null for both.
      Float acidityMin = acidityRange != null ? acidityRange.first : null;
      Float acidityMax = acidityRange != null ? acidityRange.second : null;
      PairF fizzinessRange = params.fizzinessRange;
      Float fizzinessMin = fizzinessRange != null ? fizzinessRange.first : null;
      Float fizzinessMax = fizzinessRange != null ? fizzinessRange.second : null;
      PairF intensityRange = params.intensityRange;
      Float intensityMin = intensityRange != null ? intensityRange.first : null;
      Float intensityMax = intensityRange != null ? intensityRange.second : null;
      PairF sweetnessRange = params.sweetnessRange;
      Float sweetnessMin = sweetnessRange != null ? sweetnessRange.first : null;
      Float sweetnessMax = sweetnessRange != null ? sweetnessRange.second : null;
      PairF tanninRange = params.tanninRange;

      // Only a wsaFlag equal to Boolean.TRUE selects TopListFilter.WSA; false or null sends the
      // never-assigned filter, which is null. Sort field and direction are null when sortData is
      // null. Several arguments are fixed null, true or GrapeFilter.VARIETAL values, whatever the
      // parameters.
      return restInterface.explore(pageNr, pageSize, explicitCountries, years, countryCodes, grapeIds, pairingIds, regionIds, defaultIds, overrideIds, minRating, null, bottleSizeIds, minPrice, maxPrice, currency, state,
            acidityMin, acidityMax, fizzinessMin, fizzinessMax, intensityMin, intensityMax, sweetnessMin, sweetnessMax, tanninRange != null ? tanninRange.first : null, tanninRange != null ? tanninRange.second : null,
            params.extraFilter, params.secondaryFilter, sortData != null ? sortData.orderBy : null, sortData != null ? sortData.order : null,
            GrapeFilter.VARIETAL, null, params.tertiaryFilter, null, null, true,
            Boolean.TRUE.equals(wsaFlag) ? TopListFilter.WSA : filter, wsaYearValue, isNatural, params.finalFilter, wineTypesOverride).execute();
   }

   /**
    * True when at least one of the five taste fields is set. When all five are null, the search
    * has no tasting profile.
    */
   public static boolean hasTastingProfile(GarvoDexSearch w) {
      boolean hasProfile;
      if(w.getAcidity() == null && w.getFizziness() == null && w.getIntensity() == null && w.getSweetness() == null && w.getTannin() == null) {
         hasProfile = false;
      } else {
         hasProfile = true;
      }

      return hasProfile;
   }

   /**
    * A fixed list of nine ids, built as a new mutable list on each call and not tied to the
    * country preference that getCountryGrapeIds reads.
    */
   public static List<Long> getDefaultGrapeIds() {
      return new ArrayList<>(Arrays.asList(new Long[]{Long.valueOf(1L), Long.valueOf(2L), Long.valueOf(3L), Long.valueOf(4L), Long.valueOf(11L), Long.valueOf(12L), Long.valueOf(13L), Long.valueOf(14L), Long.valueOf(15L)}));
   }

   public static final class ExploreFilterMarker {
   }

   /**
    * Keeps the filter fields of one GarvoDexSearch next to the search they were read from.
    */
   public static final class SearchFilterState {
      public final ArrayList<Long> bottleSizeIds;
      public final ArrayList<String> countryCodes;
      public final ArrayList<Long> foodPairingIds;
      public final ArrayList<Long> grapeIds;
      public final Boolean natural;
      public final ArrayList<Long> regionIds;
      public final GarvoDexSearch search;
      public final ArrayList<Long> wineStyleIds;
      public final ArrayList<WineType> wineTypes;
      public final ArrayList<Integer> wineYears;
      public final Boolean wsa;
      public final Integer wsaYear;

      /**
       * Each field is read once from the matching getter and, being final, is never reassigned. A
       * null explorerSearch throws NullPointerException at the first getter.
       */
      public SearchFilterState(GarvoDexSearch explorerSearch) {
         this.search = explorerSearch;
         this.wineTypes = explorerSearch.getWine_types();
         this.wineStyleIds = explorerSearch.getWine_style_ids();
         this.regionIds = explorerSearch.getRegion_ids();
         this.countryCodes = explorerSearch.getCountry_codes();
         this.grapeIds = explorerSearch.getGrape_ids();
         this.foodPairingIds = explorerSearch.getFood_pairing_ids();
         this.wineYears = explorerSearch.getWine_years();
         this.wsa = explorerSearch.getWsa();
         this.wsaYear = explorerSearch.getWsa_year();
         this.natural = explorerSearch.getNatural();
         this.bottleSizeIds = explorerSearch.getBottle_size_ids();
      }
   }
}
