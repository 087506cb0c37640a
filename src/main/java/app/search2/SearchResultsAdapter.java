/*
 * Binds search result rows: the wine name, with the vintage appended when showVintage is set or
 * the query contains a year and the vintage matches, and the winery name. When search tokens
 * exist, each token is found case-insensitively in the names and wrapped in <semibold> tags by
 * highlightQuery, skipping text inside known SpannableTextView tags. The marked-up string is then
 * passed through wrapInXml before it is set. A row click moves the clicked result from the
 * presenter's COLLAPSED binder into its FULL binder. The results list is read under this adapter's
 * lock, and the click handler locks the presenter.
 */
package app.search2;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.binder.DataBinder;
import app.ui.clicks.ViewClickListener;
import androidx.collection.SparseArrayCompat;
import crash.CrashReporter;
import text.ColorBuilder;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.views.SpannableTextView;
import app.search.SearchResultItem;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import soltator.web.app.R;

public class SearchResultsAdapter extends DataBinder<SearchResultViewHolder> {

    public final boolean showVintage;
    /**
     * Passed to the super constructor as well, so the entry point is both the owning binder
     * adapter and the source of items for the click handler.
     */
    public final MerchandizingFragmentEntryPoint presenter;

    public AppCompatActivity activity;
    public List<SearchResultItem> results;
    /**
     * Non-empty query enables highlighting and, when a result has no highlight terms, supplies the
     * tokens, split on spaces.
     */
    public String query;
    public Long selectedId;

    public SearchResultsAdapter(MerchandizingFragmentEntryPoint presenter, AppCompatActivity activity, List<SearchResultItem> results,
                                String query, boolean showVintage) {
        super(presenter);
        this.presenter = presenter;
        this.activity = activity;
        this.results = results;
        this.query = query;
        this.showVintage = showVintage;
    }

    /**
     * Wraps every case-insensitive occurrence of the trimmed query in tokens with <semibold> and
     * </semibold>, keeping the original casing of the matched text.
     */
    public final String highlightQuery(String tokens, String query) {
        // -2 marks the first pass, whose search starts at index 0; -1 is indexOf's "not found" and
        // ends the loop.
        int highLightPos = -2;
        while (highLightPos != -1) {
            highLightPos = tokens.toLowerCase().indexOf(query.trim().toLowerCase(),
                    highLightPos == -2 ? 0 : highLightPos);
            if (highLightPos != -1) {

                int startTagStart = tokens.indexOf("<", highLightPos);
                int endTagPos = tokens.indexOf(">", highLightPos);

                // Check if we are inside an html tag
                if (endTagPos != -1 && (endTagPos <= startTagStart || startTagStart == -1)) {
                    int lastStartTag = -1;
                    while (true) {
                        // Walks forward to the last '<' before endTagPos, which opens the tag that
                        // contains the match.
                        int nextLastStartTag = tokens.indexOf("<", lastStartTag + 1);
                        if (nextLastStartTag != -1 && nextLastStartTag > lastStartTag && nextLastStartTag < endTagPos) {
                            lastStartTag = nextLastStartTag;
                            continue;
                        }
                        break;
                    }

                    String tagName = null;
                    if (lastStartTag != -1) {
                        // Skips the '/' of a closing tag, so "</semibold>" and "<semibold>" both
                        // yield the name "semibold".
                        int indexOffset = tokens.charAt(lastStartTag + 1) == '/' ? 2 : 1;
                        tagName = tokens.substring(lastStartTag + indexOffset, endTagPos);
                    }

                    // Check if this is a known tag
                    if (SpannableTextView.isTag(tagName)) {
                        // Skip forward to end of current tag.
                        highLightPos = endTagPos;
                        continue;
                    }
                }

                String beforeMatch = tokens.substring(0, highLightPos);
                // The match spans the length of the trimmed query, because indexOf searched for
                // the trimmed text.
                String match = tokens.substring(highLightPos, query.trim().length() + highLightPos);
                String afterMatch = tokens.substring(query.trim().length() + highLightPos, tokens.length());

                tokens = beforeMatch + "<semibold>" + match + "</semibold>" + afterMatch;
                // 21 is the combined length of "<semibold>" (10) and "</semibold>" (11). The next
                // search starts past the shifted match start, at highLightPos + 10, so the text
                // just wrapped is not matched again. Example: "bo" in "Bordeaux" gives
                // "<semibold>Bo</semibold>rdeaux", and the search resumes at 21.
                highLightPos += 21;
            }
        }
        return tokens;
    }

    public final String wrapInXml(String result) {
        // Passes the result with the "<xml>" and "</xml>" strings to a helper; bindViewHolder
        // applies this only to highlighted names.
        return android.support.v4.media.b_2.g("<xml>", result, "</xml>");
    }

