/*
 * Debounced click handler for an unrated style row: it reports the style id to the browser
 * adapter's listener with a null entry, where RatingClickListener passes the rating.
 */
package app.adapters;

import android.view.View;

import com.soltator.DebouncedOnClickListener;

public final class StyleClickListener extends DebouncedOnClickListener {

    public final StyleBrowserAdapter adapter;

    public final long styleId;

    @Override
    public final void onSingleClick(View view) {
        adapter.listener.onItemClick(null, styleId);
    }

    public StyleClickListener(StyleBrowserAdapter styleBrowserAdapter, long j) {
        this.adapter = styleBrowserAdapter;
        this.styleId = j;
    }
}
