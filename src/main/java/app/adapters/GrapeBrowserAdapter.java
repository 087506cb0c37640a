/*
 * Lists wine styles, regions or grapes from SQL unions over per-type tables and adds full-text
 * search through the Filter interface. queryAll and buildUnionPart build a fixed union of three
 * ids per type, while queryByTypes and SearchFilter build their SQL through buildSearchQuery,
 * which joins buildTypeQuery parts. SearchFilter.performFiltering runs the query and
 * publishResults swaps the resulting cursor into the adapter. The filterWords it leaves on the
 * adapter drive name bolding in onBindViewHolder. Rows whose id matches an entry in ratings show
 * that entry's rating and get a click listener carrying it.
 */
package app.adapters;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.soltator.elbevik.R;
import com.soltator.views.TextUtils;

import java.text.Normalizer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.database.AppDatabaseHelper;
import app.elbevik.fragments.WineStyleContainer.WineStyleEntry;
import app.misc.ExploreSearchHelper;
import app.misc.FormatUtils;
import taste.TasteCategory;
import app.ui.adapters.CursorRecyclerAdapter;

public final class GrapeBrowserAdapter extends CursorRecyclerAdapter implements Filterable {
  /**
   * Assigned only in queryAll and only while null, so every later call on any instance reuses the
   * same SQL string.
   */
  public static String cachedQuery;
  public final RowClickListener listener;
  /**
   * Both fields are written by SearchFilter.performFiltering; filterWords is null when there is no
   * search text, which turns off bolding in onBindViewHolder.
   */
  public boolean filtering;
  public String[] filterWords;
  public SearchFilter filter = new SearchFilter(this);

  public interface RowClickListener {
  }

  public final boolean showCountryCounts;
  public List<WineStyleEntry> ratings;
  public final List<TasteCategory> searchTypes;

  public GrapeBrowserAdapter(Cursor cursor,
                             RowClickListener listener,
                             List<WineStyleEntry> ratings) {
    super(cursor);
    this.listener = listener;
    setHasStableIds(true);
    // Always true here, so the filter path asks for country columns and the unfiltered path goes
    // through queryByTypes rather than queryAll.
    this.showCountryCounts = true;
    // With GRAPE as the only type, buildSearchQuery emits just the GRAPE part, without a UNION
    // prefix because its index is 0, ordered by "ORDER BY ordering, name".
    searchTypes = Collections.<TasteCategory>singletonList(TasteCategory.GRAPE);
    this.ratings = ratings;
  }

  public static Cursor queryAll() {
    if (cachedQuery == null) {
      // The WINE_STYLE part has ordering 1 and so carries no UNION prefix, which is why it must
      // come first; subList(0, 3) throws IndexOutOfBoundsException if fewer than three ids come
      // back.
      cachedQuery =
          buildUnionPart("WINE_STYLE", 1, ExploreSearchHelper.getCountryGrapeIds().subList(0, 3)) +
          buildUnionPart("REGION", 2, Arrays.asList(383L, 394L, 25L)) +
          buildUnionPart("GRAPE", 3, Arrays.asList(2L, 5L, 14L)) +
          "ORDER BY ordering, name";
    }

    return AppDatabaseHelper.rawQuery(cachedQuery, null);
  }

  public static final class GrapeViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView ratingsView;
    public final TextView notRatedView;
    public final Chip ratingChip;

