/*
 * Picks one wine style the current user is running low on in their cellar and loads a band of
 * wines for it. onLoadError builds a raw SQL query that pairs the user's current vintage cellar
 * counts with per-vintage add and consume history. It groups them by wine style, keeps styles with
 * at most 2 bottles held and more than 3 ever added, and takes the most recently updated one. The
 * result fills styleName and cellarCount, and its style id goes to the inherited
 * loadBandForStyles; when no style qualifies, the callback gets an error. formatTitle reads
 * cellarCount, so it relies on onLoadError having found a row first.
 */
package app.market.bands;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.elbevik.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsSource;
import app.binder.EnumBinderAdapter;
import app.database.AppDatabaseHelper;
import app.misc.TrackingSource;
import app.tasks.LoadCallback;

public final class CellarBandCard extends BaseBand {
    /**
     * Summed current cellar count of the chosen style, written by onLoadError and read by
     * formatTitle; it stays 0 until a row is read.
     */
    public int cellarCount;

    /**
     * The lint suppression covers getColumnIndex possibly returning -1; every column read below is
     * named in the query's SELECT list.
     */
    @SuppressLint("Range")
    @Override
    public final void onLoadError(LoadCallback callback) throws IOException {
        // The two names are the aliases of the derived tables, and SUM_COL_HISTORY_ADDED is reused
        // word for word in both SELECT and HAVING so the two expressions always match.
        final String BAND_HISTORY = "HISTORY";
        final String BAND_CURRENT = "CURRENT";
        final String SUM_COL_CURRENT_CELLAR_COUNT = "current_cellar_count";
        final String SUM_COL_HISTORY_ADDED = "SUM(" + BAND_HISTORY + ".added)";

        // The inner JOIN on CURRENT keeps only vintages with a USER_VINTAGE row for the current
        // user, whose id is concatenated into the SQL text. The LEFT JOIN on HISTORY adds
        // per-vintage totals of 'add' and 'consume' USER_CELLAR rows plus their latest created_at,
        // or NULLs where there is none. Example: a style holding 1 and 1 bottles (sum 2) with 2
        // and 3 added (sum 5) passes HAVING, since 2 <= 2 and 5 > 3. A style with no history has a
        // NULL sum, which fails "> 3". LIMIT 1 leaves only the style with the latest history
        // update.
        final StringBuilder builder = new StringBuilder()
                .append("SELECT ").append("WS.").append(WineStyleDao.Properties.Id.columnName).append(", ").append("WS.").append(WineStyleDao.Properties.Name.columnName).append(", ")
                .append("SUM(").append(BAND_CURRENT).append(".CELLAR_COUNT) ").append(SUM_COL_CURRENT_CELLAR_COUNT).append(", ")
                .append(SUM_COL_HISTORY_ADDED).append(", ")
                .append("MAX(").append(BAND_HISTORY).append(".LAST_UPDATED_AT) ")
                .append("FROM ").append("VINTAGE").append(" V ")

                .append("JOIN(") // If the wine has anything in the wine cellar
                .append("     SELECT ").append("V.").append(VintageDao.Properties.Id.columnName)
                .append(", ").append("UV.").append(UserVintageDao.Properties.Cellar_count.columnName)
                .append("    FROM ").append("USER_VINTAGE").append(" UV")
                .append("     JOIN ").append("VINTAGE").append(" V ON V.").append(VintageDao.Properties.Id.columnName).append(" = UV.").append(UserVintageDao.Properties.Vintage_id.columnName)
                .append("    WHERE UV.").append(UserVintageDao.Properties.User_id.columnName).append(" = ").append(CoreApplication.getCurrentUserId())
                .append("    GROUP BY V.").append(VintageDao.Properties.Id.columnName)
                .append(") ")
                .append(" AS ").append(BAND_CURRENT)
                .append(" ON ").append("V.").append(VintageDao.Properties.Id.columnName).append(" = ").append(BAND_CURRENT).append(".ID ")

                .append("LEFT JOIN(") // History of the above wines
                .append("    SELECT ").append("V.").append(VintageDao.Properties.Id.columnName)
                .append(", SUM(CASE WHEN CH.").append(UserCellarDao.Properties.Type.columnName).append(" = 'add' THEN count ELSE 0 END) added")
                .append(", SUM(CASE WHEN CH.").append(UserCellarDao.Properties.Type.columnName).append(" = 'consume' THEN count ELSE 0 END) consumed")
                .append(", ").append("MAX(CH.").append(UserCellarDao.Properties.Created_at.columnName).append(") as LAST_UPDATED_AT")
                .append("     FROM ").append("VINTAGE").append(" V")
                .append("    JOIN ").append("USER_CELLAR").append(" CH ON ").append("CH.").append(UserCellarDao.Properties.Local_cellar_id.columnName)
                .append(" = ").append("V.").append(VintageDao.Properties.Id.columnName)
                .append("    GROUP BY V.").append(VintageDao.Properties.Id.columnName)
                .append(") AS ").append(BAND_HISTORY).append(" ON ").append("V.").append(VintageDao.Properties.Id.columnName)
                .append(" = ").append(BAND_HISTORY).append(".ID ")

                .append("JOIN ").append("WINE").append(" W ON ")
                .append(" W.").append(WineDao.Properties.Id.columnName).append(" = V.").append(VintageDao.Properties.Wine_id.columnName)
                .append(" JOIN ").append("WINE_STYLE").append(" WS ON ").append("WS.").append(WineStyleDao.Properties.Id.columnName)
                .append(" = W.").append(WineDao.Properties.Style_id.columnName)
                .append(" GROUP BY ").append("WS.").append(WineStyleDao.Properties.Id.columnName)
                .append(" HAVING ").append("SUM(").append(BAND_CURRENT).append(".CELLAR_COUNT)").append(" <= 2")
                .append(" AND ").append(SUM_COL_HISTORY_ADDED).append(" > 3")
                .append(" ORDER BY ").append("MAX(").append(BAND_HISTORY).append(".LAST_UPDATED_AT)").append(" DESC LIMIT 1");

        // Stays null when the query returns no row, which selects the error branch below.
        Long wineStyleId = null;
        Cursor cursor = AppDatabaseHelper.rawQuery(builder.toString(), null);
        try {
            // The loop would overwrite the values on each row, but LIMIT 1 allows at most one.
            if (cursor.moveToFirst()) {
                do {
                    wineStyleId = cursor.getLong(cursor.getColumnIndex(WineStyleDao.Properties.Id.columnName));
                    // Stores into the inherited styleName field, which formatTitle formats into
                    // the title.
                    this.styleName = cursor.getString(cursor.getColumnIndex(WineStyleDao.Properties.Name.columnName));
                    cellarCount = cursor.getInt(cursor.getColumnIndex(SUM_COL_CURRENT_CELLAR_COUNT));
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing in finally releases the cursor even if a getter throws.
            cursor.close();
        }
        if (wineStyleId != null) {
            // loadBandForStyles takes a list, so the single id is wrapped in a one-element list;
            // null is passed where ExploreSomethingNewCard passes an AnalyticsSource.
            List<Long> ids = new ArrayList<>(1);
            ids.add(wineStyleId);
            loadBandForStyles(callback, ids, null);
        } else {
            // No style met the HAVING limits, so failure is reported instead of loading a band.
            callback.onError();
        }
    }

    public CellarBandCard(EnumBinderAdapter binderAdapter, FragmentActivity activity) {
        super(binderAdapter, activity);
    }

    @Override
    public final String getTrackingName() {
        return "Cellar Band";
    }

    @Override
    public final AnalyticsSource getBandType() {
        return AnalyticsSource.CELLAR;
    }

    @Override
    public final String formatTitle(String styleName) {
        // cellarCount 0 gives the "out" string; any other value, at most 2 by the HAVING clause,
        // gives "almost out". The field set by onLoadError is formatted, not the styleName
        // argument.
        return activity.getString(cellarCount == 0 ? R.string.you_are_out : R.string.you_are_almost_out, this.styleName);
    }

    @Override
    public final int pickRandomDrawable() {
        return R.drawable.list_img_cellar;
    }

    @Override
    public final TrackingSource getTrackingSource() {
        return TrackingSource.MARKET_CELLAR_BAND;
    }

    @Override
    public final void prepareItems() {
    }
}
