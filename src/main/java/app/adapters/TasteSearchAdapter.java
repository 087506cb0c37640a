package app.adapters;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.CursorRecyclerAdapter;
import compat.ColorResources;
import app.database.AppDatabaseHelper;
import app.misc.ExploreSearchHelper;
import app.misc.FormatUtils;
import taste.TasteCategory;

import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.elbevik.R;
import com.soltator.views.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Cursor-backed list of wine styles, regions and grapes that shows the user's taste preferences
 * and can be filtered by text.
 */

public final class TasteSearchAdapter extends CursorRecyclerAdapter implements Filterable {

    /**
     * Keyed by column 0 of a row, e.g. "REGION12" for REGION rowid 12. A user toggle stored here
     * overrides the preference from preferencesByWineId when the row is bound.
     */
    public final HashMap<String, Boolean> selectionStates = new HashMap<>();
    public final TasteFilter filter = new TasteFilter(this);
    public final TasteSelectionListener listener;
    /**
     * Maps an object id to its UserWinePreference. Lookups pass a long that boxes to Long, so a
     * row finds its preference only if setPreferences put Long keys.
     */
    public final HashMap preferencesByWineId = new HashMap();
    /**
     * Accent-stripped words of the current filter text, or null when not filtering. bindRow bolds
     * these words in each name.
     */
    public String[] filterWords;
    public boolean filtering;
    // When withCountryCount is set, the queries join the per-country counts
    public final boolean withCountryCount;
    // Categories included in the queries
    public final List<TasteCategory> categories;

    // Cached default query
    public static String cachedQuery;

    /**
     * Uses all three categories without country counts.
     */
    public TasteSearchAdapter(Cursor cursor, TasteSelectionListener listener) {
        this(cursor, listener, false, Arrays.asList(TasteCategory.WINE_STYLE,
                TasteCategory.REGION,
                TasteCategory.GRAPE));
    }

    public TasteSearchAdapter(Cursor cursor,
                       TasteSelectionListener listener,
                       boolean withCountryCount ,
                       List<TasteCategory> categories) {
        super(cursor);

        this.listener = listener;
        // Stable ids come from the _id column, so _id has to be unique across all united tables.
        // See getIdOffset.
        setHasStableIds(true);
        this.withCountryCount = withCountryCount;
        this.categories = categories;
    }

    // Generate and cache or reuse a query for searching Wine Style, Region, and Grape.
    public static Cursor buildDefaultCursor() {
        // The query is static, so it is built once and shared by every adapter until
        // updateCachedQuery replaces it. subList(0, 3) throws if getCountryGrapeIds returns fewer
        // than three ids.
        if(cachedQuery == null){
            cachedQuery =
                    buildUnionPart("WINE_STYLE", 1, ExploreSearchHelper.getCountryGrapeIds().subList(0, 3)) +
                            buildUnionPart("REGION", 2, Arrays.asList(383L, 394L, 25L)) +
                            buildUnionPart("GRAPE", 3, Arrays.asList(2L, 5L, 14L)) +
                            "ORDER BY ordering, name";
        }
        return AppDatabaseHelper.rawQuery(cachedQuery, null);
    }

    public static String buildUnionPart(String objectType, int ordering, List<Long> ids){
        StringBuilder builder = new StringBuilder();
        // Only the part with ordering 1 omits UNION, so it must be the first part concatenated.
        if(ordering != 1){
            builder.append("UNION ");
        }

        // Columns are 0 key such as "GRAPE5", 1 table name, 2 tableid, 3 name, 4 ordering, 5 _id.
        // bindRow, updateItemState and TasteClickListener read them by index, so this order must
        // stay.
        builder.append("Select '" + objectType + "' || T.rowid, '" + objectType + "', T.id AS tableid")
                .append(", T.name as name, " + ordering + " AS ordering,")
                .append(" T.rowid + ")
                .append(getIdOffset(objectType))
                .append(" AS _id")
                .append(" FROM ").append(objectType).append(" T")
                .append(" WHERE tableid IN (").append(FormatUtils.joinWithoutNulls(ids)).append(") ");
        return builder.toString();
    }

    public static Cursor queryForCategories(List<TasteCategory> categories) {
        // sort by ordering which is a fixed order of Wine Style, Region, then Grape.
        String orderBy = "ORDER BY ordering, name";
        // countrycount comes from the country join, and buildQuery never adds that join for
        // grapes, so grapes have no count.
        if(!categories.contains(TasteCategory.GRAPE)) {
            // Without grapes, sort by the country count first
            orderBy = "ORDER BY countrycount desc, ordering, name";
        }
        boolean skipEmptySearchResults = true;
        boolean isSearchFilter = false;
        boolean addHeadings = true;

        String queryString = buildQuery(categories, orderBy, skipEmptySearchResults, isSearchFilter, addHeadings);

        return AppDatabaseHelper.rawQuery(queryString, null);
    }

