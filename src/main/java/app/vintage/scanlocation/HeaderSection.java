/*
 * Holds header titles keyed by row index and redraws the adapter whenever a title is set.
 */
package app.vintage.scanlocation;

import android.util.SparseIntArray;
import android.widget.TextView;

/**
 * The section titles: header row n shows title n, when one is set.
 */
public final class HeaderSection extends LocationSection {
    private final SparseIntArray titles = new SparseIntArray();

    public HeaderSection(LocationSectionAdapter adapter) {
        super(adapter);
    }

    public void setTitle(int index, int titleRes) {
        titles.put(index, titleRes);
        // Redraws the whole adapter; setting the same index again replaces its title without
        // changing count.
        adapter.notifyDataSetChanged();
    }

    @Override
    public int count() {
        // Counts the stored titles, so row indices are expected to run 0 to n-1 without gaps.
        return titles.size();
    }

    @Override
    public void bind(TextView row, int index) {
        // SparseIntArray returns 0 for a missing index, which shows as empty text.
        int titleRes = titles.get(index);
        row.setText(titleRes != 0 ? row.getContext().getString(titleRes) : "");
    }
}
