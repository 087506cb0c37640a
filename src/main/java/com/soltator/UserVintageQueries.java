/*
 * Builds and runs SQLite queries over the signed-in user's USER_VINTAGE rows. The queries return
 * cellar, review and wishlist counts, two greenDAO entity lists, and one large SQL string for a
 * sectioned list. Table and column names come from the greenDAO Properties constants, so a renamed
 * column changes every query together. The counting and list methods read the current user id from
 * CoreApplication and run at once. buildUserVintageQuery only returns SQL text for its caller to
 * run, filtered by the userId passed in. The methods share no mutable state and can be called in
 * any order.
 */
package com.soltator;

import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.soltator.databasemanager.vivinomodels.ActivityDao;
import com.soltator.databasemanager.vivinomodels.ActivityStatisticsDao;
import com.soltator.databasemanager.vivinomodels.CorrectionsDao;
import com.soltator.databasemanager.vivinomodels.DrinkingWindowDao;
import com.soltator.databasemanager.vivinomodels.FoodToWineDao;
import com.soltator.databasemanager.vivinomodels.GrapeToCorrectionsDao;
import com.soltator.databasemanager.vivinomodels.GrapeToWineDao;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.LightWineryDao;
import com.soltator.databasemanager.vivinomodels.MarketPriceDao;
import com.soltator.databasemanager.vivinomodels.MedianDao;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.PriceAvailabilityDao;
import com.soltator.databasemanager.vivinomodels.PriceDao;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.UserDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.VintageStatisticsDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineStatisticsDao;
import com.soltator.databasemanager.vivinomodels.WineryDao;
import com.soltator.restmanager.R;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.Range;
import app.database.AppDatabaseHelper;
import app.explore.ExplorerPrefs;
import app.search.filters.SortOrder;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class UserVintageQueries {
    public static HashSet cachedIds = new HashSet();

    /**
     * Returns one select-list entry, " value AS NAME,", where NAME is the string form of
     * customColumns. The trailing comma means another column must always follow the last entry
     * built this way.
     */
    public static String formatColumn(String value, UserVintageUnified.CustomColumns customColumns) {
        CoreApplication application = CoreApplication.instance;
        return " " + value + " AS " + customColumns + ",";
    }

    /**
     * Returns {number of distinct vintages the user has in the cellar, sum of their cellar
     * counts}. Both stay 0 when the cursor is null.
     */
    public static int[] getCellarCounts() {
        int[] counts = new int[2];
        // The inner SELECT keeps the user's rows with a positive cellar count and groups them by
        // vintage. It yields one cellar count per vintage, taken from one of that vintage's rows.
        // The outer query then sums those counts and counts the groups. Example: vintage 7 with
        // count 2 and vintage 9 with count 1 give count 2 and cellar 3.
        StringBuilder query = new StringBuilder("SELECT ");
        query.append("SUM(");
        query.append(UserVintageDao.Properties.Cellar_count.columnName);
        query.append(") as cellar,COUNT() as count FROM (SELECT ").append("T").append('.');
        query.append(UserVintageDao.Properties.Cellar_count.columnName);
        query.append(" FROM USER_VINTAGE T WHERE T.");
        query.append(UserVintageDao.Properties.Cellar_count.columnName);
        query.append(" > 0 ");
        query.append(" AND T.").append(UserVintageDao.Properties.User_id.columnName);
        query.append(" = ").append(CoreApplication.getCurrentUserId());
        query.append(" GROUP BY ");
        query.append(UserVintageDao.Properties.Vintage_id.columnName);
        query.append(")");

        Cursor mCursor = AppDatabaseHelper.getUserVintageDao().getDatabase().rawQuery(query.toString(), null);
        // An aggregate query without GROUP BY always returns exactly one row, so moveToFirst
        // succeeds even when the user has no cellared rows.
        if (mCursor != null && mCursor.moveToFirst()) {
            // The order is fixed: index 0 holds the vintage count and index 1 holds the bottle
            // sum.
            counts[0] = mCursor.getInt(mCursor.getColumnIndex("count"));
            counts[1] = mCursor.getInt(mCursor.getColumnIndexOrThrow("cellar"));
            mCursor.close();
        }
        return counts;
    }

    /**
     * Counts review rows joined to this user's USER_VINTAGE rows. A review referenced by two of
     * the user's rows is counted twice, because the JOIN yields one row per match.
     */
    public static int countUserReviews() {
        StringBuilder query = new StringBuilder();
        query.append("SELECT count(*) FROM REVIEW r JOIN USER_VINTAGE uv ON uv.review_id=r.local_id WHERE uv.user_id = ");
        query.append(CoreApplication.getCurrentUserId());
        return (int) DatabaseUtils.longForQuery(AppDatabaseHelper.getInstance().database, query.toString(), null);
    }

    /**
     * COUNT(distinct ...) counts each wishlisted vintage once, however many rows the user has for
     * it, and skips rows with a NULL vintage id.
     */
    public static int countWishlistedVintages() {
        StringBuilder query = new StringBuilder();
        query.append("SELECT COUNT(distinct ").append(UserVintageDao.Properties.Vintage_id.columnName);
        query.append(") as count FROM ").append("USER_VINTAGE");
        query.append(" WHERE ").append(UserVintageDao.Properties.Wishlisted_at.columnName);
        query.append(" IS NOT NULL AND ");
        query.append(UserVintageDao.Properties.User_id.columnName).append(" = ").append(CoreApplication.getCurrentUserId());
        return (int)DatabaseUtils.longForQuery(AppDatabaseHelper.getInstance().database, query.toString(), null);
    }

    /**
     * Returns the SQL text only. basicFilter must not be null, because new StringBuilder(String)
     * throws on null. query is applied both inside the LATEST subquery and in the outer WHERE,
     * while basicFilter is applied only in the outer WHERE. sortBy's ordinal selects the SECTION
     * expression.
     */
    public static String buildUserVintageQuery(Resources resources, SortOrder sortBy, String query, String basicFilter, long userId, boolean excludeGrapeToWine) {
        // Joins the two filters with " AND " only when both are non-empty. Example: "A" and "B"
        // give "A AND B"; "" and "B" give "B"; "A" and "" give "A".
        String whereClause = new StringBuilder(basicFilter).append((!TextUtils.isEmpty(basicFilter) && !TextUtils.isEmpty(query)) ? " AND " : "").append(query).toString();
        String grapeWhereQuery;
        // When grape rows are not excluded, an INNER JOIN keeps only wines that have exactly one
        // GRAPE_TO_WINE row. It runs after the LEFT JOIN to GTW, so rows whose wine has no grape
        // link are dropped as well, because a NULL GTW wine id never equals a subquery id.
        if (excludeGrapeToWine) {
            grapeWhereQuery = "";
        } else {
            grapeWhereQuery = " INNER JOIN (SELECT " +
                    GrapeToWineDao.Properties.WineId.columnName + " FROM " +
                    "GRAPE_TO_WINE" +  " as GTWINNERJOINPARENTHESIS GROUP BY " + GrapeToWineDao.Properties.WineId.columnName +
                    " HAVING COUNT(" +  GrapeToWineDao.Properties.WineId.columnName + ") = 1" +
                    ") as GTWINNERJOIN on " +
                    "GTW." + GrapeToWineDao.Properties.WineId.columnName + " = GTWINNERJOIN." + GrapeToWineDao.Properties.WineId.columnName;
        }
        // This join chain is reused twice: in the outer FROM and inside the LATEST subquery. The
        // aliases V, W, W2, R, C, LW, P, M, R2 and so on must stay as they are, because every
        // column expression below refers to them. Joins to one-to-many tables such as
        // FOOD_TO_WINE, GRAPE_TO_WINE and ACTIVITY can repeat a user vintage. The final GROUP BY
        // on the local id folds those repeats back into one row.
        String joinQuery = new StringBuilder(" LEFT JOIN ").append("VINTAGE").append(" V ON ").append("V").append('.')
                .append(VintageDao.Properties.Id.columnName).append(" = ").append("UV").append('.')
                .append(UserVintageDao.Properties.Vintage_id.columnName)
                .append(" LEFT JOIN ").append("WINE").append(" W ON W.")
                .append(WineDao.Properties.Id.columnName).append(" = V.")
                .append(VintageDao.Properties.Wine_id.columnName)
                .append(" LEFT JOIN ").append("WINERY").append(" W2 ON W2.")
                .append(WineryDao.Properties.Id.columnName).append(" = W.")
                .append(WineDao.Properties.Winery_id.columnName)
                .append(" LEFT JOIN ").append("REGION").append(" R ON R.")
                .append(RegionDao.Properties.Id.columnName).append(" = W.")
                .append(WineDao.Properties.Region_id.columnName)
                .append(" LEFT JOIN ").append("CORRECTIONS").append(" C ON C.")
                .append(CorrectionsDao.Properties.UserVintageId.columnName).append(" = UV.")
                .append(UserVintageDao.Properties.Local_id.columnName)
                .append(" LEFT JOIN ").append("GRAPE_TO_CORRECTIONS").append(" GTC ON GTC.")
                .append(GrapeToCorrectionsDao.Properties.CorrectionsId.columnName).append(" = C.")
                .append(CorrectionsDao.Properties.UserVintageId.columnName)
                .append(" LEFT JOIN ").append("VINTAGE_STATISTICS").append(" VS ON VS.")
                .append(VintageStatisticsDao.Properties.Id.columnName).append(" = V.")
                .append(VintageDao.Properties.Id.columnName)
                .append(" LEFT JOIN ").append("WINE_STATISTICS").append(" WS ON WS.")
                .append(WineStatisticsDao.Properties.Id.columnName).append(" = W.")
                .append(WineDao.Properties.Id.columnName)
                .append(" LEFT JOIN ").append("PRICE_AVAILABILITY").append(" PA ON PA.")
                .append(PriceAvailabilityDao.Properties.VintageId.columnName).append(" = V.")
                .append(VintageDao.Properties.Id.columnName)
                .append(" LEFT JOIN ").append("MARKET_PRICE").append(" MP ON MP.")
                .append(MarketPriceDao.Properties.Id.columnName).append(" = PA.")
                .append(PriceAvailabilityDao.Properties.Market_price_id.columnName)
                .append(" LEFT JOIN ").append("MEDIAN").append(" M ON M.")
                .append(MedianDao.Properties.Id.columnName).append(" = PA.")
                .append(PriceAvailabilityDao.Properties.Median_id.columnName)
                .append(" LEFT JOIN ").append("REVIEW").append(" R2 ON R2.")
                .append(ReviewDao.Properties.Local_id.columnName).append(" = UV.")
                .append(UserVintageDao.Properties.Review_id.columnName)
                .append(" LEFT JOIN ").append("USER").append(" U ON U.")
                .append(UserDao.Properties.Id.columnName).append(" = R2.")
                .append(ReviewDao.Properties.UserId.columnName)
                .append(" LEFT JOIN ").append("FOOD_TO_WINE").append(" FTW ON W.")
                .append(WineDao.Properties.Id.columnName).append(" = FTW.")
                .append(FoodToWineDao.Properties.WineId.columnName)
                .append(" LEFT JOIN ").append("GRAPE_TO_WINE").append(" GTW ON W.")
                .append(WineDao.Properties.Id.columnName).append(" = GTW.")
                .append(GrapeToWineDao.Properties.WineId.columnName)
                .append(grapeWhereQuery)
                .append(" LEFT JOIN ").append("PRICE")
                .append(" P ON UV.").append(UserVintageDao.Properties.Price_id.columnName).append(" = P.")
                .append(PriceDao.Properties.Id.columnName)
                .append(" LEFT JOIN ").append("PLACE").append(" P2 ON P2.")
                .append(PlaceDao.Properties.Local_id.columnName).append(" = P.")
                .append(PriceDao.Properties.LocationId.columnName)
                .append(" LEFT JOIN ").append("LABEL_SCAN").append(" LS ON LS.")
                .append(LabelScanDao.Properties.Local_id.columnName).append(" = UV.")
                .append(UserVintageDao.Properties.Local_label_id.columnName)
                .append(" LEFT JOIN ").append("PLACE").append(" PL ON PL.")
                .append(PlaceDao.Properties.Local_id.columnName).append(" = UV.")
                .append(UserVintageDao.Properties.Scan_location_id.columnName)
                .append(" LEFT JOIN ").append("DRINKING_WINDOW").append(" D ON D.")
                .append(DrinkingWindowDao.Properties.Id.columnName).append(" = UV.")
                .append(UserVintageDao.Properties.Drinking_window_id.columnName)
                .append(" LEFT JOIN ").append("LIGHT_WINERY").append(" LW ON LW.")
                .append(LightWineryDao.Properties.Id.columnName).append(" = W.")
                .append(WineDao.Properties.Id.columnName)
                .append(" LEFT JOIN ").append("ACTIVITY").append(" A ON A.")
                .append(ActivityDao.Properties.Object_id.columnName).append(" = UV.")
                .append(UserVintageDao.Properties.Id.columnName)
                .append(" LEFT JOIN ").append("ACTIVITY_STATISTICS").append(" ACS ON ACS.")
                .append(ActivityStatisticsDao.Properties.Id.columnName).append(" = A.")
                .append(ActivityDao.Properties.Id.columnName).toString();
        // The column list starts with the row's local id as _id. SECTION comes second, and every
        // later expression is added in a fixed order before UV.*.
        StringBuilder columnsQueryBuilder = new StringBuilder();
        columnsQueryBuilder.append(formatColumn("UV.".concat(UserVintageDao.Properties.Local_id.columnName), UserVintageUnified.CustomColumns._id));
        String sectionQuery;
        // the section column depends on the position of the sort order
        switch (sortBy.ordinal()) {
            case 0:
                sectionQuery = "NULL";
                break;
            case 1:
            case 2:
                // price bands
                int lowerBound = 100;
                // The fallback bands are 100, 500 and 1000 when no stored price range exists.
                int middleBound = lowerBound*5;
                int upperBound = lowerBound*10;
                // When a range is stored, the bands become its default minimum, default maximum
                // and overall maximum. If defaults is null, the NPE is swallowed and all three
                // fallbacks remain. If only price_range is null, the first two are already
                // replaced and the upper bound stays at the fallback.
                PriceRange priceRange = ExplorerPrefs.getPriceRange(false);
                if (priceRange != null) {
                    try {
                        Range defaults = priceRange.defaults;
                        lowerBound = defaults.minimum;
                        middleBound = defaults.maximum;
                        upperBound = priceRange.price_range.maximum;
                    } catch (Exception ignore) {
                    }
                }
                // The user's own per-bottle price decides first. With bounds 100/500/1000, amount
                // 1200 for 2 bottles gives 600, which falls in "< 1000". A NULL price, or a zero
                // bottle quantity (SQLite returns NULL for division by zero), makes every price
                // comparison NULL, so the median amount decides instead. With neither value
                // present, the localized "without verified price" label, quoted by
                // sqlEscapeString, is used.
                sectionQuery = "CASE WHEN P.AMOUNT / P.BOTTLE_QUANTITY < "+ lowerBound +" THEN '< "+ lowerBound +"'" +
                        " WHEN P.AMOUNT / P.BOTTLE_QUANTITY < "+ middleBound +" THEN '< "+ middleBound +"'" +
                        " WHEN P.AMOUNT / P.BOTTLE_QUANTITY < "+ upperBound +" THEN '< "+ upperBound +"'" +
                        " WHEN P.AMOUNT / P.BOTTLE_QUANTITY >= "+ upperBound +" THEN '>= "+ upperBound +"'" +
                        " WHEN M.AMOUNT < "+ lowerBound +" THEN '< "+ lowerBound +"' " +
                        " WHEN M.AMOUNT < "+ middleBound +" THEN '< "+ middleBound +"' " +
                        " WHEN M.AMOUNT < "+ upperBound +" THEN '< "+ upperBound +"' " +
                        " WHEN M.AMOUNT >= "+ upperBound +" THEN '>= "+ upperBound +"' " +
                        " ELSE " +
                        DatabaseUtils.sqlEscapeString(resources.getString(R.string.without_verified_price_section)) +
                        " END";
                break;
            case 3:
                // A missing or zero community average gets the localized label. Any other average
                // is truncated by the cast, so 3.8 falls in section 3.
                sectionQuery = new StringBuilder("CASE WHEN VS.")
                                .append(VintageStatisticsDao.Properties.Ratings_average.columnName).append(" IS NULL")
                                .append(" OR VS.").append(VintageStatisticsDao.Properties.Ratings_average.columnName).append(" IS 0")
                                .append(" THEN ").append(DatabaseUtils.sqlEscapeString(resources.getString(R.string.without_average_rating)))
                                .append(" ELSE cast(VS.").append(VintageStatisticsDao.Properties.Ratings_average.columnName).append(" AS int)")
                                .append(" END").toString();
                break;
            case 4:
                // Sorting by the user's own rating uses the same rule on the joined review's
                // rating: NULL or 0 gets the label, and 4.5 becomes 4.
                sectionQuery = new StringBuilder("CASE WHEN R2.")
                                .append(ReviewDao.Properties.Rating.columnName).append(" IS NULL")
                                .append(" OR R2.").append(ReviewDao.Properties.Rating.columnName).append(" IS 0")
                                .append(" THEN ").append(DatabaseUtils.sqlEscapeString(resources.getString(R.string.without_rating)))
                                .append(" ELSE cast(R2.").append(ReviewDao.Properties.Rating.columnName).append(" AS int)")
                                .append(" END").toString();
                break;
            case 5:
                // The section is the first character of the first non-null, non-empty name, taken
                // in this order: corrected winery name, light winery name, winery name, and
                // finally the wine name.
                sectionQuery = new StringBuilder("SUBSTR( ")
                        .append("CASE WHEN C.WINERY_NAME IS NOT NULL AND C.WINERY_NAME IS NOT '' THEN C.WINERY_NAME ")
                        .append("WHEN LW.NAME IS NOT NULL AND LW.NAME IS NOT '' THEN LW.NAME ")
                        .append("WHEN W2.NAME IS NOT NULL AND W2.NAME IS NOT '' THEN W2.NAME ")
                        .append("ELSE W.")
                        .append(WineDao.Properties.Name.columnName)
                        .append(" END, 1, 1)").toString();

                break;
            case 7:
                // A non-empty corrected year wins. An empty corrected year gives '' when the
                // wine's vintage type is NULL, or the localized "unspecified" when it is 0. A
                // corrected year that is empty with any other type falls through. The vintage's
                // own year then follows the same rules, and the ELSE returns the raw year, which
                // may be NULL or empty.
                sectionQuery = new StringBuilder("CASE ")
                        .append(" WHEN (C.").append(CorrectionsDao.Properties.Vintage_year.columnName).append(" IS NOT NULL AND C.")
                        .append(CorrectionsDao.Properties.Vintage_year.columnName).append(" IS NOT '') THEN C.")
                        .append(CorrectionsDao.Properties.Vintage_year.columnName).append(" WHEN (")
                        .append("(").append("C.").append(CorrectionsDao.Properties.Vintage_year.columnName).append(" IS NOT NULL")
                        .append(" AND C.").append(CorrectionsDao.Properties.Vintage_year.columnName).append(" IS '')")
                        .append(" AND ").append("(W.").append(WineDao.Properties.Vintage_type.columnName).append(" IS NULL)")
                        .append(") THEN ''")
                        .append(" WHEN (")
                        .append("(").append("C.").append(CorrectionsDao.Properties.Vintage_year.columnName).append(" IS NOT NULL")
                        .append(" AND C.").append(CorrectionsDao.Properties.Vintage_year.columnName).append(" IS '')")
                        .append(" AND ").append("(W.").append(WineDao.Properties.Vintage_type.columnName).append(" = 0)")
                        .append(") THEN ").append(DatabaseUtils.sqlEscapeString(resources.getString(R.string.unspecified)))
                        .append(" WHEN (").append("V.").append(VintageDao.Properties.Year.columnName).append(" IS NOT NULL AND ")
                        .append("V.").append(VintageDao.Properties.Year.columnName).append(" IS NOT '') THEN V.")
                        .append(VintageDao.Properties.Year.columnName)
                        .append(" WHEN (").append("(").append("V.").append(VintageDao.Properties.Year.columnName)
                        .append(" IS NULL OR ").append("V.").append(VintageDao.Properties.Year.columnName).append(" IS '')")
                        .append(" AND ").append("(W.").append(WineDao.Properties.Vintage_type.columnName).append(" IS NULL)")
                        .append(") THEN ''")
                        .append(" WHEN (").append("(").append("V.").append(VintageDao.Properties.Year.columnName)
                        .append(" IS NULL OR ").append("V.").append(VintageDao.Properties.Year.columnName).append(" IS '')")
                        .append(" AND ").append("(W.").append(WineDao.Properties.Vintage_type.columnName).append(" = 0)")
                        .append(") THEN ").append(DatabaseUtils.sqlEscapeString(resources.getString(R.string.unspecified)))
                        .append(" ELSE V.").append(VintageDao.Properties.Year.columnName)
                        .append(" END")
                        .toString();
                break;
            // With current year Y, a window from Y-3 to Y+1 is "drink now". A window from Y to Y+5
            // fails the first test because its start is not before Y, so it is "within window". A
            // window starting at Y+2 is "too early". The year is fixed into the SQL when it is
            // built, so a string kept across a new year still uses the old one.
            default:
                // drinking window status
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                // The first matching WHEN wins. Every window that started before this year and
                // ends this year or next year is "drink now". A window that ended before this
                // year and did not start after it is "too late". A user vintage
                // without a drinking window makes every comparison NULL and gets the unknown
                // label.
                sectionQuery = new StringBuilder("CASE WHEN D.")
                                .append(DrinkingWindowDao.Properties.Start_year.columnName).append(" < ").append(currentYear)
                                .append(" AND D.").append(DrinkingWindowDao.Properties.End_year.columnName).append(" <= ").append(currentYear + 1)
                                .append(" AND D.").append(DrinkingWindowDao.Properties.End_year.columnName).append(" >= ").append(currentYear)
                                .append(" THEN ").append(DatabaseUtils.sqlEscapeString(resources.getString(R.string.drink_now_section)))
                                .append(" WHEN D.").append(DrinkingWindowDao.Properties.Start_year.columnName).append(" <= ").append(currentYear)
                                .append(" AND D.").append(DrinkingWindowDao.Properties.End_year.columnName).append(" >= ").append(currentYear)
                                .append(" THEN ").append(DatabaseUtils.sqlEscapeString(resources.getString(R.string.within_drinking_window_section)))
                                .append(" WHEN D.").append(DrinkingWindowDao.Properties.Start_year.columnName).append(" > ").append(currentYear)
                                .append(" THEN ").append(DatabaseUtils.sqlEscapeString(resources.getString(R.string.too_early_section)))
                                .append(" WHEN D.").append(DrinkingWindowDao.Properties.End_year.columnName).append(" < ").append(currentYear)
                                .append(" THEN ").append(DatabaseUtils.sqlEscapeString(resources.getString(R.string.too_late_section)))
                                .append(" ELSE ").append(DatabaseUtils.sqlEscapeString(resources.getString(R.string.unknown_section)))
                                .append(" END").toString();
                break;
        }
        columnsQueryBuilder.append(formatColumn(sectionQuery, UserVintageUnified.CustomColumns.SECTION));
        // COLUMNS
        columnsQueryBuilder.append(formatColumn(new StringBuilder("CASE ")
                .append(" WHEN C.").append(CorrectionsDao.Properties.Vintage_year.columnName).append(" IS NOT NULL THEN C.")
                .append(CorrectionsDao.Properties.Vintage_year.columnName).append(" ELSE ")
                .append("V.").append(VintageDao.Properties.Year.columnName)
                .append(" END").toString(), UserVintageUnified.CustomColumns.VINTAGE_YEAR_UNI));
        columnsQueryBuilder.append(formatColumn(new StringBuilder("CASE ")
                .append(" WHEN C.").append(CorrectionsDao.Properties.Wine_name.columnName).append(" IS NOT NULL THEN C.")
                .append(CorrectionsDao.Properties.Wine_name.columnName).append(" ELSE ")
                .append("W.").append(WineDao.Properties.Name.columnName)
                .append(" END").toString(), UserVintageUnified.CustomColumns.WINE_NAME_UNI));
        // Winery name and region name each take the first non-null value in this order: the user's
        // correction, then the light winery, then the joined winery or region row.
        columnsQueryBuilder.append(formatColumn(new StringBuilder("CASE ")
                .append(" WHEN C.").append(CorrectionsDao.Properties.Winery_name.columnName).append(" IS NOT NULL THEN C.")
                .append(CorrectionsDao.Properties.Winery_name.columnName).append(" WHEN LW.")
                .append(LightWineryDao.Properties.Name.columnName).append(" IS NOT NULL THEN LW.")
                .append(LightWineryDao.Properties.Name.columnName).append(" ELSE W2.")
                .append(WineryDao.Properties.Name.columnName)
                .append(" END").toString(), UserVintageUnified.CustomColumns.WINERY_NAME_UNI));
        columnsQueryBuilder.append(formatColumn(new StringBuilder("CASE ")
                .append(" WHEN C.").append(CorrectionsDao.Properties.Region_name.columnName).append(" IS NOT NULL THEN C.")
                .append(CorrectionsDao.Properties.Region_name.columnName).append(" WHEN LW.")
                .append(LightWineryDao.Properties.Region.columnName).append(" IS NOT NULL THEN LW.")
                .append(LightWineryDao.Properties.Region.columnName).append(" ELSE R.")
                .append(RegionDao.Properties.Name.columnName)
                .append(" END").toString(), UserVintageUnified.CustomColumns.REGION_NAME_UNI));
        // The country code uses the same correction, then light winery, then region order as the
        // names above.
        columnsQueryBuilder.append(formatColumn(new StringBuilder("CASE ")
                .append(" WHEN C.").append(CorrectionsDao.Properties.Country.columnName).append(" IS NOT NULL THEN C.")
                .append(CorrectionsDao.Properties.Country.columnName).append(" WHEN LW.")
                .append(LightWineryDao.Properties.Country.columnName).append(" IS NOT NULL THEN LW.")
                .append(LightWineryDao.Properties.Country.columnName).append(" ELSE R.")
                .append(RegionDao.Properties.Country.columnName)
                .append(" END").toString(), UserVintageUnified.CustomColumns.COUNTRY_CODE));
        columnsQueryBuilder.append(formatColumn(new StringBuilder("VS.").append(VintageStatisticsDao.Properties.Ratings_average.columnName).toString(), UserVintageUnified.CustomColumns.VINTAGE_STATISTICS_AVG_RATING));
        // When the vintage statistics status equals the string form of BELOW_THRESHOLD, the
        // wine-wide average is used instead. A vintage without a statistics row gives a NULL
        // status, so the ELSE returns its NULL average.
        columnsQueryBuilder.append(formatColumn(new StringBuilder("CASE ")
                .append(" WHEN VS.").append(VintageStatisticsDao.Properties.Status.columnName).append(" = '").append(StatisticsStatus.BELOW_THRESHOLD).append("' THEN WS.")
                .append(WineStatisticsDao.Properties.Ratings_average.columnName).append(" ELSE VS.")
                .append(VintageStatisticsDao.Properties.Ratings_average.columnName)
                .append(" END").toString(), UserVintageUnified.CustomColumns.STATISTICS_RATINGS_AVERAGE_UNI));
        // The median and market price columns come from the PRICE_AVAILABILITY row joined by
        // vintage id. Each is NULL when no such row exists.
        columnsQueryBuilder.append(formatColumn(new StringBuilder("M.").append(MedianDao.Properties.Amount.columnName).toString(), UserVintageUnified.CustomColumns.MEDIAN_AMOUNT));
        columnsQueryBuilder.append(formatColumn(new StringBuilder("M.").append(MedianDao.Properties.Type.columnName).toString(), UserVintageUnified.CustomColumns.MEDIAN_TYPE));
        columnsQueryBuilder.append(formatColumn(new StringBuilder("MP.").append(MarketPriceDao.Properties.Id.columnName).toString(), UserVintageUnified.CustomColumns.MARKET_PRICE_ID));
        columnsQueryBuilder.append(formatColumn(new StringBuilder("MP.").append(MarketPriceDao.Properties.Amount.columnName).toString(), UserVintageUnified.CustomColumns.MARKET_PRICE_AMOUNT));
        columnsQueryBuilder.append(formatColumn(new StringBuilder("MP.").append(MarketPriceDao.Properties.Type.columnName).toString(), UserVintageUnified.CustomColumns.MARKET_PRICE_TYPE));
        columnsQueryBuilder.append(formatColumn(new StringBuilder("PA.").append(PriceAvailabilityDao.Properties.Currency.columnName).toString(), UserVintageUnified.CustomColumns.CURRENCY));
        // The review columns come through the user vintage's local review id. They are NULL for
        // rows that were never rated.
        columnsQueryBuilder.append(formatColumn(new StringBuilder("R2.").append(ReviewDao.Properties.Id.columnName).toString(), UserVintageUnified.CustomColumns._REVIEW_ID));
        columnsQueryBuilder.append(formatColumn(new StringBuilder("R2.").append(ReviewDao.Properties.Local_id.columnName).toString(), UserVintageUnified.CustomColumns.LOCAL_REVIEW_ID));
        columnsQueryBuilder.append(formatColumn(new StringBuilder("R2.").append(ReviewDao.Properties.Note.columnName).toString(), UserVintageUnified.CustomColumns.REVIEW_NOTE));
        columnsQueryBuilder.append(formatColumn(new StringBuilder("R2.").append(ReviewDao.Properties.Created_at.columnName).toString(), UserVintageUnified.CustomColumns.REVIEW_DATE));
        columnsQueryBuilder.append(formatColumn(new StringBuilder("R2.").append(ReviewDao.Properties.Rating.columnName).toString(), UserVintageUnified.CustomColumns.REVIEW_RATING));
        columnsQueryBuilder.append(formatColumn(new StringBuilder("R2.").append(ReviewDao.Properties.ActivityId.columnName).toString(), UserVintageUnified.CustomColumns.REVIEW_ACTIVITY_ID));
        // The comment and like counts follow ACTIVITY, matched on the user vintage's server id,
        // then its statistics row.
        columnsQueryBuilder.append(formatColumn(new StringBuilder("ACS.").append(ActivityStatisticsDao.Properties.Comments_count.columnName).toString(), UserVintageUnified.CustomColumns.ACTIVITY_STATISTICS_COMMENTS_COUNT));
        columnsQueryBuilder.append(formatColumn(new StringBuilder("ACS.").append(ActivityStatisticsDao.Properties.Likes_count.columnName).toString(), UserVintageUnified.CustomColumns.ACTIVITY_STATISTICS_LIKES_COUNT));
        // The user columns belong to the author of the joined review, not to the userId filter.
        columnsQueryBuilder.append(formatColumn(new StringBuilder("U.").append(UserDao.Properties.Image_id.columnName).toString(), UserVintageUnified.CustomColumns.USER_IMAGE));
        columnsQueryBuilder.append(formatColumn(new StringBuilder("U.").append(UserDao.Properties.Is_featured.columnName).toString(), UserVintageUnified.CustomColumns.FEATURED));
        // PL is the place where the label was scanned. P2, below, is the place attached to the
        // user's price, so the two place names can differ.
        columnsQueryBuilder.append(formatColumn(new StringBuilder("PL.").append(PlaceDao.Properties.Name.columnName).toString(), UserVintageUnified.CustomColumns.PLACE_NAME));
        columnsQueryBuilder.append(formatColumn(new StringBuilder("P.").append(PriceDao.Properties.Amount.columnName).toString(), UserVintageUnified.CustomColumns.PRICE_AMOUNT));
        columnsQueryBuilder.append(formatColumn(new StringBuilder("P.").append(PriceDao.Properties.Bottle_quantity.columnName).toString(), UserVintageUnified.CustomColumns.PRICE_BOTTLE_QUANTITY));
        columnsQueryBuilder.append(formatColumn(new StringBuilder("P.").append(PriceDao.Properties.Currency.columnName).toString(), UserVintageUnified.CustomColumns.PRICE_CURRENCY));
        columnsQueryBuilder.append(formatColumn(new StringBuilder("P2.").append(PlaceDao.Properties.Name.columnName).toString(), UserVintageUnified.CustomColumns.PRICE_PLACE_NAME));
        // The first event whose timestamp minus the creation timestamp is at most 60000 names the
        // action, tested in this order: scanned, rated, wishlisted, cellared. A NULL timestamp
        // makes its test NULL, so that test is skipped. A negative difference also matches. When
        // none match, the row counts as plainly added.
        columnsQueryBuilder.append(formatColumn(new StringBuilder("CASE ")
                .append(" WHEN (").append("UV.").append(UserVintageDao.Properties.Scanned_at.columnName).append(" - UV.").append(UserVintageDao.Properties.Created_at.columnName).append(") <= ").append(60000)
                .append(" THEN '").append(UserVintageUnified.ActionType.WAS_SCANNED).append("'")
                .append(" WHEN (").append("R2.").append(ReviewDao.Properties.Created_at.columnName).append(" - UV.").append(UserVintageDao.Properties.Created_at.columnName).append(") <= ").append(60000)
                .append(" THEN '").append(UserVintageUnified.ActionType.WAS_RATED).append("'")
                .append(" WHEN (").append("UV.").append(UserVintageDao.Properties.Wishlisted_at.columnName).append(" - UV.").append(UserVintageDao.Properties.Created_at.columnName).append(") <= ").append(60000)
                .append(" THEN '").append(UserVintageUnified.ActionType.WAS_WISHLISTED).append("'")
                .append(" WHEN (").append("UV.").append(UserVintageDao.Properties.Cellared_at.columnName).append(" - UV.").append(UserVintageDao.Properties.Created_at.columnName).append(") <= ").append(60000)
                .append(" THEN '").append(UserVintageUnified.ActionType.WAS_ADDED_CELLAR).append("'")
                .append(" ELSE '").append(UserVintageUnified.ActionType.WAS_ADDED).append("'")
                .append(" END").toString(), UserVintageUnified.CustomColumns.ACTION));
        // The image of the user's own label scan is preferred over the vintage's image.
        columnsQueryBuilder.append(formatColumn(new StringBuilder("CASE ")
                .append(" WHEN LS.").append(LabelScanDao.Properties.Image_id.columnName).append(" IS NOT NULL THEN LS.")
                .append(LabelScanDao.Properties.Image_id.columnName).append(" ELSE ")
                .append("V.").append(VintageDao.Properties.Image_id.columnName)
                .append(" END").toString(), UserVintageUnified.CustomColumns.IMAGE));
        columnsQueryBuilder.append(formatColumn(new StringBuilder("D.").append(DrinkingWindowDao.Properties.Start_year.columnName).toString(), UserVintageUnified.CustomColumns.DRINKING_WINDOW_START_YEAR));
        columnsQueryBuilder.append(formatColumn(new StringBuilder("D.").append(DrinkingWindowDao.Properties.End_year.columnName).toString(), UserVintageUnified.CustomColumns.DRINKING_WINDOW_END_YEAR));
        columnsQueryBuilder.append(formatColumn(new StringBuilder("LS.").append(LabelScanDao.Properties.Match_status.columnName).toString(), UserVintageUnified.CustomColumns.MATCH_STATUS));
        columnsQueryBuilder.append(formatColumn(new StringBuilder("LS.").append(LabelScanDao.Properties.Upload_status.columnName).toString(), UserVintageUnified.CustomColumns.UPLOAD_STATUS));
        // The user's price is divided by its bottle quantity to give a per-bottle amount, for
        // example 3000 for 2 bottles gives 1500. Without a user price, the median amount is used.
        columnsQueryBuilder.append(formatColumn(new StringBuilder("CASE ")
                .append(" WHEN P.").append(PriceDao.Properties.Amount.columnName).append(" IS NOT NULL THEN P.")
                .append(PriceDao.Properties.Amount.columnName).append(" / P.").append(PriceDao.Properties.Bottle_quantity.columnName).append(" ELSE ")
                .append("M.").append(MedianDao.Properties.Amount.columnName)
                .append(" END").toString(), UserVintageUnified.CustomColumns.PRICE_AMOUNT_UNI));
        columnsQueryBuilder.append(formatColumn(new StringBuilder("W.").append(WineDao.Properties.Vintage_type.columnName).toString(), UserVintageUnified.CustomColumns.VINTAGE_TYPE));

        // UV.* has to be last because every formatColumn entry ends with a comma. The columns
        // string also leaves a leading space after SELECT.
        columnsQueryBuilder.append(" UV.*");
        String columns = columnsQueryBuilder.toString();
        CoreApplication application = CoreApplication.instance;
        // The LATEST subquery repeats joinQuery and the same columns, so its table aliases are
        // valid inside its own FROM.
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT");
        sql.append(columns);
        sql.append(" FROM ").append("USER_VINTAGE").append(" UV");
        sql.append(joinQuery);
        // latest user vintage and review per vintage
        sql.append(" LEFT JOIN (SELECT UV.").append(UserVintageDao.Properties.Vintage_id.columnName);
        // Grouping by vintage gives one LATEST row per vintage, holding the highest review id and
        // highest server id among the user's matching rows. The LEFT JOIN therefore never repeats
        // an outer row.
        sql.append(" AS VINTAGE_ID, MAX(UV.").append(UserVintageDao.Properties.Review_id.columnName);
        sql.append(") as latest_review_id, MAX(UV.").append(UserVintageDao.Properties.Id.columnName);
        sql.append(") as latest_user_vintage, ").append(columns).append(" FROM  ");
        sql.append("USER_VINTAGE").append(" AS UV").append(joinQuery).append(" WHERE UV.");
        sql.append(UserVintageDao.Properties.User_id.columnName).append(" = ").append(userId);
        // The subquery applies only the caller's query and skips basicFilter, so its maxima span
        // every matching row of the vintage.
        if (!TextUtils.isEmpty(query)) {
            sql.append(" AND ").append(query);
        }
        sql.append(" GROUP BY UV.").append(UserVintageDao.Properties.Vintage_id.columnName);
        sql.append(") as LATEST on UV.").append(UserVintageDao.Properties.Vintage_id.columnName);
        // The outer rows are limited to the given userId, not to CoreApplication's current user.
        sql.append(" = LATEST.VINTAGE_ID WHERE UV.").append(UserVintageDao.Properties.User_id.columnName);
        sql.append(" = ").append(userId);
        // " AND " is added only when the combined filter is non-empty. The final GROUP BY on the
        // local id returns one row per user vintage despite the repeats from the one-to-many
        // joins.
        sql.append(TextUtils.isEmpty(whereClause) ? "" : " AND ").append(whereClause).append(" GROUP BY UV.");
        return sql.append(UserVintageDao.Properties.Local_id.columnName).toString();
    }

    /**
     * Returns at most 50 scanned user vintages, newest first by creation time.
     */
    public static List<UserVintage> getRecentlyScanned() {
        QueryBuilder qb = AppDatabaseHelper.getUserVintageDao().queryBuilder();
        // The first condition comes from a helper applied to the User_id property. The second one
        // requires a scan time.
        WhereCondition whereconditions = android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id);
        WhereCondition[] moreConditions = {UserVintageDao.Properties.Scanned_at.isNotNull()};
        qb.where(whereconditions, moreConditions);
        qb.orderCustom(UserVintageDao.Properties.Created_at, "DESC");
        qb.limit(50);
        return qb.list();
    }

    /**
     * Returns the current user's rows whose linked review is rated 4 or higher, newest review
     * first.
     */
    public static List<UserVintage> getHighlyRatedUserVintages() {

        // greenDAO's queryRaw appends this text to its own SELECT over USER_VINTAGE under alias T.
        // That is why the text starts with a JOIN and refers to T.
        StringBuilder query = new StringBuilder();
        query.append(" LEFT JOIN ").append("REVIEW").append(" R ON R.");
        query.append(ReviewDao.Properties.Local_id.columnName).append(" = T.");
        query.append(UserVintageDao.Properties.Review_id.columnName).append(" WHERE R.");
        // Filtering on R's rating turns the LEFT JOIN into an inner match: a row without a review
        // has a NULL rating and fails ">= 4".
        query.append(ReviewDao.Properties.Rating.columnName).append(" >= 4");
        query.append(" AND T.");
        // Rows without a vintage id are skipped even when their review qualifies.
        query.append(UserVintageDao.Properties.Vintage_id.columnName).append(" IS NOT NULL ");
        query.append(" AND T.");
        query.append(UserVintageDao.Properties.User_id.columnName).append(" = ").append(CoreApplication.getCurrentUserId());
        query.append(" ORDER BY R.");
        query.append(ReviewDao.Properties.Created_at.columnName).append(" DESC ");
        return AppDatabaseHelper.getUserVintageDao().queryRaw(query.toString());
    }
}
