/*
 * Suggests names from the local database as the user types. Each text change is trimmed and passed
 * to search, which asks the wine, winery, grape, region and style stores for names containing the
 * text. It hands the five lists to showSuggestions, which keeps them, the query and the showAll
 * flag in fields. Those fields let a footer tap redraw the same results with the flag flipped,
 * without querying again. Rows are plain names grouped by kind in a fixed order, in a list adapter
 * rebuilt on each call, and both searches and footer taps are tracked.
 */
package app.search2;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.Winery;

import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.analytics.event.Analytics;
import app.database.AppDatabaseHelper;
import soltator.web.app.R;

/**
 * The search screen's suggestions: as the query is typed, the stored wines, wineries, grapes,
 * regions and styles whose names hold it, a few of each until the footer asks for all of them.
 */
public class SearchFragment extends Fragment implements ShowHideFooterBinder.ShowHideListener {
    /** Suggestions of each kind shown while not all are shown. */
    public static final int FEW_SUGGESTIONS = 3;

    /**
     * Fetched once, when the fragment is created.
     */
    public final Analytics tracker = Analytics.tracker();
    public String query = "";
    /**
     * Immutable empty lists until the first search; showSuggestions replaces them with whatever
     * lists it is given.
     */
    public List<Wine> wineSuggestions = Collections.emptyList();
    public List<Winery> winerySuggestions = Collections.emptyList();
    public List<Grape> grapeSuggestions = Collections.emptyList();
    public List<Region> regionSuggestions = Collections.emptyList();
    public List<WineStyle> styleSuggestions = Collections.emptyList();
    public boolean showAll;
    public ListView suggestionList;
    public TextView showHideFooter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        suggestionList = view.findViewById(R.id.suggestion_list);
        showHideFooter = view.findViewById(R.id.show_hide_footer);
        // Flips showAll and redraws from the stored lists and query; the database is not asked
        // again.
        showHideFooter.setOnClickListener(v -> {
            showSuggestions(!showAll, query, wineSuggestions, winerySuggestions, grapeSuggestions, regionSuggestions, styleSuggestions);
            tracker.track(Analytics.AnalyticsEvent.SEARCH_SUGGESTION_ALL_ACTION);
        });
        EditText queryView = view.findViewById(R.id.search_query);
        queryView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes input of only spaces count as empty, and keeps outer spaces out
                // of the LIKE pattern.
                search(s.toString().trim());
            }
        });
        return view;
    }

    /** Looks the query up among the stored names of each kind. */
    public void search(String text) {
        // Empty text clears every kind but keeps the current showAll; nothing is queried or
        // tracked.
        if (text.isEmpty()) {
            showSuggestions(showAll, text, Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
                    Collections.emptyList(), Collections.emptyList());
            return;
        }
        // The five lookups run one after another on the thread that delivers the text change,
        // which is the main thread for a TextWatcher.
        showSuggestions(showAll, text, byName(AppDatabaseHelper.getWineDao(), text), byName(AppDatabaseHelper.getWineryDao(), text),
                byName(AppDatabaseHelper.getGrapeDao(), text), byName(AppDatabaseHelper.getRegionDao(), text),
                byName(AppDatabaseHelper.getWineStyleDao(), text));
        // Tracked only for non-empty text, with the text sent as the Query value.
        tracker.track(Analytics.AnalyticsEvent.SEARCH_SUGGESTION_SHOW, "Query", text);
    }

    private static <T> List<T> byName(AbstractDao<T, ?> dao, String text) {
        // T is the table alias that greenDAO's queryRaw puts before this clause. Wildcards on both
        // sides match the text anywhere in a name, e.g. "rio" matches "Rioja" and "Priorat". At
        // most 20 rows come back per kind, sorted by name. The text is a bound argument, but any %
        // or _ in it still acts as a wildcard.
        return dao.queryRaw("WHERE T.NAME LIKE ? ORDER BY T.NAME LIMIT 20", "%" + text + "%");
    }

    /** Lists the suggestions under their kinds: all of them when showAll, else a few of each. */
    public void showSuggestions(boolean showAll, String query, List<Wine> wines, List<Winery> wineries, List<Grape> grapes,
                                List<Region> regions, List<WineStyle> styles) {
        // The state is stored before drawing, so a later footer tap can redraw from exactly these
        // results.
        this.showAll = showAll;
        this.query = query;
        wineSuggestions = wines;
        winerySuggestions = wineries;
        grapeSuggestions = grapes;
        regionSuggestions = regions;
        styleSuggestions = styles;
        List<String> rows = new ArrayList<>();
        boolean more = false;
        List<List<?>> kinds = new ArrayList<>();
        kinds.add(wines);
        kinds.add(wineries);
        kinds.add(grapes);
        kinds.add(regions);
        kinds.add(styles);
        for (List<?> kind : kinds) {
            // Example: eight grapes show 3 rows while showAll is false and all 8 once it is true.
            int shown = showAll ? kind.size() : Math.min(FEW_SUGGESTIONS, kind.size());
            // Set whenever any kind holds more than three, even when all are already shown, so the
            // footer stays visible to collapse them again.
            more |= kind.size() > FEW_SUGGESTIONS;
            for (int i = 0; i < shown; i++) {
                rows.add(nameOf(kind.get(i)));
            }
        }
        // Before the view exists, the results are only stored.
        if (suggestionList != null) {
            // requireContext throws if the fragment is not attached, so this call needs the
            // fragment attached.
            suggestionList.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
            showHideFooter.setVisibility(more ? View.VISIBLE : View.GONE);
            // The label offers the opposite of the current state: hide when all are shown, show
            // when only a few are.
            showHideFooter.setText(showAll ? R.string.hide_all_categories : R.string.show_all_categories);
        }
    }

    private static String nameOf(Object item) {
        if (item instanceof Wine) {
            return ((Wine) item).getName();
        } else if (item instanceof Winery) {
            return ((Winery) item).getName();
        } else if (item instanceof Grape) {
            return ((Grape) item).getName();
        } else if (item instanceof Region) {
            return ((Region) item).getName();
        }
        // An item that is not a wine, winery, grape or region is cast to a style; the kinds list
        // holds only these five types.
        return ((WineStyle) item).getName();
    }
}
