// Stand-in for the page indicator library's RecyclerView attacher (the library is not served): ties an indicator to a paged list.
package ru.tinkoff.scrollingpagerindicator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class a_2 {
    /** Follows the list: the indicator shows as many dots as the list has pages, the first visible one current. */
    public void attach(final ScrollingPagerIndicator indicator, final RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                update(indicator, view);
            }
        });
        update(indicator, recyclerView);
    }

    void update(ScrollingPagerIndicator indicator, RecyclerView recyclerView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int current = recyclerView.getLayoutManager() instanceof LinearLayoutManager
                ? ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() : 0;
        indicator.setDots(adapter == null ? 0 : adapter.getItemCount(), Math.max(current, 0));
    }
}
