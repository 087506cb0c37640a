/*
 * Section titled with the highlights string whose inner list is a HighlightsAdapter built from
 * highlightItems.
 */
package app.gartetia;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.binder.CompositeAdapterBase;
import app.misc.HighlightItem;

import soltator.web.app.R;

public final class HighlightsSection extends AbstractReviewSection {
    public final FragmentActivity activity;
    public List<HighlightItem.Entry> highlightItems;
    public HighlightsAdapter highlightsAdapter;

    public HighlightsSection(FragmentActivity activity, CompositeAdapterBase adapter) {
        super(adapter);
        this.activity = activity;
    }

    @Override
    public final int getTitleResId(Integer id) {
        return R.string.highlights_title;
    }

    @Override
    public final CollapsibleAdapter createInnerAdapter(CompositeAdapterBase adapter) {
        // highlightItems must be assigned before this runs, because the adapter stores the list
        // reference it gets here; assigning a new list to the field later does not reach the
        // adapter.
        return highlightsAdapter = new HighlightsAdapter(adapter, activity, highlightItems);
    }
}
