/*
 * Binds each stored search into one row, built in four steps. The month and day come from its
 * creation date. The wine types and price/rating lines are filled by GarvoDexFragment helpers. A
 * summary line is made by looking up display names for the stored wine-style, food, grape and
 * country filters through greenDAO "in" queries. WSA, natural and the taste-structure filters are
 * then added as labels. The listener must be a FilterSectionBridge, because the WSA and natural
 * labels are read through its adapter's context. Tapping a row starts that search again through
 * RecentSearchClickListener.
 */
package garvodex.adapters;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.binder.DataBinder;
import app.database.AppDatabaseHelper;
import app.filter.FilterSectionBridge;
import app.explore.ExplorerPrefs;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.FoodDao;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.garvodex.R;
import com.soltator.garvodex.fragments.GarvoDexFragment;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;

/**
 * One row per stored GarvoDexSearch: its date, wine types, price and rating, and a
 * comma-separated summary of the remaining filters.
 */
public final class RecentSearchesAdapter extends DataBinder {

    /**
     * Holds the five text views of one recent-search row; onBindViewHolder rewrites all of them on
     * each bind.
     */
    public final class RecentSearchViewHolder extends RecyclerView.ViewHolder {
        public TextView month;
        public TextView date;
        public TextView wineTypes;
        public TextView priceRangeAndRating;
        public TextView remainingFilters;

