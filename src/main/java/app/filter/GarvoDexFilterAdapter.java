/*
 * Lays out one scrolling filter list for a wine search, built from one binder per section: a basic
 * filter row at the top, then header, item and show-all rows for wine styles, food pairings,
 * grapes, countries and vintages. The constructor registers the binders and then fills them.
 * getKeyAt turns a list position into its section by summing the current item counts, and getItem
 * uses the same arithmetic to index into a section's items. Each reload method clears its section,
 * refills it from the database, the search's selections or default values, and notifies the list,
 * so it must run after its binder is registered. On a STYLE or FOOD screen that section is left
 * out and its rows collapse.
 */
package app.filter;

import app.binder.EnumBinderAdapter;
import app.database.AppDatabaseHelper;
import app.search.FilterType;
import app.explore.FilterType2;
import text.ColorBuilder;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import garvodex.adapters.BaseClubStatusBinder;
import garvodex.adapters.BasicFilterAdapter;
import garvodex.adapters.CountryFilterAdapter;
import garvodex.adapters.FilterHeaderAdapter;
import garvodex.adapters.FoodFilterAdapter;
import garvodex.adapters.GrapeFilterAdapter;
import garvodex.adapters.ShowAllAdapter;
import garvodex.adapters.VintageFilterAdapter;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.FoodDao;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.garvodex.activities.FilterSelectVintageActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class GarvoDexFilterAdapter extends EnumBinderAdapter {

    public static final int POSITION_OFFSET = 0;
    public final FilterType2 filterType;
    /**
     * Kept as a field so the wine style and country callbacks read its wine type selector at call
     * time, not at construction.
     */
    public BasicFilterAdapter basicFilterAdapter;
    /**
     * The reload methods read their selected ids from this field.
     */
    public GarvoDexSearch search;

    /**
     * The anonymous callbacks below capture the search parameter rather than this field, so
     * assigning a new search to the field later does not reach them.
     */
    public GarvoDexFilterAdapter(final GarvoDexSearch search,
                                     final FilterType2 filterType) {
        super();

        this.search = search;
        this.filterType = filterType;

        // Basic filter
        basicFilterAdapter = new BasicFilterAdapter(this, search, !FilterType2.TYPE.equals(filterType));
        // The flag passed to the basic filter adapter is true for every filter type except TYPE.
        putBinder(FilterSection.BASIC_FILTER, basicFilterAdapter);

        // Filter header
        final FilterHeaderAdapter headerAdapter = new FilterHeaderAdapter(this, filterType);
        putBinder(FilterSection.HEADER, headerAdapter);

        // Show all
        ShowAllAdapter.ShowAllListener showAllListener = new ShowAllAdapter.ShowAllListener() {
        };
        final ShowAllAdapter showAllAdapter = new ShowAllAdapter(this, filterType, showAllListener);
        putBinder(FilterSection.SHOW_ALL, showAllAdapter);

        // Wine style filter
        final BaseClubStatusBinder wineStyleAdapter = new BaseClubStatusBinder(this, new BaseClubStatusBinder.ClubStatusViewHolder() {
            // Lists the other selections that rule a wine style out. COUNTRIES is added when some
            // countries are chosen and the style's country is not among them. TYPES is added when
            // some wine types are selected and the style's wine type id is not in that list. An
            // empty selection never adds a conflict.
            @Override
            public List<FilterType> getConflictingFilters(WineStyle wineStyle) {
                List<FilterType> list = new ArrayList<>();
                List<String> countryCodes = search.getCountry_codes();
                if (!countryCodes.isEmpty() && !countryCodes.contains(wineStyle.getCountry())) {
                    list.add(FilterType.COUNTRIES);
                }

                // The selection is read on each call, so it follows the current type choice.
                List<WineType> wineTypes = basicFilterAdapter.wineTypeSelector.getSelectedTypes();
                if (!wineTypes.isEmpty() && !wineTypes.contains(wineStyle.getWine_type_id())) {
                    list.add(FilterType.TYPES);
                }

                return list;
            }
        });

        // No WINE_STYLE binder is registered on a STYLE screen; getKeyAt and reloadWineStyles both
        // skip the section for that filter type.
        if (!FilterType2.STYLE.equals(filterType)) {
            putBinder(FilterSection.WINE_STYLE, wineStyleAdapter);
        }

        // Food pairing filter
        final FoodFilterAdapter foodAdapter = new FoodFilterAdapter(this, new FoodPairingFilterCallback(search));
        // Likewise, no FOOD_PAIRING binder is registered on a FOOD screen, and getKeyAt and
        // reloadFoodPairings skip that section.
        if (!FilterType2.FOOD.equals(filterType)) {
            putBinder(FilterSection.FOOD_PAIRING, foodAdapter);
        }

        // Grape filter
        putBinder(FilterSection.GRAPES, new GrapeFilterAdapter(this, new GrapeFilterCallback(search)));

        // Country filter
        putBinder(FilterSection.COUNTRY, new CountryFilterAdapter(this, new CountryFilterAdapter.CountryFilterListener() {
            // Excludes a country only when the selected wine styles, the selected types, or both
            // narrow the database to a set of countries that leaves it out. Example: with style
            // ids {7} and no types, the id-only query runs; if style 7's country is "fr", every
            // country whose code is not "fr" is excluded. With neither styles nor types chosen, no
            // query runs and nothing is excluded.
            @Override
            public boolean isExcluded(Country country) {
                String countryName = country.getName();
                List<Long> styleList = search.getWine_style_ids();
                // A null selector counts as no types selected.
                List<WineType> typeList = basicFilterAdapter.wineTypeSelector != null ? basicFilterAdapter.wineTypeSelector.getSelectedTypes() : Collections.<WineType>emptyList();
                final List<WineStyle> wineStyles;

                // Try and retrieve the list of selected wine styles.
                if (!styleList.isEmpty() && !typeList.isEmpty()) {
                    // The types are turned into their numbers for the Wine_type_id condition, and
                    // both where conditions must hold.
                    List<Integer> typeIdList = new ArrayList<>();
                    for (WineType type : typeList) {
                        typeIdList.add(type.number());
                    }
                    QueryBuilder<WineStyle> wineStyleQueryBuilder = AppDatabaseHelper.getWineStyleDao2().queryBuilder();
                    wineStyleQueryBuilder.where(WineStyleDao.Properties.Id.in(styleList.toArray()),
                            new WhereCondition[]{ColorBuilder.k(WineStyleDao.Properties.Wine_type_id, typeIdList)});
                    wineStyles = wineStyleQueryBuilder.list();
                } else if (!styleList.isEmpty() && typeList.isEmpty()) {
                    QueryBuilder<WineStyle> wineStyleQueryBuilder = AppDatabaseHelper.getWineStyleDao2().queryBuilder();
                    wineStyleQueryBuilder.where(WineStyleDao.Properties.Id.in(styleList.toArray()), new WhereCondition[0]);
                    wineStyles = wineStyleQueryBuilder.list();
                } else if (styleList.isEmpty() && !typeList.isEmpty()) {
                    List<Integer> typeIdList = new ArrayList<>();
                    for (WineType type : typeList) {
                        typeIdList.add(type.number());
                    }
                    QueryBuilder<WineStyle> wineStyleQueryBuilder = AppDatabaseHelper.getWineStyleDao2().queryBuilder();
                    wineStyleQueryBuilder.where(ColorBuilder.k(WineStyleDao.Properties.Wine_type_id, typeIdList), new WhereCondition[0]);
                    wineStyles = wineStyleQueryBuilder.list();
                } else {
                    wineStyles = null;
                }

                // Take a set of the available countries.
                Set<String> availableCountries = new HashSet<>();
                // Finding no styles gives an empty set, which the check below treats the same as
                // no filter.
                if (wineStyles != null && !wineStyles.isEmpty()) {
                    for (WineStyle winestyle : wineStyles) {
                        availableCountries.add(winestyle.getCountry());
                    }
                }

                if (!availableCountries.isEmpty()) {
                    // Countries are matched by code against each style's country value.
                    return !availableCountries.contains(country.getCode());
                }

                // This line is also reached when the query matched no style, so a selection with
                // no matching style excludes no country.
                return false;
            }
        }));

        // Vintage filter
        putBinder(FilterSection.VINTAGE, new VintageFilterAdapter(this, new VintageFilterCallback(search)));

        // Populate data if passed by ctor
        reloadWineStyles();
        reloadFoodPairings();
        reloadGrapes();
        reloadCountries();
        reloadVintages();
    }

    /**
     * Resolves a position to its backing object for the wine style and country sections only;
     * every other section returns null.
     */
    public final Object getItem(int position) {
        FilterSection section = FilterSection.WINE_STYLE;
        Object itemObject = null;

        switch (getKeyAt(position)) {
            case WINE_STYLE: /* 2 */
                // The wine style header is at position 1, so the first style is at position 2,
                // which is index 0.
                Object itemObjectWs = ((BaseClubStatusBinder) getBinderForKey(section)).items.get(position - 2);
                return (WineStyle) itemObjectWs;

            case COUNTRY: /* 5 */
                // Counts the rows before the first country item. These are 8 fixed rows (the basic
                // row, three header and show-all pairs, and the country header) plus the item
                // counts of styles, food and grapes. A missing style or food binder contributes
                // -2, which removes that section's header and show-all rows. Example: 5 styles, 3
                // foods and 3 grapes give 19, so position 19 is country index 0.
                int itemCount = getBinderForKey(section) != null ? getBinderForKey(section).getItemCount2() : -2;
                int itemCountWs2 = 8 + itemCount;
                int itemCountWs3 = itemCountWs2 + (getBinderForKey(FilterSection.FOOD_PAIRING) != null ? getBinderForKey(FilterSection.FOOD_PAIRING).getItemCount2() : -2);
                int itemCountG = itemCountWs3 + getBinderForKey(FilterSection.GRAPES).getItemCount2();
                CountryFilterAdapter countryFilterAdapter = (CountryFilterAdapter) getBinderForKey(FilterSection.COUNTRY);
                // Clamped at 0, so a position before the first country item reads the first
                // country instead of a negative index.
                int itemPosition = Math.max(position - itemCountG, 0);
                return (Country) countryFilterAdapter.items.get(itemPosition);
        }
        return itemObject;
    }

    /**
     * Rebuilds every boundary from live item counts on each call, so changing one binder's items
     * shifts all later sections. Example with 5 styles, 3 foods, 3 grapes, 3 countries and 3
     * vintages: headers fall at 1, 8, 13, 18 and 23, and show-all rows at 7, 12, 17, 22 and 27.
     * Position 9 is then FOOD_PAIRING, and position 28 throws.
     */
    @Override
    public final FilterSection getKeyAt(int position) {
        FilterSection foodSection = FilterSection.FOOD_PAIRING;
        FilterSection section = FilterSection.WINE_STYLE;

        // Each shown section takes a header row, its item rows and a show-all row.
        int itemCount = FilterType2.STYLE.equals(filterType) ? 0 : getBinderForKey(section).getItemCount2();
        int foodItemCount = FilterType2.FOOD.equals(filterType) ? 0 : getBinderForKey(foodSection).getItemCount2();
        // A hidden section gets 0 for both its header and show-all positions, so its item range is
        // empty. On a STYLE screen the food header becomes position 1.
        int wineStyleHeaderPosition = FilterType2.STYLE.equals(filterType) ? 0 : 1;
        int wineStyleShowAllPosition = FilterType2.STYLE.equals(filterType) ? 0 : wineStyleHeaderPosition + 1 + itemCount;
        int foodPairingHeaderPosition = FilterType2.FOOD.equals(filterType) ? 0 : wineStyleShowAllPosition + 1;
        int foodPairingShowAllPosition = FilterType2.FOOD.equals(filterType) ? 0 : foodPairingHeaderPosition + 1 + foodItemCount;
        // On a FOOD screen the grape header follows the wine style show-all row directly.
        int grapeHeaderPosition = (FilterType2.FOOD.equals(filterType) ? wineStyleShowAllPosition : foodPairingShowAllPosition) + 1;
        int grapeShowAllPosition = grapeHeaderPosition + 1 + getBinderForKey(FilterSection.GRAPES).getItemCount2();
        int countryHeaderPosition = grapeShowAllPosition + 1;
        int countryShowAllPosition = countryHeaderPosition + 1 + getBinderForKey(FilterSection.COUNTRY).getItemCount2();
        int vintageHeaderPosition = countryShowAllPosition + 1;
        int endPosition = vintageHeaderPosition + 1 + getBinderForKey(FilterSection.VINTAGE).getItemCount2();

        // This check runs before the header tests, so the zero placeholders of hidden sections are
        // never read as headers.
        if (position == 0) {
            return FilterSection.BASIC_FILTER;
        }

        if (position == wineStyleHeaderPosition || position == foodPairingHeaderPosition || position == grapeHeaderPosition ||
                position == countryHeaderPosition || position == vintageHeaderPosition) {
            return FilterSection.HEADER;
        }
        // endPosition is the vintage section's show-all row.
        if (position == wineStyleShowAllPosition || position == foodPairingShowAllPosition || position == grapeShowAllPosition ||
                position == countryShowAllPosition || position == endPosition) {
            return FilterSection.SHOW_ALL;
        }
        if (position > wineStyleHeaderPosition && position < wineStyleShowAllPosition) {
            return section;
        }
        if (position > foodPairingHeaderPosition && position < foodPairingShowAllPosition) {
            return foodSection;
        }
        if (position > grapeHeaderPosition && position < grapeShowAllPosition) {
            return FilterSection.GRAPES;
        }
        if (position > countryHeaderPosition && position < countryShowAllPosition) {
            return FilterSection.COUNTRY;
        }
        if (position > vintageHeaderPosition && position < endPosition) {
            return FilterSection.VINTAGE;
        }
        // Any position past endPosition ends up here.
        throw new IllegalArgumentException(androidx.activity.result.d_2.k("position ", position, " not handled"));
    }

    /**
     * View types are FilterSection ordinals, so reordering the enum changes which section a view
     * type maps to. A value outside 0 to 7 throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public final Enum getKeyForViewType(int viewType) {
        return FilterSection.values()[viewType];
    }

    /**
     * Shows the selected countries ordered by wine count; with no selection it shows the three
     * countries with the most wines.
     */
    public final void reloadCountries() {
        CountryFilterAdapter countryFilterAdapter = (CountryFilterAdapter) getBinderForKey(FilterSection.COUNTRY);
        // Clearing before the query leaves the section empty if no country comes back.
        countryFilterAdapter.items.clear();
        countryFilterAdapter.refresh();
        List<Country> countries = null;
        List<String> searchCountries = search.getCountry_codes();
        if (searchCountries != null && !searchCountries.isEmpty()) {
            QueryBuilder<Country> qb = AppDatabaseHelper.getCountryDao2().queryBuilder();
            qb.where(CountryDao.Properties.Code.in(searchCountries.toArray()), new WhereCondition[0]);
            qb.orderCustom(CountryDao.Properties.Wines_count, "DESC");
            countries = qb.list();
        } else {
            QueryBuilder<Country> qb = AppDatabaseHelper.getCountryDao2().queryBuilder();
            qb.orderCustom(CountryDao.Properties.Wines_count, "DESC");
            qb.limit(3);
            countries = qb.list();
        }
        if (countries != null && !countries.isEmpty()) {
            CountryFilterAdapter updatedCountryAdapter = (CountryFilterAdapter) getBinderForKey(FilterSection.COUNTRY);
            updatedCountryAdapter.items.addAll(countries);
            updatedCountryAdapter.refresh();
        }
        // notifyDataSetChanged runs even when the result was empty, so the list drops the cleared
        // rows.
        notifyDataSetChanged();
    }

    /**
     * Does nothing on a FOOD screen, where no food binder was registered.
     */
    public final void reloadFoodPairings() {
        if (!FilterType2.FOOD.equals(filterType)) {
            FoodFilterAdapter foodFilterAdapter = (FoodFilterAdapter) getBinderForKey(FilterSection.FOOD_PAIRING);
            foodFilterAdapter.items.clear();
            foodFilterAdapter.refresh();
            List<Food> foods = null;
            List<Long> searchFoods = search.getFood_pairing_ids();
            if (searchFoods != null && !searchFoods.isEmpty()) {
                QueryBuilder<Food> qb = AppDatabaseHelper.getFoodDao2().queryBuilder();
                qb.where(FoodDao.Properties.Id.in(searchFoods.toArray()), new WhereCondition[0]);
                // Foods come in ascending id order; with no selection, the three lowest ids are
                // shown.
                qb.orderCustom(FoodDao.Properties.Id, "ASC");
                foods = qb.list();
            } else {
                QueryBuilder<Food> qb = AppDatabaseHelper.getFoodDao2().queryBuilder();
                qb.orderCustom(FoodDao.Properties.Id, "ASC");
                qb.limit(3);
                foods = qb.list();
            }
            if (foods != null && !foods.isEmpty()) {
                FoodFilterAdapter updatedFoodAdapter = (FoodFilterAdapter) getBinderForKey(FilterSection.FOOD_PAIRING);
                updatedFoodAdapter.items.addAll(foods);
                updatedFoodAdapter.refresh();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Selected grapes are shown ordered by wine count; with no selection, the three grapes with
     * the most wines.
     */
    public final void reloadGrapes() {
        GrapeFilterAdapter grapeFilterAdapter = (GrapeFilterAdapter) getBinderForKey(FilterSection.GRAPES);
        grapeFilterAdapter.items.clear();
        grapeFilterAdapter.refresh();
        List<Grape> grapes = null;
        List<Long> searchGrapes = search.getGrape_ids();
        if (searchGrapes != null && !searchGrapes.isEmpty()) {
            QueryBuilder<Grape> qb = AppDatabaseHelper.getGrapeDao2().queryBuilder();
            qb.where(GrapeDao.Properties.Id.in(searchGrapes.toArray()), new WhereCondition[0]);
            qb.orderCustom(GrapeDao.Properties.Wines_count, "DESC");
            grapes = qb.list();
        } else {
            QueryBuilder<Grape> qb = AppDatabaseHelper.getGrapeDao2().queryBuilder();
            qb.orderCustom(GrapeDao.Properties.Wines_count, "DESC");
            qb.limit(3);
            grapes = qb.list();
        }
        if (grapes != null && !grapes.isEmpty()) {
            GrapeFilterAdapter updatedGrapeAdapter = (GrapeFilterAdapter) getBinderForKey(FilterSection.GRAPES);
            updatedGrapeAdapter.items.addAll(grapes);
            updatedGrapeAdapter.refresh();
        }
        notifyDataSetChanged();
    }

    /**
     * With selected style ids, shows exactly those styles ordered by name. Otherwise it builds up
     * to five suggestions: first the user's most-rated styles of the current wine types, then
     * styles from a fixed id list per wine type to pad the rest.
     */
    public final void reloadWineStyles() {
        if (!FilterType2.STYLE.equals(filterType)) {
            BaseClubStatusBinder wineStyleFilterAdapter = (BaseClubStatusBinder) getBinderForKey(FilterSection.WINE_STYLE);
            wineStyleFilterAdapter.items.clear();
            wineStyleFilterAdapter.refresh();
            List<WineStyle> wineStyles = null;
            List<Long> searchWineStyles = search.getWine_style_ids();

            if (searchWineStyles != null && !searchWineStyles.isEmpty()) {
                QueryBuilder<WineStyle> qb = AppDatabaseHelper.getWineStyleDao2().queryBuilder();
                qb.where(WineStyleDao.Properties.Id.in(searchWineStyles.toArray()), new WhereCondition[0]);
                qb.orderCustom(WineStyleDao.Properties.Name, "ASC");
                wineStyles = qb.list();
            } else {
                // Falls back to the search's stored wine types when the selector gives none.
                List<WineType> types = basicFilterAdapter.wineTypeSelector != null ? basicFilterAdapter.wineTypeSelector.getSelectedTypes() : new ArrayList<>();
                if (types.isEmpty() && search.getWine_types() != null) {
                    types.addAll(search.getWine_types());
                }
                QueryBuilder<UserWineStyle> userWineStyleQb = AppDatabaseHelper.getUserWineStyleDao2().queryBuilder();
                // Fetches up to five user styles with a positive rating count, most rated first.
                userWineStyleQb.where(UserWineStyleDao.Properties.Ratings_count.isNotNull(), new WhereCondition[]{UserWineStyleDao.Properties.Ratings_count.gt(0)});
                userWineStyleQb.orderCustom(UserWineStyleDao.Properties.Ratings_count, "DESC");
                userWineStyleQb.limit(5);
                List<UserWineStyle> userWineStyles = userWineStyleQb.list();
                List<WineStyle> ratedWineStyles = null;
                // ratedWineStyles stays null only when the user has no rated style. If rated
                // styles exist but none matches the types, it becomes an empty list and is filled
                // from the defaults below.
                if (userWineStyles != null && !userWineStyles.isEmpty()) {
                    ratedWineStyles = new ArrayList<>();
                    for (UserWineStyle userWineStyle : userWineStyles) {
                        // With no types known, no rated style passes this check.
                        if (types.contains(userWineStyle.getWineStyle().getWine_type_id())) {
                            ratedWineStyles.add(userWineStyle.getWineStyle());
                        }
                    }
                }
                List<Integer> topStyleIds = new ArrayList<>(types.size() * 5);
                // The red ids serve both for red and for the case where no type is known.
                if (types.isEmpty() || types.contains(WineType.RED)) {
                    topStyleIds.add(98);
                    topStyleIds.add(32);
                    topStyleIds.add(3);
                    topStyleIds.add(180);
                    topStyleIds.add(264);
                }
                if (types.contains(WineType.WHITE)) {
                    topStyleIds.add(55);
                    topStyleIds.add(24);
                    topStyleIds.add(149);
                    topStyleIds.add(186);
                    topStyleIds.add(202);
                }
                if (types.contains(WineType.SPARKLING)) {
                    topStyleIds.add(50);
                    topStyleIds.add(172);
                    topStyleIds.add(216);
                    topStyleIds.add(215);
                    topStyleIds.add(125);
                }
                if (types.contains(WineType.ROSE)) {
                    topStyleIds.add(173);
                    topStyleIds.add(95);
                    topStyleIds.add(213);
                }
                if (types.contains(WineType.DESSERT)) {
                    topStyleIds.add(195);
                    topStyleIds.add(206);
                    topStyleIds.add(136);
                    topStyleIds.add(97);
                }
                if (types.contains(WineType.FORTIFIED)) {
                    topStyleIds.add(170);
                }

                // Choose five:
                Collections.sort(topStyleIds);
                // Sorting makes the pick the five smallest ids, not the first five added. Example:
                // RED plus FORTIFIED gives 98, 32, 3, 180, 264, 170, which sort to 3, 32, 98, 170,
                // 180, 264, so 264 is dropped.
                int index = Math.min(5, topStyleIds.size());
                List<Integer> chosenStyleIds = topStyleIds.subList(0, index);

                QueryBuilder<WineStyle> wineStyleQb = AppDatabaseHelper.getWineStyleDao2().queryBuilder();
                wineStyleQb.where(WineStyleDao.Properties.Id.in(chosenStyleIds), new WhereCondition[0]);
                wineStyleQb.orderCustom(WineStyleDao.Properties.Name, "ASC");
                wineStyles = wineStyleQb.list();

                if (ratedWineStyles != null) {
                    // Defaults pad the rated list up to five, skipping any whose id is already
                    // there; a list that already holds five is left unchanged.
                    if (ratedWineStyles.size() < 5 && wineStyles != null) {
                        for (WineStyle wineStyle : wineStyles) {
                            boolean add = true;
                            for (WineStyle wineStyle2 : ratedWineStyles) {
                                if (wineStyle2.getId().equals(wineStyle.getId())) {
                                    add = false;
                                    break;
                                }
                            }
                            if (add) {
                                wineStyle.getName();
                                ratedWineStyles.add(wineStyle);
                                if (ratedWineStyles.size() == 5) {
                                    break;
                                }
                            }
                        }
                    }
                    // Rated styles keep their rating order and come before the name-ordered
                    // defaults.
                    wineStyles = ratedWineStyles;
                }
            }
            if (wineStyles != null && !wineStyles.isEmpty()) {
                BaseClubStatusBinder updatedWineStyleAdapter = (BaseClubStatusBinder) getBinderForKey(FilterSection.WINE_STYLE);
                updatedWineStyleAdapter.items.addAll(wineStyles);
                updatedWineStyleAdapter.refresh();
            }
            // Notifies even when no style was found, so the emptied section is redrawn.
            notifyDataSetChanged();
        }
    }

    /**
     * Shows the search's chosen years; when there are none, it shows the first three of
     * getVintageYears in their given order.
     */
    public final void reloadVintages() {
        VintageFilterAdapter vintageFilterAdapter = (VintageFilterAdapter) getBinderForKey(FilterSection.VINTAGE);
        vintageFilterAdapter.items.clear();
        vintageFilterAdapter.refresh();
        List<Integer> vintages = search.getWine_years();
        if (vintages == null || vintages.isEmpty()) {
            vintages = new ArrayList<>();
            List<Integer> items = FilterSelectVintageActivity.getVintageYears();
            int length = items.size();
            for (int index = 0; index < length; ++index) {
                vintages.add(items.get(index));
                // Stops at three years; a shorter default list is taken whole.
                if (vintages.size() >= 3) {
                    break;
                }
            }
        }
        // Only empty when the search had no years and the default list is empty too.
        if (!vintages.isEmpty()) {
            VintageFilterAdapter updatedVintageAdapter = (VintageFilterAdapter) getBinderForKey(FilterSection.VINTAGE);
            updatedVintageAdapter.items.addAll(vintages);
            updatedVintageAdapter.refresh();
        }
        notifyDataSetChanged();
    }

    /**
     * Order matters: the ordinals serve as view types through getKeyForViewType and match the
     * numbers noted in getItem's cases.
     */
    public enum FilterSection {
        BASIC_FILTER, HEADER, WINE_STYLE, FOOD_PAIRING, GRAPES, COUNTRY, VINTAGE, SHOW_ALL;
    }

    /**
     * Holds the search and overrides no listener method.
     */
    public static final class VintageFilterCallback implements VintageFilterAdapter.VintageFilterListener {
        public final GarvoDexSearch search;

        public VintageFilterCallback(GarvoDexSearch search) {
            this.search = search;
        }
    }

    /**
     * Holds the search and overrides no listener method.
     */
    public static final class GrapeFilterCallback implements GrapeFilterAdapter.GrapeFilterListener {
        public final GarvoDexSearch search;

        public GrapeFilterCallback(final GarvoDexSearch search) {
            this.search = search;
        }
    }

    public static final class FoodPairingFilterCallback implements FoodFilterAdapter.FoodFilterListener {
        public final GarvoDexSearch search;

        public FoodPairingFilterCallback(final GarvoDexSearch search) {
            this.search = search;
        }

        @Override
        public final boolean isFoodSelected(final Food food) {
            // A food counts as selected when its id is in the search's food pairing id list.
            return search.getFood_pairing_ids().contains(food.getId());
        }

        /**
         * Flips the food's id in the list returned by getFood_pairing_ids. Nothing here reloads or
         * notifies the list.
         */
        @Override
        public final void toggleFood(final Food food) {
            ArrayList<Long> ids = search.getFood_pairing_ids();
            if (ids.contains(food.getId())) {
                // Passing the Long id selects List.remove(Object), so the id is removed by value
                // rather than treated as an index.
                ids.remove(food.getId());
            } else {
                ids.add(food.getId());
            }
        }
    }
}
