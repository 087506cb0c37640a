/*
 * Runs the style browser's search on the Filter worker thread and swaps the resulting cursor into
 * the adapter when results are published. Non-empty text becomes full-text terms and a MATCH
 * query, and empty text falls back to the default query. It also writes the adapter's filtering
 * and filterTerms fields, which binding reads.
 */
package app.adapters;

import android.database.Cursor;
import android.text.TextUtils;
import android.widget.Filter;

import app.database.AppDatabaseHelper;

import taste.TasteCategory;

import java.text.Normalizer;
import java.util.List;

public final class StyleFilter extends Filter {

    public final StyleBrowserAdapter browser;

    @Override
    public final synchronized void publishResults(CharSequence charSequence, FilterResults filterResults) {
        Object obj = filterResults.values;
        // A null value leaves the current cursor in place.
        if (obj != null) {
            browser.swapCursor((Cursor) obj);
        }
    }

    @Override
    public final synchronized FilterResults performFiltering(CharSequence charSequence) {
        Cursor rawQuery;
        FilterResults filterResults = new FilterResults();
        String str = "";
        if (charSequence != null) {
            str = charSequence.toString();
        }
        boolean z = !TextUtils.isEmpty(str);
        browser.filtering = z;
        if (z) {
            // NFD splits an accented letter into its base letter plus a combining mark, and the
            // regex drops the marks, so "Rosé" becomes "Rose".
            String replaceAll = Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
            StyleBrowserAdapter styleBrowserAdapter = browser;
            styleBrowserAdapter.filterTerms = replaceAll.split(" ");
            StringBuilder sb = new StringBuilder(100);
            // The text "rose wine" gives the pattern *rose*wine*. Consecutive spaces yield empty
            // terms and a doubled star.
            sb.append("*");
            for (String str3 : browser.filterTerms) {
                sb.append(str3);
                sb.append("*");
            }
            String str2 = sb.toString();
            // Each section built for search holds one MATCH (?), so one copy of the pattern is
            // bound per category.
            String[] strArr = new String[browser.types.size()];
            for (int i = 0; i < browser.types.size(); i++) {
                strArr[i] = str2;
            }
            StyleBrowserAdapter styleBrowserAdapter2 = browser;
            List<TasteCategory> list = styleBrowserAdapter2.types;
            rawQuery = AppDatabaseHelper.rawQuery(StyleBrowserAdapter.buildQuery(list, (styleBrowserAdapter2.sortByCountry && !list.contains(TasteCategory.GRAPE)) ? "ORDER BY countrycount desc, ordering, name" : "ORDER BY ordering, name", styleBrowserAdapter2.sortByCountry, true, false), strArr);
        } else {
            browser.filterTerms = null;
            rawQuery = browser.sortByCountry ? StyleBrowserAdapter.queryForTypes(browser.types) : StyleBrowserAdapter.queryAll();
            rawQuery.moveToFirst();
        }
        // A null cursor is reported as zero results with no values.
        if (rawQuery != null) {
            filterResults.count = rawQuery.getCount();
            filterResults.values = rawQuery;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    public StyleFilter(StyleBrowserAdapter styleBrowserAdapter) {
        this.browser = styleBrowserAdapter;
    }
}
