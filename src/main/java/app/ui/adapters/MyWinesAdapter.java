/*
 * Lists a user's saved wines from the local SQLite database in a RecyclerView and re-queries
 * whenever the search text or filter settings change. The Filter rebuilds the base SQL from the
 * sort, country, price, user and stock fields. A non-empty query also limits it to rows found by a
 * union of full-text MATCH lookups over linked tables. The query runs on the filter's worker
 * thread, and the cursor goes to changeCursor on the UI thread. Each row becomes a
 * UserVintageUnified bound to a VintageViewHolder, fast-scroll labels follow the current sort
 * type, and cellar count changes are stored and passed to a background worker.
 */
package app.ui.adapters;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.soltator.UserVintageQueries;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.othermodels.VintageType;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.workers.AddCellarRecordWorker;

import crash.CrashReporter;

import app.database.AppDatabaseHelper;
import app.db.converters.CurrencyConverter;
import app.db.converters.MatchStatusConverter;
import app.db.converters.PriceAvailabilityTypeConverter;
import app.db.converters.UploadStatusConverter;
import app.db.converters.VintageTypeConverter;
import app.misc.TrackingSource;
import app.misc.UrlUtils;
import app.navigation.ScanMatchMessages;
import app.search.filters.SortOrder;
import app.ui.ViewActionListener;
import app.ui.WineCardClickListener;
import app.ui.clicks.ViewClickListener;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import soltator.web.app.R;

/**
 * Rows come from a cursor held by CursorRecyclerAdapter. The filter replaces that cursor, and the
 * fast-scroll bar asks for a section label per position.
 */
