/*
 * Reads the saved wine-list sort order for a purpose suffix, defaulting to the latest-wines
 * order's ordinal.
 */
package app.misc;

import com.soltator.CoreApplication;

import app.search.filters.SortOrder;

public final class SortPreferences {

    public static int getSortType(String purpose) {
        return CoreApplication.instance.getWineListPreferences().getInt(String.format("wine_list_sort_type%s",purpose), SortOrder.LATEST_WINES.ordinal());
    }
}
