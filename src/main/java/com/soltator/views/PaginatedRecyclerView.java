package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that asks its listeners for the next page when the user scrolls near its end. While a
 * page loads (after disableOnScrollListener) it asks no more, until the adapter's items change;
 * after the last page it never asks again.
 */
public class PaginatedRecyclerView extends RecyclerView {

    /** How many rows before the end the next page is asked for. */
    private static final int THRESHOLD = 5;

    /** Asked to load the next page. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final List<OnLoadMoreListener> loadMoreListeners = new ArrayList<>();
    private boolean loading;
    private boolean lastPage;

    private final AdapterDataObserver pageObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            loading = false;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            loading = false;
        }
    };

    public PaginatedRecyclerView(Context context) {
        this(context, null);
    }

    public PaginatedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(pageObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(pageObserver);
        }
        loading = false;
    }

    public void addOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListeners.add(listener);
    }

    /** A page is loading: ask for no other until the items change. */
    public void disableOnScrollListener() {
        loading = true;
    }

    /** The page has loaded: the next one may be asked for. */
    public void enableOnScrollListener() {
        loading = false;
    }

    /** There are no more pages. */
    public void setLastPage() {
        lastPage = true;
    }

    private void checkLoadMore() {
        if (loading || lastPage || !(getLayoutManager() instanceof LinearLayoutManager) || getAdapter() == null) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (lastVisible >= getAdapter().getItemCount() - THRESHOLD) {
            loading = true;
            for (OnLoadMoreListener listener : new ArrayList<>(loadMoreListeners)) {
                listener.onLoadMore();
            }
        }
    }
}
