package com.soltator.fragments;

import com.soltator.activities.BaseWineListActivity;
import com.soltator.databasemanager.vivinomodels.FoodToWineDao;
import com.soltator.databasemanager.vivinomodels.GrapeToWineDao;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.WineDao;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.profile.HiltBaseFragment2;
import app.search.filters.FilterCategory;
import app.search.filters.SortOrder;
import app.search2.FilterItem;
import app.ui.adapters.MyWinesAdapter;
import app.viewmodel.WineListViewModel;

/**
 * The wine list of a BaseWineListActivity. The host fills config in its onCreate.
 */
public class BaseWineListFragment extends HiltBaseFragment2 {
    public final Config config = new Config();

    /**
     * What the host screen sets: defaultSearchText is the list's fixed SQL filter, listId its
     * ORDER BY clause, and showBlendedWines whether wines of several grapes are listed.
     */
    public static final class Config {
        public String defaultSearchText = "";
        public String listId;
        public boolean showBlendedWines = true;
    }

    /**
     * Every refresh lists with the host's current config, which it may change after a result, and
     * with the sort and the filters picked on the host's view model.
     */
    @Override
    public synchronized void refreshList() {
        adapter.priceFilter = config.defaultSearchText;
        adapter.sortOrder = config.listId;
        adapter.inStockOnly = config.showBlendedWines;
        WineListViewModel model = getActivity() instanceof BaseWineListActivity ? ((BaseWineListActivity) getActivity()).viewModel : null;
        if (model != null) {
            adapter.sortType = model.getSortType();
            adapter.sortOrder = orderBy(adapter.sortType, config.listId);
            List<String> values = new ArrayList<>();
            adapter.countryFilter = filterCondition(model.getDisplayedWines(), values);
            adapter.filterArgs = values.toArray(new String[0]);
        }
        super.refreshList();
    }

    /**
     * The ORDER BY of a sort over the list query's columns, rows without the value last, so that
     * rows of one section stay together; the latest wines keep the list's own order.
     */
    public static String orderBy(SortOrder sort, String listOrder) {
        switch (sort) {
            case LOWEST_PRICE_WINES:
                return MyWinesAdapter.caseOrderClause("PRICE_AMOUNT_UNI", false, false, false) + " PRICE_AMOUNT_UNI ASC";
            case HIGHEST_PRICE_WINES:
                return MyWinesAdapter.caseOrderClause("PRICE_AMOUNT_UNI", false, false, false) + " PRICE_AMOUNT_UNI DESC";
            case BEST_AVERAGE_RATING:
                return MyWinesAdapter.caseOrderClause("VINTAGE_STATISTICS_AVG_RATING", false, false, false) + " VINTAGE_STATISTICS_AVG_RATING DESC";
            case MY_RATED_WINES:
                return MyWinesAdapter.caseOrderClause("REVIEW_RATING", false, false, false) + " REVIEW_RATING DESC";
            case ALPHABETICAL_SORTED_WINES:
                return MyWinesAdapter.caseOrderClause("SECTION", true, false, false) + " SECTION COLLATE NOCASE, WINE_NAME_UNI COLLATE NOCASE";
            case DRINGKING_WINDOW_WINES:
                return MyWinesAdapter.caseOrderClause("DRINKING_WINDOW_START_YEAR", false, false, false) + " DRINKING_WINDOW_START_YEAR ASC";
            case SORT_BY_YEAR:
                return MyWinesAdapter.caseOrderClause("VINTAGE_YEAR_UNI", true, false, false) + " VINTAGE_YEAR_UNI DESC";
            default:
                return listOrder;
        }
    }

    /**
     * The selected filters as one condition over the list query's aliases: a wine matches one of
     * the picked values of each kind that has picks; empty when nothing is picked. The values go
     * into values, one for each of the condition's parameters.
     */
    public static String filterCondition(List<FilterItem> filters, List<String> values) {
        Map<FilterCategory, StringBuilder> picked = new LinkedHashMap<>();
        Map<FilterCategory, List<String>> args = new LinkedHashMap<>();
        for (FilterItem filter : filters) {
            String column = columnOf(filter.category);
            if (filter.selected && column != null && filter.value != null) {
                StringBuilder in = picked.get(filter.category);
                if (in == null) {
                    picked.put(filter.category, in = new StringBuilder(column).append(" IN ("));
                    args.put(filter.category, new ArrayList<String>());
                } else {
                    in.append(", ");
                }
                in.append("?");
                args.get(filter.category).add(filter.value);
            }
        }
        StringBuilder condition = new StringBuilder();
        for (StringBuilder in : picked.values()) {
            condition.append(condition.length() == 0 ? "" : " AND ").append(in).append(")");
        }
        for (List<String> group : args.values()) {
            values.addAll(group);
        }
        return condition.toString();
    }

    /** The list query's column that a kind of filter picks from, or null for a kind it can't filter. */
    static String columnOf(FilterCategory category) {
        switch (category) {
            case CATEGORYTYPE_WINES_TYPE:
                return "W." + WineDao.Properties.Type_id.columnName;
            case CATEGORYTYPE_COUNTRY:
                return "R." + RegionDao.Properties.Country.columnName;
            case CATEGORYTYPE_GRAPE:
                return "GTW." + GrapeToWineDao.Properties.GrapeId.columnName;
            case CATEGORYTYPE_REGION:
                return "W." + WineDao.Properties.Region_id.columnName;
            case CATEGORYTYPE_WINES_STYLE:
                return "W." + WineDao.Properties.Style_id.columnName;
            case CATEGORYTYPE_FOOD:
                return "FTW." + FoodToWineDao.Properties.FoodId.columnName;
            default:
                return null;
        }
    }
}
