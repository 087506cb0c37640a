/*
 * Each row's text is escaped as HTML, every case-insensitive match of each query word is wrapped
 * in bold tags, and the markup is parsed back into styled text.
 */
package adapters;

import android.text.Html;

import androidx.appcompat.app.AppCompatActivity;

import app.search.SearchResultItem;

/**
 * The wines found for a typed query, with the query's words shown in bold.
 */
public class SearchResultsAdapter extends VintageAdapter {
    public String query;

    public SearchResultsAdapter(AppCompatActivity activity, boolean grid) {
        super(activity, grid);
    }

    @Override
    public CharSequence textOf(SearchResultItem item) {
        String text = Html.escapeHtml(super.textOf(item));
        if (query != null) {
            for (String word : query.trim().split("\\s+")) {
                if (!word.isEmpty()) {
                    // The word is escaped like the text so it can match escaped characters, and
                    // quoting keeps regex symbols in it literal.
                    text = text.replaceAll("(?i)(" + java.util.regex.Pattern.quote(Html.escapeHtml(word)) + ")", "<b>$1</b>");
                }
            }
        }
        return Html.fromHtml(text);
    }
}
