package utils;

import android.text.TextUtils;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.misc.VintageHelper;

/**
 * Text for a user's scanned wine.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** The winery line: a non-empty local correction first, else the wine's winery, else empty. */
    public static String vintageTitle(UserVintage item) {
        if (item.getLocal_corrections() != null && !TextUtils.isEmpty(item.getLocal_corrections().getWinery_name())) {
            return item.getLocal_corrections().getWinery_name();
        }
        String winery = item.getLocal_vintage() != null ? VintageHelper.getWineryName(item.getLocal_vintage()) : null;
        return winery != null ? winery : "";
    }
}
