/*
 * Turns typed text into a full-text query over the adapter's categories and hands the resulting
 * cursor to the adapter. performFiltering sets the adapter's filtering flag and filterWords before
 * it builds the cursor; bindRow later uses those words for bolding. publishResults then swaps in
 * the new cursor. Empty text falls back to the category query or the cached default cursor. Both
 * methods are synchronized on the filter instance.
 */
package app.adapters;

import android.database.Cursor;
import android.text.TextUtils;
import android.widget.Filter;

import app.database.AppDatabaseHelper;
import taste.TasteCategory;

import java.text.Normalizer;

/**
 * Filters the rows of a {@link TasteSearchAdapter} by the typed text.
 */

public final class TasteFilter extends Filter {
    /**
     * The filter reads the adapter's categories and count setting and writes its filtering and
     * filterWords fields.
     */
    private final TasteSearchAdapter adapter;

    public TasteFilter(TasteSearchAdapter tastesAdapter) {
        adapter = tastesAdapter;
    }

    @Override
    public final synchronized FilterResults performFiltering(final CharSequence constraint) {
        FilterResults results;

        results = new FilterResults();

        // A null constraint is treated like empty text.
        String constraintString = constraint != null ? constraint.toString() : "";
        // TextUtils.isEmpty only checks for length 0, so a lone space still counts as filtering.
        adapter.filtering = !TextUtils.isEmpty(constraintString);

        Cursor builtCursor;

        // Strip accents and match against the virtual tables
        if (adapter.filtering) {
            constraintString = constraint.toString();
            // NFD splits an accented letter into its base letter plus a combining mark. Removing
            // the marks then makes "Côte" search as "Cote".
            String decomposedValue = Normalizer.normalize(constraintString, Normalizer.Form.NFD);
            // The text is split on single spaces: "pinot noir" gives ["pinot", "noir"], and a
            // double space yields an empty word.
            adapter.filterWords = decomposedValue.replaceAll("\\p{InCombiningDiacriticalMarks}+","").split(" ");
            StringBuilder queryStringBuilder = new StringBuilder(100);
            // For ["pinot", "noir"] the loop builds "*pinot*noir*".
            queryStringBuilder.append("*");

            for (String word : adapter.filterWords) {
                queryStringBuilder.append(word)
                        .append("*");
            }
            String query = queryStringBuilder.toString();

            // One MATCH argument per category
            String[] params = new String[adapter.categories.size()];
            // Each category part of the union carries one MATCH (?) placeholder, so every part
            // gets the same query string.
            for(int i = 0; i < adapter.categories.size(); i++) {
                params[i] = query;
            }
            String orderString = "ORDER BY ordering, name";
            // Sorting by country count only applies when the counts are joined, and grapes carry
            // no count.
            if(adapter.withCountryCount && !adapter.categories.contains(TasteCategory.GRAPE)) {
                // Without grapes, sort by the country count first
                orderString = "ORDER BY countrycount desc, ordering, name";
            }
            boolean addHeadings = false;
            boolean isSearchFilter2 = true;
            // withCountryCount is passed as the flag that adds the country-count join. The search
            // flag adds the MATCH clause to each part.
            String queryString = TasteSearchAdapter.buildQuery(adapter.categories, orderString, adapter.withCountryCount,
                    isSearchFilter2, addHeadings);
            builtCursor = AppDatabaseHelper.rawQuery(queryString, params);
        } else {
            // Query cursor based on list of selected categories
            adapter.filterWords = null;

            // With country counts the query joins the per-country counts
            if(adapter.withCountryCount) {
                // This path also turns on country-name headings.
                builtCursor = TasteSearchAdapter.queryForCategories(adapter.categories);
            } else {
                builtCursor = TasteSearchAdapter.buildDefaultCursor();
            }
            // Places the cursor on its first row before it is handed over.
            builtCursor.moveToFirst();
        }

        // Update the results with the built cursor.
        if (builtCursor != null) {
            results.count = builtCursor.getCount();
            results.values = builtCursor;
        } else {
            results.count = 0;
            results.values = null;
        }

        return results;
    }

    @Override
    public final synchronized void publishResults(final CharSequence charSequence, final FilterResults results) {
        final Cursor newData = (Cursor) results.values;
        // Null results leave the adapter's current cursor in place.
        if (newData != null) {
            adapter.changeCursor(newData);
        }
    }
}
