package app.misc;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Span size lookup that spreads the items of the last, incomplete row over the full width.
 */
public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final FactorialHolder columnCalculator;
    private final int spanCount;

    public GridSpanSizeLookup(FactorialHolder columnCalculator, int spanCount) {
        this.columnCalculator = columnCalculator;
        this.spanCount = spanCount;
    }

    /**
     * With size 3 (factorial 6) and spanCount 7, positions 0 to 5 get 6/3 = 2, and later positions
     * get 6/(7-6) = 6.
     */
    @Override
    public int getSpanSize(int position) {
        int factorial = columnCalculator.size * (spanCount / columnCalculator.size); // Number of items in the complete rows.

        if (position > (factorial - 1)) {
            int span = spanCount - factorial;
            // When spanCount is a multiple of size, span is 0 and the division is skipped.
            if (span > 0) {
                return columnCalculator.factorial / span;
            }
        }

        return columnCalculator.factorial / columnCalculator.size;
    }
}
