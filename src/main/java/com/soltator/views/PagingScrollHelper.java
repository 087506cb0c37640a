package com.soltator.views;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks its host for the next page when a list is scrolled near its end. The next page starts after
 * the items added so far; an empty page ends the paging until reset.
 */
public class PagingScrollHelper extends RecyclerView.OnScrollListener {
    /** The host loads the page that starts at index and reports it with setAdded. */
    public interface Callbacks {
        void loadNextPage(long index);
    }

    public static final int DEFAULT_PAGE_SIZE = 50;
    /** A page is asked for once fewer than this many rows are left below the last visible one. */
    public static final int THRESHOLD = 5;

    public final Callbacks callbacks;
    public int pageSize = DEFAULT_PAGE_SIZE;
    public long added;
    public boolean loading;
    public boolean finished;

    public PagingScrollHelper(Callbacks callbacks, Bundle savedInstanceState) {
        this.callbacks = callbacks;
        if (savedInstanceState != null) {
            added = savedInstanceState.getLong(key("added"));
            finished = savedInstanceState.getBoolean(key("finished"));
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (loading || finished || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (lastVisible >= layoutManager.getItemCount() - THRESHOLD) {
            loading = true;
            callbacks.loadNextPage(nextIndex());
        }
    }

    /** Where the next page starts: after the items added so far. */
    public long nextIndex() {
        return added;
    }

    /** A page arrived with count items; an empty one means there are no more. */
    public void setAdded(int count) {
        loading = false;
        added += count;
        finished = count == 0;
    }

    /** The page failed: the next scroll asks for it again. */
    public void setRetry() {
        loading = false;
    }

    public void reset() {
        added = 0;
        loading = false;
        finished = false;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putLong(key("added"), added);
        outState.putBoolean(key("finished"), finished);
    }

    public final String key(String name) {
        return getClass().getName() + "." + name;
    }
}