    /**
     * Returns the vintage of the result prefixed with a space.
     */
    public final String formatVintage(SearchResultItem result) {
        // Example: a year of 2015 yields " 2015", which is appended directly after the wine name.
        return ColorBuilder.newBuilder(" ").append(result.getYear()).toString();
    }

    @Override
    public void bindViewHolder(SearchResultViewHolder holder, final int position) {

        // Clears both names first so that a recycled holder never shows the previous row's text
        // when binding stops early or sets nothing.
        holder.wineNameView.setText("");
        holder.wineryNameView.setText("");
        final SearchResultItem item = getItemAt(position);
        // A null item means the position is past the end of results; the mismatch is reported and
        // the row is left blank.
        if (item == null) {
            logBindingError(position, SearchResultsAdapter.class.getSimpleName());
            return;
        }
        Wine wine = item.getWine();
        String wineryName = null;

        if (wine != null) {
            holder.wineNameView.setText(item.getWine().getName());

            if (showVintage || item.hasYearInQuery()) {
                holder.wineNameView.setText(holder.wineNameView.getText() + (item.hasMatchingVintage() ? formatVintage(item) : ""));
            }
        }

        // A winery name is highlighted only when search tokens exist; otherwise it is set as plain
        // text, and only when non-empty.
        if (hasSearchTokens(item)) {
            String[] tokens = splitKeywords(item);
            String text;
            try {
                if (item.getWineryName() != null) {
                    text = item.getWineryName();
                } else text = "";
            } catch (Exception ex) {
                Log.e("j", "error", ex);
                text = "";
            }
            holder.wineryNameView.setText(text);
            for (String token : tokens) {
                if (!TextUtils.isEmpty(token.trim())) {
                    try {
                        // Tokens made only of tag punctuation are skipped, because matching them
                        // would insert tags into existing markup; wineryName stays null unless at
                        // least one token passes.
                        if (!token.trim().equals("/") && !token.trim().equals(".") && !token.trim().equals(">") && !token.trim().equals("<") && !token.trim().equals("//")) {
                            text = highlightQuery(text, token);
                            wineryName = text;
                        }
                    } catch (Exception ex) {
                        Log.e("j", "Exception: ", ex);
                    }
                }
            }

        } else {
            String text = "";
            try {
                if (item.getWineryName() != null) {
                    text = item.getWineryName();
                } else text = "";
            } catch (Exception ex) {
                Log.e("j", "Exception: ", ex);
            }
            if (!TextUtils.isEmpty(text)) {
                holder.wineryNameView.setText(text);
            }
        }

        String wineName = null;

        // Rebuilds the wine name, with its vintage suffix, as the text to highlight, since the
        // view text set above has no markup.
        if (hasSearchTokens(item)) {
            String[] tokens = splitKeywords(item);
            String name;
            if (wine != null) {
                name = "";
                try {
                    if (wine.getName() != null) {
                        name = wine.getName();
                        if (showVintage || item.hasYearInQuery()) {
                            name = name + (item.hasMatchingVintage() ? formatVintage(item) : "");
                        }
                    } else name = "";
                } catch (Exception ex) {
                    Log.e("j", "Exception: ", ex);
                }
            } else name = "";

            for (String token : tokens) {
                if (!TextUtils.isEmpty(token.trim())) {
                    try {

                        if (!token.trim().equals("/") && !token.trim().equals(".") && !token.trim().equals(">") && !token.trim().equals("<") && !token.trim().equals("//")) {
                            // Diacritics are stripped from both the name and the token, so the
                            // token "rose" matches "Rosé"; the displayed highlighted name
                            // therefore loses its accents as well.
                            name = Normalizer
                                    .normalize(name, Normalizer.Form.NFD)
                                    .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
                            token = Normalizer
                                    .normalize(token, Normalizer.Form.NFD)
                                    .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
                            // Drops one trailing '.', '/', '>' or '<', so "St." searches for "St".
                            if (token.length() > 0) {
                                if ((token.charAt(token.length() - 1) == '.') ||
                                        (token.charAt(token.length() - 1) == '/') ||
                                        (token.charAt(token.length() - 1) == '>') ||
                                        (token.charAt(token.length() - 1) == '<'))
                                    token = token.substring(0, token.length() - 1);
                            }
                            name = highlightQuery(name, token);
                            wineName = name;
                        }

                    } catch (Exception ex) {
                        Log.e("j", "Exception: ", ex);
                    }
                }
            }
        } else {
            if (wine != null) {
                holder.wineNameView.setText(wine.getName());
                if (showVintage || item.hasYearInQuery()) {
                    holder.wineNameView.setText(holder.wineNameView.getText() + (item.hasMatchingVintage() ? formatVintage(item) : ""));
                }
            } else holder.wineNameView.setText("");
        }
        // Clicking opens this result and moves it from the presenter's collapsed binder to its full binder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result's details load and its page opens; the row then shows in full.
                new ViewClickListener(SearchResultsAdapter.this, holder, 24).onClick(v);
                // The item is looked up by id in the presenter's full list to get its index, which
                // becomes the key in selectedIds.
                MerchandizingFragmentEntryPoint entryPoint = presenter;
                synchronized (entryPoint) {
                    Iterator<SearchResultItem> iterator = entryPoint.items.iterator();
                    int index;
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1;
                            break;
                        }
                        SearchResultItem candidate = iterator.next();
                        if (candidate.getId() == item.getId()) {
                            index = entryPoint.items.indexOf(candidate);
                            break;
                        }
                    }
                    if (index != -1) {
                        entryPoint.selectedIds.put(index, item.getId());
                        // Split the items into the ones still collapsed and the selected ones
                        ArrayList<SearchResultItem> collapsedItems = new ArrayList<>(entryPoint.items);
                        ArrayList<SearchResultItem> fullItems = new ArrayList<>();
                        for (int i = 0; i < entryPoint.selectedIds.size(); i++) {
                            int key = entryPoint.selectedIds.keyAt(i);
                            SparseArrayCompat<Long> selectedIds = entryPoint.selectedIds;
                            SearchResultItem selected = null;
                            // The id is taken from the entry stored under this key.
                            Long id = selectedIds.get(key, null);
                            for (SearchResultItem result : entryPoint.items) {
                                if (result.getId() == id.longValue()) {
                                    selected = result;
                                    break;
                                }
                            }
                            if (selected != null) {
                                collapsedItems.remove(selected);
                                fullItems.add(selected);
                            }
                        }
                        MerchandizingFragmentEntryPoint.BinderType collapsed = MerchandizingFragmentEntryPoint.BinderType.COLLAPSED;
                        ((SearchResultsAdapter) entryPoint.getBinder(collapsed)).results = collapsedItems;
                        ((SearchResultsAdapter) entryPoint.getBinder(MerchandizingFragmentEntryPoint.BinderType.FULL)).results = fullItems;
                        entryPoint.getBinder(collapsed).setProgress(position);
                    }
                    return;
                }
            }
        });

        // Highlighted strings replace the plain names set earlier; they are non-null only when at
        // least one token was highlighted.
        if (wineName != null) {
            holder.wineNameView.setText(wrapInXml(wineName));
        }

        if (wineryName != null) {
            holder.wineryNameView.setText(wrapInXml(wineryName));
        }
    }

    /**
     * Locked on this adapter, like getItemCount, so the size check and the read see the same list;
     * a position past the end returns null.
     */
    public final SearchResultItem getItemAt(int position) {
        synchronized (this) {
            if (position < results.size()) {
                return results.get(position);
            }
            return null;
        }
    }

    public final String[] splitKeywords(SearchResultItem item) {
        // Prefers the item's highlight terms. Otherwise it splits the query on single spaces, so
        // "red  wine" gives an empty middle token, which the binding loops skip. It is only called
        // after hasSearchTokens, so the query is non-empty when it is split.
        return item.getHighlightTerms() != null && !item.getHighlightTerms().isEmpty() ? item.getHighlightTerms().toArray(new String[item.getHighlightTerms().size()]) : query.split(" ");
    }

    public final void logBindingError(int position, String binderType) {
        // Records the position, the results size and the binder type with the crash reporter, then
        // reports a Throwable labelled "Global_Search".
        CrashReporter.getInstance().setInt("position", position);
        CrashReporter.getInstance().setInt("size", results.size());
        CrashReporter.getInstance().setString("binderType", binderType);
        CrashReporter.getInstance().setString("issue_ref", "https://fabric.io/example-org/android/apps/com.example.app/issues/590fb12abe077a4dcc6d4a94");
        CrashReporter.getInstance().report(new Throwable("Global_Search"));
    }

    @Override
    public SearchResultViewHolder createViewHolder(ViewGroup parent) {
        // Every row is created from R.layout.search_collapsed_item.
        return new SearchResultViewHolder(com.stripe.android.a_2.f(parent, R.layout.search_collapsed_item, parent, false));
    }

    @Override
    public final int getItemCount() {
        synchronized (this) {
            return results.size();
        }
    }

    public final boolean hasSearchTokens(SearchResultItem item) {
        // TextUtils.isEmpty treats a null query as empty, so a null query with no highlight terms
        // means no highlighting.
        return !TextUtils.isEmpty(query) || (item.getHighlightTerms() != null && !item.getHighlightTerms().isEmpty());
    }

}
