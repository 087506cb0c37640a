/*
 * Shows remote wine search results for a user vintage as a paged list. SearchEvent posts arrive on
 * the main thread while the fragment is started, are trimmed and passed through a debouncer, and
 * searches run through one lazily built AlgoliaWineSearch whose SearchResultsCallback writes back
 * into this fragment's public fields. Scrolling drives loadNextPage through PagingScrollHelper,
 * which asks for each page by offset with a page size of 10. The views, paging helper, debouncer
 * and user vintage are set in onCreateView, so events and callbacks rely on it having run first.
 */
package com.soltator.ralvatix.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.MultiCallback;
import app.database.AppDatabaseHelper;
import app.dispatch3.DispatchRunnable2;
import app.misc.Debouncer;
import app.search.AlgoliaWineSearch;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.ralvatix.R;
import com.soltator.views.PagingScrollHelper;

import adapters.SearchResultsAdapter;

import events.SearchEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchVintageResultsFragment extends VintageBoxFragment implements PagingScrollHelper.Callbacks {
    public static final int DEFAULT_PAGE_OFFSET = 0;
    public UserVintage userVintage;
    public Debouncer searchDebouncer;
    public String searchQuery;
    public PagingScrollHelper pagingHelper;
    public AlgoliaWineSearch vintageSearcher;
    public RecyclerView recyclerView;
    public View progressBarContainer;
    public TextView noWineMatchText;

    /**
     * Synchronized so concurrent callers share a single searcher, which is built on first use and
     * kept for the fragment's lifetime.
     */
    public final synchronized AlgoliaWineSearch getSearcher() {
        if (this.vintageSearcher == null) {
            this.vintageSearcher = new AlgoliaWineSearch(new SearchResultsCallback(this));
        }
        return this.vintageSearcher;
    }

    @Override
    public final void loadNextPage(final long n) {
        // Without a query no request is made, even when the paging helper asks for a page.
        if (TextUtils.isEmpty((CharSequence) this.searchQuery)) {
            return;
        }
        final boolean search = getSearcher().search(n, this.pagingHelper.getPageSize(), this.searchQuery);
        // An offset of 0 starts a new result set, so paging state is reset instead of posting the
        // follow-up runnable.
        if (n == 0L) {
            this.pagingHelper.reset();
        } else if (search) {
            this.recyclerView.post((Runnable) new DispatchRunnable2(this, 27));
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.adapter = new SearchResultsAdapter((AppCompatActivity) this.getActivity(), false);
        this.recyclerView = (RecyclerView) onCreateView.findViewById(R.id.list);
        (this.pagingHelper = new PagingScrollHelper((PagingScrollHelper.Callbacks) this, bundle)).setPageSize(10);
        this.recyclerView.addOnScrollListener((RecyclerView.OnScrollListener) this.pagingHelper);
        this.recyclerView.setAdapter((RecyclerView.Adapter) this.adapter);
        this.noWineMatchText = (TextView) onCreateView.findViewById(R.id.no_wine_match_TextView);
        this.progressBarContainer = onCreateView.findViewById(R.id.progressBarContainer);
        this.searchDebouncer = new Debouncer(200L, new MultiCallback(this, 26));
        // Requires arg_user_vintage_id in the arguments; the loaded vintage's label scan decides
        // whether the no-match message may show.
        this.userVintage = AppDatabaseHelper.getUserVintageDao().load(this.getArguments().getLong("arg_user_vintage_id"));
        return onCreateView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops any in-flight request so its callback does not reach a destroyed fragment.
        this.getSearcher().cancelRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final SearchEvent searchEvent) {
        // A new query hides the previous no-match message before the debounced search runs.
        this.noWineMatchText.setVisibility(View.GONE);

        this.searchDebouncer.scheduleCallback(searchEvent.query.trim(), searchEvent.immediate);
    }

    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        this.pagingHelper.onSaveInstanceState(bundle);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registering only between onStart and onStop keeps events from reaching a stopped
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