    public GrapeViewHolder(View view) {
      super(view);
      nameView = (TextView) view.findViewById(R.id.name);
      notRatedView = (TextView) view.findViewById(R.id.not_rated_yet);
      ratingChip = (Chip) view.findViewById(R.id.avg_rating);
      ratingsView = (TextView) view.findViewById(R.id.ratings);
    }
  }

  /**
   * Emits one SELECT of six columns: a text key of the type name joined to the rowid, the type
   * name, tableid, name, ordering and _id. _id is rowid plus typeIdOffset, so grape rowid 7
   * becomes 1007 and region rowid 7 becomes 1000007, keeping ids apart across tables. Only
   * ordering 1 skips the UNION prefix. The id list goes into an IN clause via joinWithoutNulls.
   */
  public static String buildUnionPart(String type, int ordering, List<Long> countries) {
    StringBuilder builder = new StringBuilder();
    if (ordering != 1) builder.append("UNION ");
    builder.append("Select '").append(type).append("' || T.rowid, '").append(type).append("', " +
        "T.id AS tableid").append(", T.name as name, ").append(ordering).append(" AS ordering," +
        " T.rowid + ").append(typeIdOffset(type)).append(" AS _id").append(" FROM ").append(type)
        .append(" T").append(" WHERE tableid IN (").append(
            FormatUtils.joinWithoutNulls(countries)
        ).append(") ");
    return builder.toString();
  }

  /**
   * Because isWineStyle is true, a list without GRAPE is ordered by "ORDER BY C.NAME, NAME" in
   * buildSearchQuery rather than by orderString. No MATCH clause is built, so the query takes no
   * arguments.
   */
  public static Cursor queryByTypes(List<TasteCategory> searchTypes) {
    boolean containsGrape = searchTypes.contains(TasteCategory.GRAPE);
    String orderString = containsGrape ? "ORDER BY ordering, name" :
        "ORDER BY countrycount desc, ordering, name";
    boolean isWineStyle = true;
    String unionQuery = buildSearchQuery(
        searchTypes, orderString, true, false, isWineStyle);

    return AppDatabaseHelper.rawQuery(unionQuery, null);
  }

  /**
   * Parts are appended in the fixed order WINE_STYLE, REGION, GRAPE, whatever the list order.
   * WINE_STYLE never gets a UNION prefix. REGION and GRAPE get one unless they sit at index 0 of
   * searchTypes: for [REGION, GRAPE], REGION has no prefix and GRAPE gets "UNION ". The GRAPE part
   * is always built without country columns.
   */
  public static String buildSearchQuery(List<TasteCategory> searchTypes, String orderString,
                                        boolean withCountry, boolean withWhereStatement,
                                        boolean isWineStyle) {
    StringBuilder unionQuery = new StringBuilder();
    unionQuery.append(
        searchTypes.contains(TasteCategory.WINE_STYLE) ?
            buildTypeQuery("WINE_STYLE", 1, withCountry, withWhereStatement, false) : "")
        .append(
            searchTypes.contains(TasteCategory.REGION) ?
                buildTypeQuery("REGION", 2, withCountry, withWhereStatement,
                    searchTypes.indexOf(TasteCategory.REGION) != 0) : "")
        .append(
            searchTypes.contains(TasteCategory.GRAPE) ?
                buildTypeQuery("GRAPE", 3, false, withWhereStatement,
                    searchTypes.indexOf(TasteCategory.GRAPE) != 0) : ""
        ).append(
            isWineStyle && !searchTypes.contains(TasteCategory.GRAPE) ?
                " ORDER BY C.NAME, NAME" : orderString);

    return unionQuery.toString();
  }

  /**
   * Offsets keep _id values from different tables apart as long as rowids stay below them, for
   * example wine style rowids under 1000.
   */
  public static int typeIdOffset(String type) {
    switch (type) {
      case "GRAPE":
        return 1000;

      case "REGION":
        return 1000000;

      default:
        return 0;
    }
  }

  /**
   * Inner-joins the virt_ table on rowid, so only rows present there are returned. withCountry
   * joins a per-country count subquery, giving each row the number of rows in its table sharing
   * its country. Other types also inner-join COUNTRY on its code. withMatch adds one "?" per part,
   * so the caller must pass one argument per included type.
   */
  public static String buildTypeQuery(String type, int ordinal, boolean withCountry,
                                      boolean withMatch, boolean withUnion) {
    StringBuilder builder = new StringBuilder();
    if (withUnion) builder.append("UNION ");
    String virtTable = "virt_" + type;
    builder.append("Select '").append(type).append("' || T.rowid, '").append(type).append("'," +
        " T.id AS tableid").append(", T.name as name, ").append(ordinal).append(" AS " +
        "ordering, T.rowid + ").append(typeIdOffset(type)).append(" AS _id");

    if (withCountry) {
      builder.append(", T.country as country");
      builder.append(", countries.count as countrycount");
    }

    builder.append(" FROM ").append(type).append(" T ");

    if (withCountry) {
      builder.append("JOIN (SELECT country, count(*) as count from ").append(type).append(" GROUP BY country) countries on T.country = countries.country ");
    }

    builder.append("JOIN ").append(virtTable).append(" ON " + virtTable + ".rowid = T.rowid ");
    if (!"GRAPE".equals(type)) {
      builder.append(" JOIN COUNTRY C ON C.CODE = T.COUNTRY ");
    }

    if (withMatch) builder.append("WHERE ").append(virtTable).append(" MATCH (?) ");
    return builder.toString();
  }

  @Override
  public final Filter getFilter() {
    return filter;
  }

  public static final class SearchFilter extends Filter {
    private final GrapeBrowserAdapter adapter;

    public SearchFilter(GrapeBrowserAdapter adapter) {
      this.adapter = adapter;
    }

    @Override
    public synchronized FilterResults performFiltering(CharSequence constraint) {
      FilterResults results = new FilterResults();
      String searchString = constraint != null ? constraint.toString() : "";
      adapter.filtering = !android.text.TextUtils.isEmpty(searchString);
      Cursor cursor;
      if (adapter.filtering) {
        // NFD splits accented letters into base letter plus combining mark, and the replace then
        // drops the marks, so "Gewürz" becomes "Gewurz".
        searchString = Normalizer.normalize(searchString, Normalizer.Form.NFD);
        String pattern = "\\p{InCombiningDiacriticalMarks}+";
        searchString = searchString.replaceAll(pattern, "");

        adapter.filterWords = searchString.split(" ");

        // Words split on single spaces become one pattern with "*" around and between them, so
        // "pinot noir" gives "*pinot*noir*".
        StringBuilder builder = new StringBuilder(100);
        builder.append("*");
        for (String word: adapter.filterWords) {
          builder.append(word).append("*");
        }

        String filter = builder.toString();
        // One copy of the pattern per search type, matching the one "?" that each part of
        // buildSearchQuery adds.
        String[] filters = new String[adapter.searchTypes.size()];
        for (int i = 0; i < adapter.searchTypes.size(); i++) {
          filters[i] = filter;
        }

        boolean containsGrape = adapter.searchTypes.contains(TasteCategory.GRAPE);
        String orderString = adapter.showCountryCounts && !containsGrape ?
            "ORDER BY countrycount desc, ordering, name" :
            "ORDER BY ordering, name";

        // With isWineStyle false, buildSearchQuery uses orderString as given.
        boolean isWineStyle = false;
        String unionQuery = buildSearchQuery(
            adapter.searchTypes, orderString, adapter.showCountryCounts, true, isWineStyle
        );

        cursor = AppDatabaseHelper.rawQuery(unionQuery, filters);

      } else {
        adapter.filterWords = null;
        if (adapter.showCountryCounts) {
          cursor = queryByTypes(adapter.searchTypes);
        } else {
          cursor = queryAll();
        }
        // Only the unfiltered cursor is moved to its first row here.
        cursor.moveToFirst();
      }

      // With a null cursor the results hold zero and null, and publishResults then leaves the
      // current cursor in place.
      if (cursor != null) {
        results.count = cursor.getCount();
        results.values = cursor;
      } else {
        results.count = 0;
        results.values = null;
      }

      return results;
    }

    @Override
    public synchronized void publishResults(CharSequence constraint, FilterResults results) {
      if (results.values != null) {
        adapter.swapCursor((Cursor) results.values);
      }
    }
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
    final GrapeViewHolder grapeViewHolder = (GrapeViewHolder) holder;

    final long rowId = cursor.getLong(2);
    String rowName = cursor.getString(3);

    if (filterWords != null && filterWords.length > 0) {
      grapeViewHolder.nameView.setText(TextUtils.addFilterBolding(
          grapeViewHolder.nameView.getContext(), rowName, filterWords, false, R.color.ruby));
    } else {
      grapeViewHolder.nameView.setText(rowName);
    }

    // Every bind resets visibility and the click listener, because recycled holders keep the state
    // of the row they showed before.
    grapeViewHolder.notRatedView.setVisibility(View.VISIBLE);

    // The first type found in the order WINE_STYLE, REGION, GRAPE picks the not-rated message.
    if (searchTypes.contains(TasteCategory.WINE_STYLE)) {
      grapeViewHolder.notRatedView.setText(R.string.you_have_not_rated_this_style);
    } else if (searchTypes.contains(TasteCategory.REGION)) {
      grapeViewHolder.notRatedView.setText(R.string.you_have_not_rated_this_region);
    } else if (searchTypes.contains(TasteCategory.GRAPE)) {
      grapeViewHolder.notRatedView.setText(R.string.you_have_not_rated_this_grape);
    }

    grapeViewHolder.ratingsView.setVisibility(View.GONE);
    grapeViewHolder.ratingChip.setVisibility(View.GONE);
    grapeViewHolder.itemView.setOnClickListener(new GrapeRowClickListener(this, rowId));

    // Linear scan where the first entry with a matching wineId wins; the loop stops there even
    // when its ratingsCount is 0, which leaves the not-rated state shown.
    if (ratings != null) {
      for (WineStyleEntry entry : ratings) {
        if (entry.wineId == rowId) {
          if (entry.ratingsCount > 0) {
            grapeViewHolder.notRatedView.setVisibility(View.GONE);
            grapeViewHolder.ratingsView.setVisibility(View.VISIBLE);
            grapeViewHolder.ratingChip.setVisibility(View.VISIBLE);
            grapeViewHolder.ratingChip.setText(TextUtils.getRatingString(entry.rating));
            grapeViewHolder.ratingsView.setText(grapeViewHolder.ratingsView.getContext()
                .getResources()
                .getQuantityString(
                    R.plurals.x_ratings, entry.ratingsCount, entry.ratingsCount));
            grapeViewHolder.itemView.setOnClickListener(
                new RatedRowClickListener(this, entry, rowId));
          }

          break;
        }
      }
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    return new GrapeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
        R.layout.item_grape_browser_search, viewGroup, false));
  }
}