    public static String buildQuery(List<TasteCategory> categories, String orderBy, boolean skipEmptySearchResults,
                                    boolean isSearchFilter, boolean addHeadings) {
        // A part gets a UNION prefix unless its category is first in categories. The list must
        // therefore name categories in the order they are appended here: wine style, region,
        // grape. Grapes never get the country-count join.
        StringBuilder builder = new StringBuilder();

        // Wine Style
        builder.append(categories.contains(TasteCategory.WINE_STYLE) ? buildTableQuery("WINE_STYLE", 1,
                skipEmptySearchResults, isSearchFilter, false) : "");

        // Region
        builder.append(categories.contains(TasteCategory.REGION) ? buildTableQuery("REGION", 2,
                skipEmptySearchResults, isSearchFilter, categories.indexOf(TasteCategory.REGION) != 0) : "");

        // Grape
        builder.append(categories.contains(TasteCategory.GRAPE) ? buildTableQuery("GRAPE", 3,
                skipEmptySearchResults, isSearchFilter, categories.indexOf(TasteCategory.GRAPE) != 0) : "");

        // Order by country name if needed
        if(addHeadings && !categories.contains(TasteCategory.GRAPE)) {
            // Only possible when grapes, which have no country, are not loaded
            orderBy =  " ORDER BY countryname, NAME";
        }

        // When addHeadings applies without grapes, the ORDER BY above has already replaced the
        // caller's orderBy, including a country-count order. countryname is the country name from
        // the COUNTRY join of every part.
        builder.append(orderBy);
        return builder.toString();
    }

    public static String buildTableQuery(String objectType, int ordering, boolean skipEmptyCountries, boolean isSearchFilter,
                                   boolean unionQuery) {
        StringBuilder builder = new StringBuilder();
        if(unionQuery) {
            builder.append("UNION ");
        }
        String virtualTableName = "virt_" + objectType;
        builder.append("Select '" + objectType + "' || T.rowid, '" + objectType + "', T.id AS tableid")
                .append(", T.name as name, " + ordering + " AS ordering,")
                .append(" T.rowid + ")
                .append(getIdOffset(objectType))
                .append(" AS _id");

        // Adds two columns. UNION needs equal column counts, so every part of one query must agree
        // on this flag.
        if(skipEmptyCountries && "GRAPE".equals(objectType)) {
            // Grapes have no country, so they get empty columns to keep the counts equal.
            builder.append(", NULL as country, NULL as countrycount");
        } else if(skipEmptyCountries) {
            builder.append(", T.country as country")
                    .append(", countries.count as countrycount");
        }

        // Country name for headings. Grapes have no country.
        builder.append("GRAPE".equals(objectType) ? ", NULL as countryname" : ", C.NAME as countryname");

        builder.append(" FROM ").append(objectType).append(" T ");

        if(skipEmptyCountries && !"GRAPE".equals(objectType)) {
            // The subquery counts rows per country, e.g. three regions in one country give each of
            // them countrycount 3. Rows with a null country never match the inner join and drop
            // out.
            builder.append("JOIN (SELECT country, count(*) as count from ")
                    .append(objectType)
                    .append(" GROUP BY country) countries on T.country = countries.country ");
        }

        // The virtual table shares rowids with the base table, and the MATCH below filters through
        // this join.
        builder.append("JOIN ")
                .append(virtualTableName)
                .append(" ON ").append(virtualTableName).append(".rowid = T.rowid ");

        // Grapes have no country.
        if(!"GRAPE".equals(objectType)) {
            // Join the country so the results can be ordered by its name
            builder.append(" JOIN COUNTRY C ON C.CODE = T.COUNTRY ");
        }

        if(isSearchFilter) {
            // Each part adds one ?, so the caller must bind one argument per included category.
            builder.append("WHERE ").append(virtualTableName).append(" MATCH (?) ");
        }

        return builder.toString();
    }

    /**
     * Returns the offset added to the rowid so that rows from different tables
     * do not share the same _id.
     * @param objectType table name
     * @return ID Offset
     */
    public static int getIdOffset(String objectType) {
        // The offsets keep _id distinct while WINE_STYLE rowids stay below 1000 and GRAPE rowids
        // below 999000. For example, rowid 5 gives _id 5 for a wine style, 1005 for a grape and
        // 1000005 for a region.
        int idOffset;
        switch (objectType) {
            case "REGION":
                idOffset = 1000000;
                break;
            case "GRAPE":
                idOffset = 1000;
                break;
            default:
                idOffset = 0;
                break;
        }
        return idOffset;
    }


    /**
     * Replaces the shared query that buildDefaultCursor returns to every adapter. This version
     * orders by name only, not by category first.
     */
    public static void updateCachedQuery(List<Long> winestyles, List<Long> regions, List<Long> grapes) {
        cachedQuery =
                buildUnionPart("WINE_STYLE", 1, winestyles) +
                        buildUnionPart("REGION", 2, regions) +
                        buildUnionPart("GRAPE", 3, grapes) +
                        "ORDER BY name";
    }

