/*
 * Lists wine styles, regions and grapes from the local database in a cursor-backed RecyclerView
 * and lets the user search them. The static builders assemble SQL text. buildSection and
 * buildQuery make full-text sections joined by UNION, while buildUnionPart and queryAll make a
 * cached default list of fixed ids. StyleFilter runs those queries, swaps the cursor in and sets
 * the filter fields that binding reads to bold matches. Binding pairs each row with the user's
 * rating entry and picks the click handler.
 */
package app.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.AppDatabaseHelper;
import app.elbevik.fragments.WineStyleContainer.WineStyleEntry;
import app.misc.ExploreSearchHelper;
import app.misc.FormatUtils;
import app.ui.adapters.CursorRecyclerAdapter;

import com.google.android.material.chip.Chip;
import com.soltator.elbevik.R;
import com.soltator.views.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import text.ColorBuilder;
import taste.TasteCategory;

public final class StyleBrowserAdapter extends CursorRecyclerAdapter implements Filterable {

    /**
     * Built by the first queryAll call and shared by all instances from then on.
     */
    public static String cachedQuery;

    /**
     * Always true from the constructor. StyleFilter uses it to pick queryForTypes over queryAll
     * and to add country columns to search queries.
     */
    public final boolean sortByCountry;

    /**
     * Decides which table sections the queries include and which not-rated text rows show; here it
     * holds only WINE_STYLE.
     */
    public final List<TasteCategory> types;

    public final StyleListener listener;

    /**
     * Matched by wineId against each row's tableid while binding.
     */
    public List<WineStyleEntry> ratings;

    public StyleFilter filter;

    /**
     * Set by StyleFilter from the search text and null without one.
     */
    public String[] filterTerms;

    public boolean filtering;

    public interface StyleListener {

        void onItemClick(WineStyleEntry wineStyleEntry, long j);
    }

    public static final class StyleViewHolder extends RecyclerView.ViewHolder {

        public final TextView name;
        public final TextView notRatedYet;

        public final Chip avgRating;

        public final TextView ratings;