        public RecentSearchViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wine_explorer_recent_search_basic, parent, false));
            View monthView = this.itemView.findViewById(R.id.month);
            month = (TextView) monthView;
            View dateView = this.itemView.findViewById(R.id.date);
            date = (TextView) dateView;
            View wineTypesView = this.itemView.findViewById(R.id.wine_types);
            wineTypes = (TextView) wineTypesView;
            View priceRangeAndRatingView = this.itemView.findViewById(R.id.price_range_and_rating);
            priceRangeAndRating = (TextView) priceRangeAndRatingView;
            View remainingFiltersView = this.itemView.findViewById(R.id.remaining_filters);
            remainingFilters = (TextView) remainingFiltersView;
        }
    }

    /**
     * Declares no methods. onBindViewHolder casts the instance to FilterSectionBridge, so only
     * that type works here.
     */
    public interface RecentSearchListener {
    }

    /**
     * Entries must be GarvoDexSearch; a null list gives zero rows.
     */
    public ArrayList items = new ArrayList();
    /**
     * Passed to the ExplorerPrefs label helpers for acidity, intensity, tannin, sweetness and
     * fizziness.
     */
    public Context context;
    /**
     * Cast to FilterSectionBridge only when a search has WSA or natural set. Searches without
     * those never touch it.
     */
    public RecentSearchListener listener;

    @Override
    public final int getItemCount2() {
        if(items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        viewHolder = (RecentSearchViewHolder)viewHolder;
        // A ClassCastException is thrown here if an entry is not a GarvoDexSearch.
        GarvoDexSearch search = (GarvoDexSearch)this.items.get(i);
        String filterString;
        // Serves as the empty fallback for each name lookup. It is changed only later, in the WSA
        // step, to carry the year suffix, so the lookups above that step always see an empty
        // string.
        filterString = "";
        Date searchDate = search.getCreated_at();
        ((RecentSearchViewHolder)viewHolder).month.setText(DateFormat.format("MMM", searchDate));
        ((RecentSearchViewHolder)viewHolder).date.setText(DateFormat.format("dd", searchDate));
        GarvoDexFragment.bindWineTypes(((RecentSearchViewHolder)viewHolder).itemView, ((RecentSearchViewHolder)viewHolder).wineTypes, search);
        // A null currency code passes a null Currency. A non-null code that is not a valid ISO
        // 4217 code makes Currency.getInstance throw IllegalArgumentException.
        GarvoDexFragment.bindPriceAndRating(((RecentSearchViewHolder)viewHolder).priceRangeAndRating, search, search.getCurrency() != null ? Currency.getInstance(search.getCurrency()) : null);
        TextView remainingFilters = ((RecentSearchViewHolder)viewHolder).remainingFilters;
        // Hidden first because holders are recycled. A row reused from one that had filters would
        // otherwise keep showing the old summary. Its text is only replaced when there is
        // something new to show.
        remainingFilters.setVisibility(View.GONE);

        List<Long> wineStyleIds = search.getWine_style_ids();
        List<Long> foodIds = search.getFood_pairing_ids();
        List<Long> grapeIds = search.getGrape_ids();
        List<String> countryCodes = search.getCountry_codes();

        // Collects every filter part joined by ", " through appendSeparated, in a fixed order:
        // styles, foods, grapes, countries, WSA, natural, acidity, intensity, tannin, sweetness,
        // fizziness.
        StringBuilder filterTextBuilder = new StringBuilder();
        // Each id is matched against the Id column. Ids with no row are dropped without notice,
        // and the names come in the order the query returns them.
        if(wineStyleIds != null && !wineStyleIds.isEmpty()) {
            WineStyleDao wineStyleDao = AppDatabaseHelper.getWineStyleDao2();
            QueryBuilder queryBuilder = wineStyleDao.queryBuilder();
            Property columnDefinition = WineStyleDao.Properties.Id;
            WhereCondition whereCondition = columnDefinition.in(wineStyleIds.toArray());
            WhereCondition[] whereConditionArray = new WhereCondition[0];
            queryBuilder.where(whereCondition, whereConditionArray);
            List styles = queryBuilder.list();
            String result;
            if (styles != null && !styles.isEmpty()) {
                StringBuilder namesBuilder = new StringBuilder();
                for (WineStyle style : (List<WineStyle>) styles) {
                    namesBuilder.append(style.getName());
                    namesBuilder.append(", ");
                }
                // For example, "Bold, " then "Light, " gives "Bold, Light, ", and cutting the last
                // two characters leaves "Bold, Light".
                String names = namesBuilder.toString();
                // drop the trailing ", "
                result = names.substring(0, names.length() - 2);
            } else {
                result = filterString;
            }
            // An empty result adds nothing, so no stray separator appears when no stored style id
            // matched a row.
            if(!result.isEmpty())
                appendSeparated(filterTextBuilder, result);
        }
        // Same lookup as for styles, using food ids against the Food Id column.
        if(foodIds != null && !foodIds.isEmpty()) {
            FoodDao foodDao = AppDatabaseHelper.getFoodDao2();
            QueryBuilder queryBuilder = foodDao.queryBuilder();
            Property columnDefinition = FoodDao.Properties.Id;
            WhereCondition whereCondition = columnDefinition.in(foodIds.toArray());
            WhereCondition[] whereConditionArray = new WhereCondition[0];
            queryBuilder.where(whereCondition, whereConditionArray);
            List food = queryBuilder.list();
            String result;
            if (food != null && !food.isEmpty()) {
                StringBuilder namesBuilder = new StringBuilder();
                for (Food foodItem : (List<Food>) food) {
                    namesBuilder.append(foodItem.getName());
                    namesBuilder.append(", ");
                }
                String names = namesBuilder.toString();
                result = names.substring(0, names.length() - 2);
            } else {
                result = filterString;
            }
            if(!result.isEmpty())
                appendSeparated(filterTextBuilder, result);
        }
        // Same lookup again for grape ids against the Grape Id column.
        if(grapeIds != null && !grapeIds.isEmpty()) {
            GrapeDao grapeDao = AppDatabaseHelper.getGrapeDao2();
            QueryBuilder queryBuilder = grapeDao.queryBuilder();
            Property columnDefinition = GrapeDao.Properties.Id;
            WhereCondition whereCondition = columnDefinition.in(grapeIds.toArray());
            WhereCondition[] whereConditionArray = new WhereCondition[0];
            queryBuilder.where(whereCondition, whereConditionArray);
            List grape = queryBuilder.list();
            String result;
            if (grape != null && !grape.isEmpty()) {
                StringBuilder namesBuilder = new StringBuilder();
                for (Grape grapeItem : (List<Grape>) grape) {
                    namesBuilder.append(grapeItem.getName());
                    namesBuilder.append(", ");
                }
                String names = namesBuilder.toString();
                result = names.substring(0, names.length() - 2);
            } else {
                result = filterString;
            }
            if(!result.isEmpty())
                appendSeparated(filterTextBuilder, result);
        }
        // Countries are matched on their Code column using the stored country codes, not on a
        // numeric id.
        if(countryCodes != null && !countryCodes.isEmpty()) {
            CountryDao countryDao = AppDatabaseHelper.getCountryDao2();
            QueryBuilder queryBuilder = countryDao.queryBuilder();
            Property columnDefinition = CountryDao.Properties.Code;
            WhereCondition whereCondition = columnDefinition.in(countryCodes.toArray());
            WhereCondition[] whereConditionArray = new WhereCondition[0];
            queryBuilder.where(whereCondition, whereConditionArray);
            List country = queryBuilder.list();
            String result;
            if (country != null && !country.isEmpty()) {
                StringBuilder namesBuilder = new StringBuilder();
                for (Country countryItem : (List<Country>) country) {
                    namesBuilder.append(countryItem.getName());
                    namesBuilder.append(", ");
                }
                String names = namesBuilder.toString();
                result = names.substring(0, names.length() - 2);
            } else {
                result = filterString;
            }
            if(!result.isEmpty())
                appendSeparated(filterTextBuilder, result);
        }
        // Comparing with TRUE.equals treats a null flag the same as false, so a search saved
        // without these flags adds no label.
        Boolean isTrue = Boolean.TRUE;
        Boolean wsa = search.getWsa();
        if(isTrue.equals(wsa)) {
            RecentSearchListener recentSearchListener = this.listener;
            Integer wsaYear = search.getWsa_year();
            FilterSectionBridge filterSectionBridge = (FilterSectionBridge)recentSearchListener;
            StringBuilder stringBuilder = new StringBuilder();
            // The WSA label comes from the bridge's adapter context rather than this.context.
            stringBuilder = stringBuilder.append(filterSectionBridge.adapter.context.getString(R.string.filter_wsa));
            // If there is a year, the part becomes the label, a space and the year. If there is
            // none, filterString is still empty and the label stands alone.
            if(wsaYear != null) {
                filterString = " " + wsaYear;
            }
            appendSeparated(filterTextBuilder, stringBuilder.append(filterString).toString());
        }
        Boolean natural = search.getNatural();
        if(isTrue.equals(natural)) {
            FilterSectionBridge filterSectionBridge = (FilterSectionBridge)this.listener;
            String naturalString = filterSectionBridge.adapter.context.getString(R.string.filter_natural);
            appendSeparated(filterTextBuilder, naturalString);
        }
        // For these five filters only whether a value is set is checked. The label comes from
        // ExplorerPrefs and does not include the stored value.
        if(search.getAcidity() != null) {
            appendSeparated(filterTextBuilder, ExplorerPrefs.acidityLabel(this.context));
        }
        if(search.getIntensity() != null) {
            appendSeparated(filterTextBuilder, ExplorerPrefs.intensityLabel(this.context));
        }
        if(search.getTannin() != null) {
            appendSeparated(filterTextBuilder, ExplorerPrefs.tanninLabel(this.context));
        }
        if(search.getSweetness() != null) {
            appendSeparated(filterTextBuilder, ExplorerPrefs.sweetnessLabel(this.context));
        }
        if (search.getFizziness() != null) {
            appendSeparated(filterTextBuilder, ExplorerPrefs.fizzinessLabel(this.context));
        }
        // The line is shown only if at least one part was added, so a search with none of these
        // filters keeps it hidden.
        if(filterTextBuilder.length() > 0) {
            remainingFilters.setVisibility(View.VISIBLE);

            String filterText = filterTextBuilder.toString();
            remainingFilters.setText((CharSequence)filterText);
        }
        View itemView = ((RecentSearchViewHolder)viewHolder).itemView;
        // A new listener is made on each bind so the recycled row reruns the search now bound to
        // it.
        RecentSearchClickListener recentSearchClickListener = new RecentSearchClickListener((RecentSearchViewHolder)viewHolder, search);
        itemView.setOnClickListener((View.OnClickListener)recentSearchClickListener);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new RecentSearchesAdapter.RecentSearchViewHolder(parent);
    }

    /**
     * items starts empty here; rows appear only once callers fill that list.
     */
    public RecentSearchesAdapter(BinderAdapter parentAdapter, Context context, RecentSearchListener listener) {
        super(parentAdapter);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Puts ", " only between parts. An empty builder plus "Red" gives "Red", and adding "Italy"
     * then gives "Red, Italy".
     */
    public final void appendSeparated(StringBuilder stringBuilder, String filter) {
        if(stringBuilder.length() > 0)
            stringBuilder.append(", ");
        stringBuilder.append(filter);
    }
}