    /**
     * Binds the payloads of a row in the RecyclerView.
     *
     * @param viewHolder ViewHolder of the taste item.
     * @param position   Position in the list.
     * @param payloads   List of payloads.
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position, final List payloads) {
        TasteViewHolder holder = (TasteViewHolder) viewHolder;
        // A non-empty payload comes from updateItemState and only restyles the row. The text is
        // not rebound.
        if (payloads.isEmpty()) {
            bindRow(holder, cursor);
        } else {
            for (Object payload : payloads) {
                // Payloads are the selection states from the notifyItemChanged(...) call from updateItemState(...).
                if (payload instanceof Boolean) {
                    applyPreferenceStyle(holder, (boolean) payload);
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // init the view
        final View taste = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_taste_search, parent, false);
        final TasteViewHolder holder = new TasteViewHolder(taste);

        // handle clicks
        taste.setOnClickListener(new TasteClickListener(this, holder));

        return holder;
    }

    public final void bindRow(final TasteViewHolder holder, Cursor cursor) {
        // Column 2 is tableid, which is the key of preferencesByWineId.
        long wineObjectId = cursor.getLong(2);

        // Reset previous preference drawables and text colors.
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.super_card_neutral_response, 0, 0, 0);
        holder.nameView.setBackgroundResource(R.drawable.ripple_smoke_backdrop_shape);
        // applyPreferenceStyle leaves the text color alone, so this is the only place it is set.
        holder.nameView.setTextColor(ColorResources.ColorResolver.getColor(holder.itemView.getContext(), R.color.smoke));

        // set preferences
        if (preferencesByWineId.containsKey(wineObjectId) &&
                ((UserWinePreference)preferencesByWineId.get(wineObjectId)).getWinePreferenceGroup() != null) {
            WinePreferenceGroup group = ((UserWinePreference)preferencesByWineId.get(wineObjectId)).getWinePreferenceGroup();
            // Groups other than INTERESTED and UNINTERESTED keep the neutral style set above.
            switch (group) {
                case INTERESTED:
                    applyPreferenceStyle(holder, true);
                    break;
                case UNINTERESTED:
                    applyPreferenceStyle(holder, false);
                    break;
            }
        }

        String name = cursor.getString(3);
        if (filterWords != null && filterWords.length > 0) {
            // bold the filter words in the items name field
            holder.nameView.setText(TextUtils.addFilterBolding(holder.nameView.getContext(), name, filterWords, false, R.color.ruby));
        } else {
            // normal text
            holder.nameView.setText(name);
        }

        // Override previous selection state if the item has been toggled by the user
        String id = cursor.getString(0);
        if (selectionStates.containsKey(id)) {
            Boolean enabled = selectionStates.get(id);
            if (enabled != null) {
                applyPreferenceStyle(holder, enabled);
            }
        }
    }

    /**
     * Looks up the item position (if any) with the given key and toggles it.
     * @param wineObjectId Key of the row (first cursor column) whose state should be changed.
     * @param wanted Whether the item is marked as wanted.
     */
    public final void updateItemState(String wineObjectId, boolean wanted) {
        // The state is stored before the lookup, so it still applies when the row is bound later,
        // even if the row is not in the current cursor.
        selectionStates.put(wineObjectId, wanted);
        int itemPosition = -1;

        // The do-while reads a row before moving, so an empty cursor has to be skipped.
        if (cursor.getCount() != 0) {
            int positionBeforeSearch = cursor.getPosition();

            cursor.moveToFirst();
            do {
                final String tableId = cursor.getString(0);
                if (wineObjectId.equals(tableId)) {
                    itemPosition = cursor.getPosition();
                    break;
                }
            } while (cursor.moveToNext());
            // The cursor is shared with binding and click handling, so its position is put back.
            // This includes -1, before the first row.
            cursor.moveToPosition(positionBeforeSearch);
        }
        if (itemPosition != -1) {
            // A Boolean payload makes onBindViewHolder restyle only.
            notifyItemChanged(itemPosition, wanted);
        }
    }

    public final void applyPreferenceStyle(TasteViewHolder holder, boolean enabled) {
        holder.nameView.setBackgroundResource(enabled ? R.drawable.cash_bright_background : R.drawable.cork_bright_background);
        int image = enabled ? R.drawable.super_card_positive_response : R.drawable.super_card_negative_response;
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(image, 0, 0, 0);
    }

    public final void setPreferences(List<UserWinePreference> preferences) {
        // Replaces all preferences. An empty list removes every preference style on the next bind.
        preferencesByWineId.clear();
        for (UserWinePreference preference : preferences) {
            preferencesByWineId.put(preference.getObjectId(), preference);
        }
    }

    public interface TasteSelectionListener {
        void onTasteSelected(TasteCategory category, long wineObjectId, TypeOf typeOf, String name);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        bindRow((TasteViewHolder) holder, cursor);
    }

    public static final class TasteViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;

        public TasteViewHolder(final View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
        }
    }
}