        public StyleViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            notRatedYet = (TextView) view.findViewById(R.id.not_rated_yet);
            avgRating = (Chip) view.findViewById(R.id.avg_rating);
            ratings = (TextView) view.findViewById(R.id.ratings);
        }
    }

    public StyleBrowserAdapter(Cursor cursor, StyleListener styleListener, List<WineStyleEntry> list) {
        super(cursor);
        this.filter = new StyleFilter(this);
        TasteCategory tasteCategory = TasteCategory.WINE_STYLE;
        this.listener = styleListener;
        setHasStableIds(true);
        this.sortByCountry = true;
        this.types = Collections.singletonList(tasteCategory);
        this.ratings = list;
    }

    /**
     * Builds one SELECT whose columns are a table-prefixed rowid, the table name, tableid, name,
     * ordering and _id; onBindViewHolder reads index 2 and index 3 by that order. The first flag
     * adds country and per-country count columns through a grouped join. The second adds MATCH (?)
     * on the virt_ table, needing one bound argument. The third prefixes UNION.
     */
    public static String buildSection(String str, int i, boolean z, boolean z2, boolean z3) {
        StringBuilder sb = new StringBuilder();
        if (z3) {
            sb.append("UNION ");
        }
        String str2 = "virt_" + str;
        sb.append("Select '");
        sb.append(str);
        ColorBuilder.appendAll(sb, "' || T.rowid, '", str, "', T.id AS tableid", ", T.name as name, ");
        sb.append(i);
        sb.append(" AS ordering,");
        sb.append(" T.rowid + ");
        sb.append(idOffset(str));
        sb.append(" AS _id");
        if (z) {
            sb.append(", T.country as country");
            sb.append(", countries.count as countrycount");
        }
        ColorBuilder.appendAll(sb, " FROM ", str, " T ");
        if (z) {
            ColorBuilder.appendAll(sb, "JOIN (SELECT country, count(*) as count from ", str, " GROUP BY country) countries on T.country = countries.country ");
        }
        ColorBuilder.appendAll(sb, "JOIN ", str2, " ON ", str2);
        sb.append(".rowid = T.rowid ");
        // GRAPE rows are not joined to COUNTRY, so the C alias exists only in other sections.
        if (!"GRAPE".equals(str)) {
            sb.append(" JOIN COUNTRY C ON C.CODE = T.COUNTRY ");
        }
        if (z2) {
            ColorBuilder.appendAll(sb, "WHERE ", str2, " MATCH (?) ");
        }
        return sb.toString();
    }

    /**
     * The first three getCountryGrapeIds entries go in as wine styles, so that list needs at least
     * three or subList throws. The text is built once and reused even if those ids change, and it
     * has no placeholders, hence null arguments.
     */
    public static Cursor queryAll() {
        String buildUnionPart;
        String buildUnionPart2;
        if (cachedQuery == null) {
            String buildUnionPart3 = buildUnionPart("WINE_STYLE", 1, ExploreSearchHelper.getCountryGrapeIds().subList(0, 3));
            String buildUnionPart4 = buildUnionPart("REGION", 2, Arrays.asList(383L, 394L, 25L));
            buildUnionPart = buildUnionPart("GRAPE", 3, Arrays.asList(2L, 5L, 14L));
            buildUnionPart2 = buildUnionPart4;
            cachedQuery = buildUnionPart3 + buildUnionPart2 + buildUnionPart + "ORDER BY ordering, name";
        }
        return AppDatabaseHelper.rawQuery(cachedQuery, null);
    }

    /**
     * Selects by a fixed id list, with no full-text join, country columns or MATCH. An ordering of
     * 1 marks the first part, which gets no UNION prefix.
     */
    public static String buildUnionPart(String str, int i, List<Long> list) {
        StringBuilder sb = new StringBuilder();
        if (i != 1) {
            sb.append("UNION ");
        }
        ColorBuilder.appendAll(sb, "Select '", str, "' || T.rowid, '", str);
        sb.append("', T.id AS tableid");
        sb.append(", T.name as name, ");
        sb.append(i);
        sb.append(" AS ordering,");
        sb.append(" T.rowid + ");
        sb.append(idOffset(str));
        sb.append(" AS _id");
        sb.append(" FROM ");
        sb.append(str);
        sb.append(" T");
        sb.append(" WHERE tableid IN (");
        sb.append(FormatUtils.joinWithoutNulls(list));
        sb.append(") ");
        return sb.toString();
    }

    // Shifts each table's rowids so the combined _id values do not collide.
    public static int idOffset(String str) {
        // For rowid 5, WINE_STYLE gives 5, GRAPE 1005 and REGION 1000005. These stay distinct only
        // while style rowids are below 1000 and grape rowids below 999000.
        if (!str.equals("REGION")) {
            return !str.equals("GRAPE") ? 0 : 1000;
        }
        return 1000000;
    }

    /**
     * Passing true last makes buildQuery use ORDER BY C.NAME, NAME whenever GRAPE is absent, so
     * the order string chosen here applies only with GRAPE present. No MATCH is added, so nothing
     * is bound.
     */
    public static Cursor queryForTypes(List<TasteCategory> list) {
        return AppDatabaseHelper.rawQuery(buildQuery(list, list.contains(TasteCategory.GRAPE) ? "ORDER BY ordering, name" : "ORDER BY countrycount desc, ordering, name", true, false, true), null);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Cursor cursor) {
        StyleViewHolder styleViewHolder = (StyleViewHolder) viewHolder;
        long j = cursor.getLong(2);
        String string = cursor.getString(3);
        String[] strArr = this.filterTerms;
        if (strArr == null || strArr.length <= 0) {
            styleViewHolder.name.setText(string);
        } else {
            TextView textView = styleViewHolder.name;
            Context context = textView.getContext();
            textView.setText(TextUtils.addFilterBolding(context, string, this.filterTerms, false, R.color.ruby));
        }
        // Every row part is reset to the unrated state on each bind because holders are recycled;
        // the rating loop below may then override it.
        styleViewHolder.notRatedYet.setVisibility(View.VISIBLE);
        // The first of WINE_STYLE, REGION, GRAPE found in types picks the text; with none of them
        // the text keeps its previous value.
        if (this.types.contains(TasteCategory.WINE_STYLE)) {
            styleViewHolder.notRatedYet.setText(R.string.you_have_not_rated_this_style);
        } else if (this.types.contains(TasteCategory.REGION)) {
            styleViewHolder.notRatedYet.setText(R.string.you_have_not_rated_this_region);
        } else if (this.types.contains(TasteCategory.GRAPE)) {
            styleViewHolder.notRatedYet.setText(R.string.you_have_not_rated_this_grape);
        }
        styleViewHolder.ratings.setVisibility(View.GONE);
        styleViewHolder.avgRating.setVisibility(View.GONE);
        styleViewHolder.itemView.setOnClickListener(new StyleClickListener(this, j));
        List<WineStyleEntry> list = this.ratings;
        if (list != null) {
            for (WineStyleEntry wineStyleEntry : list) {
                // Only the first entry with a matching wineId counts. With ratingsCount 0 the row
                // stays unrated and keeps StyleClickListener.
                if (wineStyleEntry.wineId == j) {
                    if (wineStyleEntry.ratingsCount > 0) {
                        styleViewHolder.notRatedYet.setVisibility(View.GONE);
                        styleViewHolder.ratings.setVisibility(View.VISIBLE);
                        styleViewHolder.avgRating.setVisibility(View.VISIBLE);
                        styleViewHolder.avgRating.setText(TextUtils.getRatingString(wineStyleEntry.rating));
                        TextView textView2 = styleViewHolder.ratings;
                        Context context2 = textView2.getContext();
                        textView2.setText(context2.getResources().getQuantityString(R.plurals.x_ratings, wineStyleEntry.ratingsCount, Integer.valueOf(wineStyleEntry.ratingsCount)));
                        styleViewHolder.itemView.setOnClickListener(new RatingClickListener(this, wineStyleEntry, j));
                        return;
                    }
                    return;
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StyleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_style_browser_search, viewGroup, false));
    }

    /**
     * Joins one section per listed category. REGION and GRAPE get a UNION prefix unless they are
     * first, and WINE_STYLE never does. For example [WINE_STYLE, GRAPE] yields the style section,
     * then UNION and the grape section.
     */
    public static String buildQuery(List<TasteCategory> list, String str, boolean z, boolean z2, boolean z3) {
        StringBuilder sb = new StringBuilder();
        sb.append(list.contains(TasteCategory.WINE_STYLE) ? buildSection("WINE_STYLE", 1, z, z2, false) : "");
        TasteCategory tasteCategory = TasteCategory.REGION;
        sb.append(list.contains(tasteCategory) ? buildSection("REGION", 2, z, z2, list.indexOf(tasteCategory) != 0) : "");
        TasteCategory tasteCategory2 = TasteCategory.GRAPE;
        // The grape section never gets country columns. When the others have them, NULL country
        // and countrycount are spliced in after _id to keep the UNION's column counts equal.
        sb.append(list.contains(tasteCategory2) ? buildSection("GRAPE", 3, false, z2, list.indexOf(tasteCategory2) != 0).replace(" AS _id", z ? " AS _id, NULL as country, NULL as countrycount" : " AS _id") : "");
        // The C.NAME order needs the COUNTRY join, which grape sections lack, so it applies only
        // when GRAPE is absent.
        sb.append((z3 && !list.contains(tasteCategory2)) ? " ORDER BY C.NAME, NAME" : str);
        return sb.toString();
    }

    @Override
    public final Filter getFilter() {
        return this.filter;
    }
}
