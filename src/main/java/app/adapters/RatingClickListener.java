/*
 * Debounced click handler for a style row that has ratings: it reports the row's rating entry and
 * style id to the browser adapter's listener, which is read at click time.
 */
package app.adapters;

import android.view.View;

import app.elbevik.fragments.WineStyleContainer.WineStyleEntry;

import com.soltator.DebouncedOnClickListener;

public final class RatingClickListener extends DebouncedOnClickListener {

    public final WineStyleEntry rating;

    public final long styleId;

    public final StyleBrowserAdapter adapter;

    @Override
    public final void onSingleClick(View view) {
        adapter.listener.onItemClick(rating, styleId);
    }

    public RatingClickListener(StyleBrowserAdapter styleBrowserAdapter, WineStyleEntry wineStyleEntry, long j) {
        this.adapter = styleBrowserAdapter;
        this.rating = wineStyleEntry;
        this.styleId = j;
    }
}
