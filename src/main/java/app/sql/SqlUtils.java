/*
 * Maps a wine facts row type to the string resource of its section header, by indexing a fixed
 * array with the position EnumOrdinals.ordinal returns for that row type.
 */
package app.sql;

import soltator.web.app.R;
import util.EnumOrdinals;

/**
 * The headers of the wine facts sections, by row type.
 */
public final class SqlUtils {
    /**
     * Order matters: entry i is the header for the row type whose ordinal is i, so the 13 entries
     * cover ordinals 0 to 12.
     */
    private static final int[] HEADERS = {
            R.string.wine_facts_header_style, R.string.grapes, R.string.wine_facts_header_alcohol,
            R.string.wine_facts_header_certification, R.string.wine_facts_header_diet,
            R.string.wine_facts_header_allergens, R.string.wine_facts_header_production_size,
            R.string.wine_facts_header_closure, R.string.wine_facts_header_oak,
            R.string.wine_facts_header_sweetness, R.string.wine_facts_header_acidity,
            R.string.wine_facts_header_ean, R.string.wine_facts_header_winemaker};

    private SqlUtils() {
    }

    public static int getHeaderRes(int rowType) {
        // An ordinal outside 0 to 12 throws ArrayIndexOutOfBoundsException.
        return HEADERS[EnumOrdinals.ordinal(rowType)];
    }
}