public final class MyWinesAdapter extends CursorRecyclerAdapter implements Filterable, FastScrollRecyclerView.SectionedAdapter {
    public static final String TAG = MyWinesAdapter.class.getSimpleName();
    public final CurrencyConverter currencyMapper = new CurrencyConverter();
    public final MatchStatusConverter matchStatusMapper = new MatchStatusConverter();
    public final UploadStatusConverter uploadStatusMapper = new UploadStatusConverter();
    public final PriceAvailabilityTypeConverter medianTypeMapper = new PriceAvailabilityTypeConverter();
    public final VintageTypeConverter vintageTypeMapper = new VintageTypeConverter();
    public final FragmentActivity activity;
    /**
     * Built once in the constructor: a union of twelve full-text lookups, each with one MATCH
     * placeholder, that yields matching user vintage local ids for the HAVING ... IN clause.
     */
    public final String searchSql;
    /**
     * Starts as the constructor's SQL but is overwritten on every filtering pass from the current
     * filter fields, so changes to those fields only take effect on the next filter call.
     */
    public String baseSql;
    public final String title;
    public final TrackingSource wineListType = TrackingSource.MY_WINES;
    public RecyclerView recyclerView;
    public Resources resources;
    /**
     * Passed into the query builder on each filtering pass, so it has to be set before filtering
     * if rows are to belong to the intended user.
     */
    public long userId;
    public Animation rotateOpenAnimation;
    public Animation rotateCloseAnimation;
    /**
     * Passed unchanged to every full bind so the row layout can reflect the current action.
     */
    public UserVintageUnified.ActionType actionType;
    /**
     * Only read when a view holder is created, so holders created before a change keep their
     * earlier button visibility.
     */
    public boolean selectionMode;
    public String priceFilter = "";
    public String countryFilter = "";
    /**
     * The values of countryFilter's parameters; the query holds countryFilter twice.
     */
    public String[] filterArgs = {};
    /**
     * Default ordering; its ordinal also chooses which field getSectionName uses for fast-scroll
     * labels.
     */
    public SortOrder sortType = SortOrder.LATEST_WINES;
    /**
     * On by default; sent to the query builder on every filtering pass.
     */
    public boolean inStockOnly = true;
    public String sortOrder;
    /**
     * Tokens of the last non-empty search, short ones included; null after an empty search, and
     * passed to each bind.
     */
    public String[] searchTokens;
    public CharSequence searchQuery;
    /**
     * Runs the whole query on the Filter's worker thread and keeps the resulting cursor open in
     * FilterResults for publishResults to install.
     */
    public Filter filter = new Filter() {
        @Override
        public final synchronized FilterResults performFiltering(CharSequence queryString) {

            // Queries filter as user types in search field

            String tag = TAG;
            String tag1 = TAG;
            Objects.toString(queryString);
            // Stored so the last query text stays on the adapter after filtering.
            MyWinesAdapter.this.searchQuery = queryString;

            // Create SQL based on filters
            MyWinesAdapter.this.baseSql = UserVintageQueries.buildUserVintageQuery(MyWinesAdapter.this.resources, MyWinesAdapter.this.sortType, MyWinesAdapter.this.countryFilter, MyWinesAdapter.this.priceFilter, MyWinesAdapter.this.userId, MyWinesAdapter.this.inStockOnly);
            // Used unchanged when the query is empty; otherwise replaced by the search form below.
            String sql = MyWinesAdapter.this.baseSql;

            FilterResults results = new FilterResults();
            // A null constraint counts as an empty search, so the unfiltered list is shown.
            String qstr = queryString == null ? "" : queryString.toString();
            Cursor cursor;
            long start;
            // Recorded in the crash reporter so a failing search can be tied to its input.
            if (!"".equals(qstr)) {
                CrashReporter.getInstance().setCustomKey("qstr", qstr);
                // Strip diacritics and split into tokens
                String tempSearchString = Normalizer.normalize(qstr, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
                // Splits only on single spaces, so a double space gives an empty token, which the
                // length check below drops.
                String[] tokens = tempSearchString.split(" ");
                MyWinesAdapter.this.searchTokens = tokens;
                // Builds one FTS prefix pattern. For example, "Château Margaux" loses its accent,
                // splits into "Chateau" and "Margaux", and becomes "*Chateau*Margaux*".
                StringBuilder match = new StringBuilder(100);
                match.append("*");
                for (String token : tokens) {
                    // Tokens of one character or fewer are left out of the pattern. "a b"
                    // therefore gives just "*", while searchTokens still holds both tokens.
                    if (token.length() > 1) {
                        // Append each token followed by a wildcard
                        match.append(token);
                        match.append("*");
                    }
                }
                String strMatch = match.toString();

                // HAVING filters the grouped base query on the user vintage local id, using the
                // union in searchSql. ORDER BY is appended only when sortOrder is non-empty.
                sql = MyWinesAdapter.this.baseSql + " HAVING UV." + UserVintageDao.Properties.Local_id.columnName + " IN (" + MyWinesAdapter.this.searchSql + ")" + (TextUtils.isEmpty(MyWinesAdapter.this.sortOrder) ? "" : " ORDER BY " + MyWinesAdapter.this.sortOrder);
                tag = TAG;
                String tag2 = TAG;

                CrashReporter.getInstance().setCustomKey("rawSearchSql", sql);
                start = System.currentTimeMillis();
                // Twelve copies of the pattern, one per MATCH placeholder in searchSql, go after
                // the filter arguments that bound() puts first.
                cursor = AppDatabaseHelper.rawQuery(sql, MyWinesAdapter.this.bound(strMatch, strMatch, strMatch, strMatch, strMatch, strMatch, strMatch, strMatch, strMatch, strMatch, strMatch, strMatch));
                long finish = System.currentTimeMillis();
            } else {
                // Clearing the tokens makes later binds treat the list as unsearched.
                MyWinesAdapter.this.searchTokens = null;
                // Same sort clause rule as the search branch, but only the filter arguments are
                // bound.
                cursor = AppDatabaseHelper.rawQuery(sql + (TextUtils.isEmpty(MyWinesAdapter.this.sortOrder) ? "" : " ORDER BY " + MyWinesAdapter.this.sortOrder), MyWinesAdapter.this.bound());
            }

            if (cursor != null) {
                tag = TAG;
                // Calling getCount on the worker thread makes SQLite run the query there rather
                // than on first access from the UI thread.
                cursor.getCount();
                results.count = cursor.getCount();
                results.values = cursor;
            } else {
                results.count = 0;
                results.values = null;
            }

            return results;
        }

        // Runs on the UI thread once performFiltering returns.
        @Override
        public final synchronized void publishResults(CharSequence constraint, FilterResults results) {

            String tag = TAG;
            String tag1 = TAG;

            // A null cursor leaves the list as it was instead of clearing it.
            if (results.values != null) {
                MyWinesAdapter.this.changeCursor((Cursor) results.values);
            }
        }
    };

    /**
     * Passes a null cursor to the base class, so the list stays empty until the first filter call.
     */
    public MyWinesAdapter(FragmentActivity activity, Resources resources, String sql) {
        super(null);
        this.activity = activity;
        this.resources = resources;
        this.baseSql = sql;
        this.title = "My wines";
        // Item ids are expected to stay with their rows across cursor swaps; getVintageForHolder
        // relies on those ids as DAO keys.
        this.setHasStableIds(true);

        // Union of full-text matches over every table linked to a user vintage
        String select = "SELECT uv." + UserVintageDao.Properties.Local_id.columnName + " FROM " + "USER_VINTAGE" + " uv";
        // Each branch selects uv.local_id through one FTS table's rowid join. The UNION removes
        // duplicates, so a wine matching in several tables appears once.
        StringBuilder builder = new StringBuilder(2500);
        builder.append(select);
        builder.append(" JOIN virt_USER_VINTAGE ON virt_USER_VINTAGE.rowid = uv.rowid");
        builder.append(" WHERE virt_USER_VINTAGE MATCH (?) ");
        builder.append(" UNION ");
        builder.append(select);
        builder.append(" JOIN VINTAGE v ON uv.vintage_id = v.id");
        builder.append(" JOIN virt_VINTAGE ON virt_VINTAGE.rowid = v.rowid");
        builder.append(" WHERE virt_VINTAGE MATCH (?) ");
        builder.append(" UNION ");
        builder.append(select);
        builder.append(" JOIN VINTAGE v ON uv.vintage_id = v.id");
        builder.append(" JOIN WINE w ON v.wine_id = w.id");
        builder.append(" JOIN virt_WINE ON virt_WINE.rowid = w.rowid");
        builder.append(" WHERE virt_WINE MATCH (?) ");
        builder.append(" UNION ");
        builder.append(select);
        builder.append(" JOIN VINTAGE v ON uv.vintage_id = v.id");
        builder.append(" JOIN WINE w ON v.wine_id = w.id");
        builder.append(" JOIN WINERY r ON w.winery_id = r.id");
        builder.append(" JOIN virt_WINERY ON virt_WINERY.rowid = r.rowid");
        builder.append(" WHERE virt_WINERY MATCH (?) ");
        builder.append(" UNION ");
        builder.append(select);
        builder.append(" JOIN VINTAGE v ON uv.vintage_id = v.id");
        builder.append(" JOIN FOOD_TO_WINE f2w ON v.wine_id = f2w.wine_id");
        builder.append(" JOIN FOOD f ON f2w.food_id = f.id");
        builder.append(" JOIN virt_FOOD ON virt_FOOD.rowid = f.rowid");
        builder.append(" WHERE virt_FOOD MATCH (?) ");
        builder.append(" UNION ");
        builder.append(select);
        // Covers the place where the wine was scanned.
        builder.append(" JOIN PLACE p ON uv.scan_location_id = p.local_id");
        builder.append(" JOIN virt_PLACE ON virt_PLACE.rowid = p.rowid");
        builder.append(" WHERE virt_PLACE MATCH (?) ");
        builder.append(" UNION ");
        builder.append(select);
        // Covers the place linked to the wine's recorded price, joined through the PRICE row.
        builder.append(" JOIN PRICE pr ON uv.price_id = pr._id");
        builder.append(" JOIN PLACE p ON p.local_id == pr.location_id");
        builder.append(" JOIN virt_PLACE ON virt_PLACE.rowid = p.rowid");
        builder.append(" WHERE virt_PLACE MATCH (?) ");
        builder.append(" UNION ");
        builder.append(select);
        builder.append(" JOIN VINTAGE v ON uv.vintage_id = v.id");
        builder.append(" JOIN WINE w ON v.wine_id = w.id");
        builder.append(" JOIN REGION r ON w.region_id = r.id");
        builder.append(" JOIN virt_REGION ON virt_REGION.rowid = r.rowid");
        builder.append(" WHERE virt_REGION MATCH (?) ");
        builder.append(" UNION ");
        builder.append(select);
        builder.append(" JOIN VINTAGE v ON uv.vintage_id = v.id");
        builder.append(" JOIN WINE w ON v.wine_id = w.id");
        builder.append(" JOIN REGION r ON w.region_id = r.id");
        builder.append(" JOIN COUNTRY co ON co.code = r.country");
        builder.append(" JOIN virt_COUNTRY ON virt_COUNTRY.rowid = co.rowid");
        builder.append(" WHERE virt_COUNTRY MATCH (?) ");
        builder.append(" UNION ");
        builder.append(select);
        // Country lookups run twice, once through the wine's region and once through the user's
        // corrections, so either source can match.
        builder.append(" JOIN CORRECTIONS c ON uv.local_id = c.user_vintage_id");
        builder.append(" JOIN COUNTRY co ON co.code = c.country");
        builder.append(" JOIN virt_COUNTRY ON virt_COUNTRY.rowid = co.rowid");
        builder.append(" WHERE virt_COUNTRY MATCH (?) ");
        builder.append(" UNION ");
        builder.append(select);
        builder.append(" JOIN CORRECTIONS c ON uv.local_id = c.user_vintage_id");
        builder.append(" JOIN virt_CORRECTIONS ON virt_CORRECTIONS.rowid = c.rowid");
        builder.append(" WHERE virt_CORRECTIONS MATCH (?) ");
        builder.append(" UNION ");
        builder.append(select);
        builder.append(" JOIN REVIEW r ON uv.review_id = r.local_id");
        builder.append(" JOIN virt_REVIEW ON virt_REVIEW.rowid = r.rowid");
        builder.append(" WHERE virt_REVIEW MATCH (?) ");
        // Fixed for the adapter's lifetime, because only the bound arguments change between
        // searches.
        this.searchSql = builder.toString();
    }

    /**
     * Moves the adapter cursor to the asked position and labels it by the field that matches the
     * sort ordinal. Ordinals 1 and 2 use price, 3 average rating, 4 review rating, 5 the winery's
     * first letter, 6 the drinking window start year, 7 the vintage year, and any other ordinal
     * the creation date.
     */
    @Override
    public final String getSectionName(int position) {
        String sectionName = null;
        try {
            cursor.moveToPosition(position);
            final UserVintageUnified uv = toUnifiedVintage(cursor);
            switch (this.sortType.ordinal()) {
                case 1:
                case 2: {
                    sectionName = String.valueOf(uv.getPriceAmountUni());
                    break;
                }
                case 3: {
                    sectionName = String.valueOf(uv.getAvgRating());
                    break;
                }
                case 4:
                    sectionName = String.valueOf(uv.getReviewRating());
                    break;
                case 5: {
                    // An empty or null winery name throws here; the catch below turns that into an
                    // empty label.
                    sectionName = uv.getWineryName().substring(0, 1);
                    break;
                }
                case 6: {

                    sectionName = String.valueOf(uv.getDrinkingWindow().getStart_year());
                    break;
                }
                case 7: {
                    sectionName = uv.getVintageYear();
                    break;
                }
                // Numeric date format taken from the platform's locale settings for the activity.
                default: {
                    sectionName = DateUtils.formatDateTime(
                            this.activity,
                            uv.getCreatedAt().getTime(),
                            DateUtils.FORMAT_NUMERIC_DATE
                    );
                }
            }
        } catch (Exception e) {
        }
        // Any exception above, or a field that yields null, gives an empty label instead of a
        // null.
        int n = sectionName == null ? 1 : 0;

        return n != 0 ? "" : sectionName;
    }

    /**
     * Builds one ORDER BY term that puts null values, and empty ones when checkEmpty is set, after
     * the rest. For example, ("name", true, true, false) gives "CASE WHEN name IS NOT NULL AND
     * name IS NOT '' THEN name COLLATE NOCASE ELSE 1 END,". With ignoreCase false, present values
     * sort as 0 and missing ones as 1. The comma is added only when last is false.
     */
    public static String caseOrderClause(String column, boolean checkEmpty, boolean ignoreCase, boolean last) {
        return "CASE WHEN " + column + " IS NOT NULL " + (checkEmpty ? "AND " + column + " IS NOT ''" : "") + " THEN " + (ignoreCase ? column + " COLLATE NOCASE" : "0") + " ELSE 1 END" + (!last ? "," : "");
    }

    /**
     * Reads custom columns by name and the entity's own columns by offset, so the query must
     * return both sets.
     */
    @SuppressLint("Range")
    public final UserVintageUnified toUnifiedVintage(Cursor cursor) {
        UserVintageUnified userVintage = new UserVintageUnified();
        // Entity columns are read starting after as many columns as CustomColumns has values, so
        // every query must place exactly that many custom columns first.
        AppDatabaseHelper.getUserVintageDao().readEntity(cursor, userVintage, UserVintageUnified.CustomColumns.values().length);
        // Attaching the DAO session lets the entity load its related objects later.
        userVintage.__setDaoSession(AppDatabaseHelper.getDaoSession());
        userVintage.section = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.SECTION.name()));
        userVintage.vintageYear = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.VINTAGE_YEAR_UNI.name()));
        userVintage.wineName = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.WINE_NAME_UNI.name()));
        userVintage.wineryName = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.WINERY_NAME_UNI.name()));
        userVintage.regionName = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.REGION_NAME_UNI.name()));
        userVintage.countryCode = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.COUNTRY_CODE.name()));
        userVintage.avgRating = cursor.getFloat(cursor.getColumnIndex(UserVintageUnified.CustomColumns.VINTAGE_STATISTICS_AVG_RATING.name()));
        userVintage.medianAmount = cursor.getFloat(cursor.getColumnIndex(UserVintageUnified.CustomColumns.MEDIAN_AMOUNT.name()));
        userVintage.medianType = medianTypeMapper.convertToEntityProperty(cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.MEDIAN_TYPE.name())));
        userVintage.marketPriceId = cursor.getLong(cursor.getColumnIndex(UserVintageUnified.CustomColumns.MARKET_PRICE_ID.name()));
        userVintage.marketPriceAmount = cursor.getFloat(cursor.getColumnIndex(UserVintageUnified.CustomColumns.MARKET_PRICE_AMOUNT.name()));
        userVintage.priceType = medianTypeMapper.convertToEntityProperty(cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.MARKET_PRICE_TYPE.name())));
        userVintage.pricePlaceName = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.PRICE_PLACE_NAME.name()));
        userVintage.priceAmount = cursor.getFloat(cursor.getColumnIndex(UserVintageUnified.CustomColumns.PRICE_AMOUNT.name()));
        userVintage.priceAmountUni = cursor.getFloat(cursor.getColumnIndex(UserVintageUnified.CustomColumns.PRICE_AMOUNT_UNI.name()));
        userVintage.priceBottleQuantity = cursor.getInt(cursor.getColumnIndex(UserVintageUnified.CustomColumns.PRICE_BOTTLE_QUANTITY.name()));
        userVintage.priceCurrency = currencyMapper.convertToEntityProperty(cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.PRICE_CURRENCY.name())));
        userVintage.reviewId = cursor.getLong(cursor.getColumnIndex(UserVintageUnified.CustomColumns._REVIEW_ID.name()));
        userVintage.localReviewId = cursor.getLong(cursor.getColumnIndex(UserVintageUnified.CustomColumns.LOCAL_REVIEW_ID.name()));
        userVintage.reviewNote = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.REVIEW_NOTE.name()));
        // The review date is read as epoch milliseconds.
        userVintage.reviewDate = new Date(cursor.getLong(cursor.getColumnIndex(UserVintageUnified.CustomColumns.REVIEW_DATE.name())));
        userVintage.reviewRating = cursor.getFloat(cursor.getColumnIndex(UserVintageUnified.CustomColumns.REVIEW_RATING.name()));
        userVintage.activityId = cursor.getLong(cursor.getColumnIndex(UserVintageUnified.CustomColumns.REVIEW_ACTIVITY_ID.name()));
        userVintage.matchStatus = matchStatusMapper.convertToEntityProperty(cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.MATCH_STATUS.name())));
        userVintage.uploadStatus = uploadStatusMapper.convertToEntityProperty(cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.UPLOAD_STATUS.name())));
        // Only a stored 1 counts as featured; 0, null or any other number gives false.
        userVintage.featured = 1 == cursor.getInt(cursor.getColumnIndex(UserVintageUnified.CustomColumns.FEATURED.name()));
        userVintage.placeName = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.PLACE_NAME.name()));
        userVintage.drinkingWindowStartYear = cursor.getInt(cursor.getColumnIndex(UserVintageUnified.CustomColumns.DRINKING_WINDOW_START_YEAR.name()));
        userVintage.drinkingWindowEndYear = cursor.getInt(cursor.getColumnIndex(UserVintageUnified.CustomColumns.DRINKING_WINDOW_END_YEAR.name()));
        int idx = cursor.getColumnIndex(UserVintageUnified.CustomColumns.ACTIVITY_STATISTICS_COMMENTS_COUNT.name());
        // The comments and likes counts stay null when the column is NULL, so a missing count can
        // be told apart from zero.
        userVintage.activityStatisticsCommentsCount = cursor.isNull(idx) ? null : Integer.valueOf(cursor.getInt(idx));
        int idxLikes = cursor.getColumnIndex(UserVintageUnified.CustomColumns.ACTIVITY_STATISTICS_LIKES_COUNT.name());
        userVintage.activityStatisticsLikesCount = cursor.isNull(idxLikes) ? null : Integer.valueOf(cursor.getInt(idxLikes));
        userVintage.statisticsRatingsAverage = cursor.getFloat(cursor.getColumnIndex(UserVintageUnified.CustomColumns.STATISTICS_RATINGS_AVERAGE_UNI.name()));
        userVintage.currency = currencyMapper.convertToEntityProperty(cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.CURRENCY.name())));
        String thumbnail = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.USER_IMAGE.name()));
        // The user photo is set only when present and is run through withDefaultScheme before
        // parsing.
        if (thumbnail != null) {
            thumbnail = UrlUtils.withDefaultScheme(thumbnail);
            userVintage.userImage = Uri.parse(thumbnail);
        }
        thumbnail = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.IMAGE.name()));
        // A missing label image falls back to a default label address built on UrlUtils.scheme2().
        if (thumbnail == null) {
            thumbnail = UrlUtils.scheme2() + "://images.example/labels/default_label.jpg";
        }
        // Local file URIs are parsed as they are; other values first go through withDefaultScheme.
        if (thumbnail.contains("file://")) {
            userVintage.image = Uri.parse(thumbnail);
        } else {
            thumbnail = UrlUtils.withDefaultScheme(thumbnail);
            userVintage.image = Uri.parse(thumbnail);
        }
        userVintage.actionType = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.ACTION.name()));
        String vintageType = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.VINTAGE_TYPE.name()));
        // A null column leaves vintageType null and skips the conversion.
        userVintage.vintageType = vintageType != null ? (VintageType) com.facebook.e_2.h(vintageType, VintageType.class) : null;
        return userVintage;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);
        // Kept for scrollToTop, which is null until the adapter is attached.
        this.recyclerView = recyclerView;

    }

    /**
     * An empty payload list means a full rebind from the adapter cursor. Otherwise each payload
     * updates only its own part of the row.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder message, int id, List payloads) {

        VintageViewHolder holder = (VintageViewHolder) message;
        if (payloads.isEmpty()) {
            this.bindItem(holder, this.cursor);
        } else {
            // Payloads of other types are ignored.
            Iterator<Object> it = payloads.iterator();
            payloads.size();
            while (it.hasNext()) {
                Object obj = it.next();
                // A review payload refreshes the like and comment counts and makes the stats view
                // visible, but only when both the activity and its statistics are present.
                if (obj instanceof ReviewBackend) {
                    ActivityItemBase activity = ((ReviewBackend) obj).activity;
                    if (activity != null) {
                        ActivityStatistics stats = activity.statistics;
                        if (stats != null) {
                            ScanMatchMessages.bindActivityStatistics(stats.getLikes_count(), stats.getComments_count(), holder.activityStatsView);
                            holder.activityStatsView.setVisibility(0);
                        }
                    }
                } else if (obj instanceof Boolean) {
                    // A Boolean payload sets the checkbox state without rebinding the row.
                    boolean match = ((Boolean) obj).booleanValue();
                    holder.checkBox.setChecked(match);

                }
            }
        }
    }

    /**
     * The rotate animations are reloaded on each holder creation and kept on the adapter, so all
     * holders share the most recent pair.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.rotateOpenAnimation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.rotate_open);
        this.rotateCloseAnimation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.rotate_close);
        // Listeners are attached once per holder here rather than on every bind, so a recycled
        // holder keeps them.
        VintageViewHolder holder = new VintageViewHolder(com.stripe.android.a_2.f(parent, R.layout.wine_list_item, parent, false));
        holder.itemActionButton.setOnClickListener(null);
        holder.itemView.setOnClickListener(new WineButtonClickListener(this, holder));
        holder.cellarWishlistButton.setOnClickListener(new CellarWishlistClickListener(this, holder, 0));
        holder.primarySelectionButton.setOnClickListener(new com.stripe.android.paymentsheet.a_2(this, holder, 8));
        holder.secondarySelectionButton.setOnClickListener(new ViewClickListener(this, holder, 2));
        holder.itemActionButton.setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(this, holder, 4));
        holder.toggleButton.setOnClickListener(new com.stripe.android.view.a_2(this, holder, 5));
        holder.actionView.setOnClickListener(new ViewActionListener(this, holder, 4));
        // In selection mode both selection buttons are shown and the checkbox is set to GONE;
        // otherwise the layout's own visibility stays.
        if (this.selectionMode) {
            holder.primarySelectionButton.setVisibility(0);
            holder.secondarySelectionButton.setVisibility(0);
            holder.checkBox.setVisibility(8);
        }
        holder.wineCard.setOnClickListener(new WineCardClickListener(this, holder, 5));
        holder.toggleButton.animate().setListener(new ToggleAnimationListener(holder));
        holder.checkBox.setOnClickListener(new CellarWishlistClickListener(this, holder, 1));
        return holder;
    }

    /**
     * Sets the card's tag to FALSE before binding, so any flag the card held from its previous row
     * is reset first.
     */
    public final void bindItem(VintageViewHolder holder, Cursor cursor) {
        holder.wineCard.setTag(Boolean.FALSE);
        UserVintageUnified uv = toUnifiedVintage(cursor);
        // The last search's tokens, or null, go to the binder along with the current action type.
        ScanMatchMessages.bindVintage(holder, uv, this.actionType, this.searchTokens, false);

    }

    /**
     * Base-class binding path, same as a full payload-less bind.
     */
    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        bindItem((VintageViewHolder) holder, cursor);
    }

    /**
     * Menus or items that are not present are ignored, so callers can pass menus that lack the id.
     */
    public final void showMenuItem(Menu menu, int id) {
        if (menu != null) {
            MenuItem menuItem = menu.findItem(id);
            if (menuItem != null) {
                menuItem.setVisible(true);
            }
        }
    }

    /**
     * Posts after the platform's short animation time so a scroll starts after any running
     * animation. It needs recyclerView, which onAttachedToRecyclerView sets.
     */
    public final void scrollToTop() {
        this.recyclerView.postDelayed(new androidx.core.widget.f_2(this, 14), (long) this.resources.getInteger(android.R.integer.config_shortAnimTime));
    }

    /**
     * Uses the holder's stable item id as the UserVintage key, so item ids must be user vintage
     * local ids.
     */
    public final UserVintage getVintageForHolder(VintageViewHolder holder) {
        return AppDatabaseHelper.getUserVintageDao().load(holder.getItemId());
    }

    /**
     * The shown count changes first. The database is written only when the vintage has a
     * vintage_id; without one the label changes but nothing is stored.
     */
    public final void updateCellarCount(VintageViewHolder holder, int cellarCount, CellarHistoryType type) {
        holder.cellarCountText.setText(String.valueOf(cellarCount));

        UserVintage userVintage = getVintageForHolder(holder);
        if (userVintage.getVintage_id() == null) {
            return;
        }
        // Stores the new total on the user vintage row.
        userVintage.setCellar_count(cellarCount);

        userVintage.update();

        // Each call adds one history record of count 1 with the given type, keyed by the vintage
        // id, regardless of how far the total moved.
        UserCellar cellar = new UserCellar();
        cellar.setLocal_cellar_id(userVintage.getVintage_id());
        cellar.setType(type);
        cellar.setCreated_at(new Date());
        cellar.setCount(1);
        // The record is inserted before the worker is queued, so the worker gets the stored
        // record.
        AppDatabaseHelper.getUserCellarDao().insert(cellar);
        AddCellarRecordWorker.enqueueCellarRecord(cellar, userVintage, true);
    }

    /**
     * Always the same Filter instance, so its synchronized methods serialize all filtering on this
     * adapter.
     */
    @Override
    public final Filter getFilter() {
        return this.filter;
    }

    /**
     * The query's arguments: the filter's values for each of its two places, then the given ones.
     */
    String[] bound(String... rest) {
        // Two copies of filterArgs come first because countryFilter appears twice in the query,
        // before any search arguments. With empty filterArgs, bound() returns just the given
        // values.
        List<String> args = new ArrayList<>(Arrays.asList(filterArgs));
        args.addAll(Arrays.asList(filterArgs));
        args.addAll(Arrays.asList(rest));
        return args.toArray(new String[0]);
    }
}
