/*
 * Searches the local database for vintages of one winery as the user types and shows the matches
 * in a SearchResultsAdapter. Each SearchEvent cancels any running search task. For a non-blank
 * query it then starts an AsyncTask that builds a raw SQL filter from the query words off the main
 * thread and replaces the adapter's items on it. Only the newest task may publish results, because
 * a cancelled AsyncTask skips onPostExecute and the field holding the task is cleared when it
 * finishes or the fragment is destroyed.
 */
package com.soltator.ralvatix.fragments;

import app.database.AppDatabaseHelper;
import app.search.AlgoliaWineSearch;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineryDao;
import com.soltator.ralvatix.R;

import adapters.SearchResultsAdapter;
import adapters.VintageAdapter;

import events.SearchEvent;

import app.search.SearchResultItem;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WinerySearchVintageResultsFragment extends VintageBoxFragment {
    public AsyncTask<Void, Void, List<Vintage>> searchTask;
    public long wineryId;

    @Override // com.soltator.ralvatix.fragments.VintageBoxFragment, androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        // Requires arg_winery_id in the arguments; each later search task reads this value.
        this.wineryId = getArguments().getLong("arg_winery_id");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        // Replaces the base class's VintageAdapter, keeping the grid flag consistent with the
        // layout the base class already chose.
        this.adapter = new SearchResultsAdapter((AppCompatActivity) getActivity(), this.columnCount > 1);
        if (this.columnCount <= 1) {
            recyclerView.setAdapter(this.adapter);
        } else {
            recyclerView.setAdapter(this.adapter);
        }
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroy() {
        super.onDestroy();
        if (this.searchTask != null) {
            this.searchTask.cancel(true);
            this.searchTask = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final SearchEvent event) {
        final String query = event.query.trim();
        // Cancelling first means a slower earlier search cannot overwrite the results of this
        // newer query.
        if (this.searchTask != null) {
            this.searchTask.cancel(true);
            this.searchTask = null;
        }
        // A blank query only cancels; the list keeps whatever it showed before.
        if (!TextUtils.isEmpty(query)) {
            this.searchTask = new AsyncTask<Void, Void, List<Vintage>>() {
                @Override // android.os.AsyncTask
                protected final List<Vintage> doInBackground(Void[] voidArr) {
                    // The untrimmed query is split here, so leading or doubled spaces produce
                    // empty words, which the glob check below skips.
                    String rawQuery = event.query;
                    long searchWineryId = WinerySearchVintageResultsFragment.this.wineryId;
                    List<Vintage> list;
                    if (TextUtils.isEmpty(rawQuery)) {
                        list = Collections.emptyList();
                    } else {
                        String[] words = rawQuery.split(" ");
                        // T refers to the vintage table being queried; wines join on the vintage's
                        // wine id and wineries on the wine's winery id, and the per-word
                        // conditions are appended after where.
                        String sql = "left join WINE w on(T." + VintageDao.Properties.Wine_id.columnName + "=w." + WineDao.Properties.Id.columnName + ") " + "left join WINERY wi on(wi." + WineryDao.Properties.Id.columnName + "=w." + WineDao.Properties.Winery_id.columnName + ") " + "  where ";
                        ArrayList<Object> bindParams = new ArrayList<>();
                        // At most 30 words are used, which keeps the statement and its six
                        // placeholders per word bounded.
                        int wordCount = Math.min(30, words.length);
                        boolean hasCondition = false;
                        for (int i = 0; i < wordCount; i++) {
                            String word = words[i];
                            // Strip accents and turn vowels into single-character glob wildcards
                            String globWord = Normalizer.normalize(word, Normalizer.Form.NFD)
                                    .replaceAll("\\p{InCombiningDiacriticalMarks}+", "").replaceAll("[aeiou]", "?")
                                    .replaceAll("[AEIOU]", "?");
                            if (!TextUtils.isEmpty(globWord)) {
                                if (hasCondition) {
                                    sql = sql + " and ";
                                }
                                // GLOB is case-sensitive, so a copy with an upper-case first
                                // letter also matches names that start with the word; for example,
                                // "rose" gives "r?s?" and "R?s?".
                                String capitalizedWord = Character.toUpperCase(globWord.charAt(0)) + globWord.substring(1);
                                sql = sql + "(w." + WineDao.Properties.Name.columnName + " like ? OR  w." + WineDao.Properties.Name.columnName + " glob ? OR  w." + WineDao.Properties.Name.columnName + " glob ? OR T." + VintageDao.Properties.Name.columnName + " like ? OR T." + VintageDao.Properties.Name.columnName + " glob ? OR T." + VintageDao.Properties.Name.columnName + " glob ?  )";
                                // Parameters must follow the placeholder order of the clause
                                // above: for the wine name and then the vintage name, a LIKE on
                                // the raw word followed by the two globs. Words are joined with
                                // and, so every word must match somewhere.
                                bindParams.add("%" + word + "%");
                                bindParams.add("*" + globWord + "*");
                                bindParams.add("*" + capitalizedWord + "*");
                                bindParams.add("%" + word + "%");
                                bindParams.add("*" + globWord + "*");
                                bindParams.add("*" + capitalizedWord + "*");
                                hasCondition = true;
                            }
                        }
                        // The winery id is added last because its placeholder comes after all word
                        // conditions in the final statement.
                        bindParams.add(searchWineryId);
                        // Grouping by wine id keeps one vintage row per wine, sorted by vintage
                        // name and capped at 100 rows.
                        String fullSql = sql + " AND wi." + WineryDao.Properties.Id.columnName + "  = ? " + " group by w." + WineDao.Properties.Id.columnName + " order by T." + VintageDao.Properties.Name.columnName + " asc limit 100";
                        list = AppDatabaseHelper.getVintageDao().queryRawCreateListArgs(fullSql, bindParams).list();
                    }
                    return list;
                }

                @Override // android.os.AsyncTask
                protected final void onPostExecute(List<Vintage> list) {
                    // Results replace the adapter's query, items and label-scan flag together
                    // before a single refresh; the user vintage is loaded from arg_user_vintage_id
                    // to decide the flag.
                    if (!list.isEmpty()) {
                        UserVintage load = AppDatabaseHelper.getUserVintageDao().load(WinerySearchVintageResultsFragment.this.getArguments().getLong("arg_user_vintage_id"));
                        SearchResultsAdapter searchResultsAdapter = (SearchResultsAdapter) WinerySearchVintageResultsFragment.this.adapter;
                        List<SearchResultItem> wrapVintages = AlgoliaWineSearch.wrapVintages(list, null);
                        String str = query;
                        boolean z = load.getLabelScan() != null;
                        searchResultsAdapter.query = str;
                        searchResultsAdapter.items = wrapVintages;
                        searchResultsAdapter.labelScanned = z;
                        searchResultsAdapter.notifyDataSetChanged();
                    } else {
                        // No matches clears the list rather than keeping stale results.
                        VintageAdapter vintageAdapter = WinerySearchVintageResultsFragment.this.adapter;
                        vintageAdapter.items = Collections.emptyList();
                        vintageAdapter.notifyDataSetChanged();
                    }
                    // Clearing the field marks that no search is running, so the next event has
                    // nothing to cancel.
                    WinerySearchVintageResultsFragment.this.searchTask = null;
                }
            }.execute(new Void[0]);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
