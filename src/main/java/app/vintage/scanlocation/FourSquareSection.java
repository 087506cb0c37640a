/*
 * A section of exactly one row that credits Foursquare for the nearby places.
 */
package app.vintage.scanlocation;

import android.widget.TextView;

import soltator.web.app.R;

/**
 * The last row: where the nearby places come from.
 */
public final class FourSquareSection extends LocationSection {

    public FourSquareSection(LocationSectionAdapter adapter) {
        super(adapter);
    }

    @Override
    public int count() {
        // Fixed at one row, whatever the index.
        return 1;
    }

    @Override
    public void bind(TextView row, int index) {
        // Takes the string resource id directly, so no context is needed.
        row.setText(R.string.powered_by_foursquare);
    }
}
