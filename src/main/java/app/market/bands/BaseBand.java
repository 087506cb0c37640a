/*
 * Abstract market band that fills a vintage list for one wine style taken from a shuffled list of
 * candidates. For each style it runs a blocking explore job until one yields a result, then builds
 * a VintageListAdapter2 and delivers it to the LoadCallback wrapped in a LoadedBand. The explore
 * job is filtered by a price range built from the user's own history: the median price of recently
 * reviewed or label-scanned vintages, widened by half each way. Each instance takes its background
 * from a static drawable pool shared by all bands. getTitle and getSubtitle read styleName and
 * likedStyleName, which loadBandForStyles sets.
 */
package app.market.bands;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineStyleRelatedDao;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.Range;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import app.analytics.event.Analytics;
import app.market.BaseBandBinder;
import app.market.VintageScrollListener;
import app.binder.EnumBinderAdapter;
import app.reviews.ReviewCache;
import text.ColorBuilder;
import app.database.AppDatabaseHelper;
import app.misc.TrackingSource;
import jobs.ExploreJob;
import app.ui.BandViewState;
import app.tasks.LoadCallback;
import app.market.section.ElbeVikBinder;
import app.analytics.AnalyticsSource;
import app.ui.adapters.VintageListAdapter2;

/**
 * Base class for bands showing vintages loaded for a wine style.
 */
public abstract class BaseBand extends BaseBandBinder {
    /**
     * Fixed to MARKET_ACTION_BAND for every subclass and handed to each VintageListAdapter2 built
     * in loadBandForStyles.
     */
    public final Analytics.AnalyticsEvent bandType;
    /**
     * Chosen once in the constructor from the shared pool, so a band keeps the same background for
     * its whole life.
     */
    public final int drawableRes;
    /**
     * Reassigned for every style tried. After a successful load it names the delivered style, or
     * is null when that style id has no local WineStyle row.
     */
    public String styleName;
    public String likedStyleName;
    public FragmentActivity activity;
    /**
     * Static pool shared by all bands; pickRandomDrawable removes entries as it hands them out and
     * refills the pool when it is drained.
     */
    public static ArrayList<Integer> landscapeDrawables;

    public BaseBand(EnumBinderAdapter bandAdapter, FragmentActivity act) {
        super(bandAdapter);
        bandType = Analytics.AnalyticsEvent.MARKET_ACTION_BAND;
        activity = act;
        drawableRes = pickRandomDrawable();
    }

    /**
     * Creates the list if needed and refills it only when empty, so calling it on a partly used
     * pool leaves that pool as it is.
     */
    public static void loadLandscapeDrawables() {
        if (landscapeDrawables == null) {
            landscapeDrawables = new ArrayList<>();
        }
        if (landscapeDrawables.isEmpty()) {
            landscapeDrawables.add(R.drawable.landscape_1);
            landscapeDrawables.add(R.drawable.landscape_2);
            landscapeDrawables.add(R.drawable.landscape_3);
            landscapeDrawables.add(R.drawable.landscape_4);
            landscapeDrawables.add(R.drawable.landscape_5);
        }
    }

    @Override
    public final int getBackgroundResId() {
        return drawableRes;
    }

    /**
     * Only ExploreSomethingNewCard instances get a subtitle, and only once a load has set a
     * non-empty likedStyleName; every other band returns null.
     */
    @Override
    public final String getSubtitle() {
        if (this instanceof ExploreSomethingNewCard) {
            final String likedStyle = likedStyleName;
            if (!TextUtils.isEmpty(likedStyle)) {
                return activity.getString(R.string.because_you_like_wine, likedStyle);
            }
        }
        return null;
    }

    @Override
    public final Uri getBackgroundImageUri() {
        if (getImageUrl() != null) {
            return Uri.parse(getImageUrl());
        }
        return null;
    }

    public abstract void prepareItems();

    public String getImageUrl() {
        return null;
    }

    /**
     * Receives styleName through getTitle, which is null before any load or when the style had no
     * local row.
     */
    public abstract String formatTitle(String countryName);

    /**
     * Takes the local ids of the user's five newest reviews by Created_at, then the user vintages
     * tied to those reviews. If none of them has a positive median price, it tries the user's five
     * newest vintages by Id whose label scan is Matched. It returns null when that also yields no
     * price.
     */
    public static PriceRange userPriceRange() {
        QueryBuilder<Review> queryBuilder = AppDatabaseHelper.getReviewDao2().queryBuilder();
        queryBuilder.where(android.support.v4.media.a_2.n(ReviewDao.Properties.UserId), new WhereCondition[0])
                .orderDesc(ReviewDao.Properties.Created_at).limit(5);

        List<Review> list = queryBuilder.list();
        ArrayList<Long> localIdsToFetch = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (Review review : list) {
                localIdsToFetch.add(review.getLocal_id());
            }
        }

        QueryBuilder<UserVintage> uvQueryBuilder = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
        uvQueryBuilder.where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id),
                ColorBuilder.whereIn(UserVintageDao.Properties.Review_id, localIdsToFetch));

        List<UserVintage> userVintages = uvQueryBuilder.list();
        PriceRange priceRange = medianPriceRange(userVintages);
        if (priceRange != null) {
            return priceRange;
        }

        // Fall back to the latest matched label scans
        QueryBuilder<UserVintage> scanQuery = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
        scanQuery.where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id));
        scanQuery.join(UserVintageDao.Properties.Local_label_id, LabelScan.class)
                .where(LabelScanDao.Properties.Match_status.eq(MatchStatus.Matched));
        scanQuery.orderDesc(UserVintageDao.Properties.Id).limit(5);
        userVintages = scanQuery.list();
        priceRange = medianPriceRange(userVintages);

        return priceRange;
    }

    /**
     * Collects each vintage's positive median price, skipping a missing vintage, availability or
     * price. It sorts the prices and takes the middle one, or the average of the two middle ones
     * when the count is even. Example: 40, 10, 50, 20 sort to 10, 20, 40, 50, so the median is
     * (20+40)/2 = 30 and the range is 15 to 45. Returns null for a null or empty list, or when no
     * price qualifies.
     */
    public static PriceRange medianPriceRange(List<UserVintage> userVintages) {
        PriceRange range = null;

        if (userVintages != null && !userVintages.isEmpty()) {
            List<Float> priceList = new ArrayList<>();
            for (UserVintage userVintage : userVintages) {
                Vintage vintage = userVintage.getLocal_vintage();
                if (vintage != null && vintage.getPriceAvailability() != null
                        && vintage.getPriceAvailability().getMedian() != null
                        && vintage.getPriceAvailability().getMedian().getAmount() > 0) {
                    priceList.add(vintage.getPriceAvailability().getMedian().getAmount());
                }
            }
            if (!priceList.isEmpty()) {
                Collections.sort(priceList);

                float medianPrice = -1;
                if (priceList.size() % 2 == 0)
                    medianPrice = (priceList.get(priceList.size() / 2) + priceList.get(priceList.size() / 2 - 1)) / 2;
                else
                    medianPrice = priceList.get(priceList.size() / 2);

                range = new PriceRange();
                Range defaults = new Range();
                // The int cast truncates: a median of 25.5 gives minimum (int) 12.75 = 12 and
                // maximum (int) 38.25 = 38. Only defaults is set on the returned PriceRange.
                defaults.minimum = (int) (medianPrice - medianPrice * .5f);
                defaults.maximum = (int) (medianPrice + medianPrice * .5f);
                range.defaults = defaults;
            }
        }
        return range;
    }

    /**
     * Draws from the shared pool without replacement, so consecutive bands get different
     * backgrounds until all five are used. Example: after five picks the pool is empty. It is
     * refilled with five, and the fifth pick is removed, leaving four, so the next band cannot
     * repeat the background just shown.
     */
    public int pickRandomDrawable() {
        loadLandscapeDrawables();
        int drawableResourceId;
        // get something random
        Random random = new Random();
        int randomIndex = random.nextInt(landscapeDrawables.size());
        drawableResourceId = landscapeDrawables.get(randomIndex);
        landscapeDrawables.remove(randomIndex);
        // refill once all have been used, leaving out the one just picked
        if (landscapeDrawables.isEmpty()) {
            loadLandscapeDrawables();
            // The Integer cast selects remove(Object); without it, the resource id would be taken
            // as a list index.
            landscapeDrawables.remove((Integer) drawableResourceId);
        }
        return drawableResourceId;
    }

    /**
     * Loads the first band available viable from the supplied styles
     *
     * @param loadCallback loadCallback to return wines to
     * @param styleIds     styleIds to load, loading will try all of them and use the first to return an
     *                     explore result
     * @param shopInfo     band type passed on to the vintage list
     */
    public final void loadBandForStyles(LoadCallback loadCallback, List<Long> styleIds, AnalyticsSource shopInfo) {
        // A null or empty styleIds goes straight to onError. Otherwise the caller's list is
        // shuffled in place, and styles are tried in that order until one explore job returns a
        // non-null result. Exactly one of deliverResult or onError then runs, unless an exception
        // other than IOException escapes. The job runs synchronously, so this call blocks its
        // thread for every style it tries.
        if (styleIds !=null && !styleIds.isEmpty()) {
            boolean bandLoaded = false;
            Collections.shuffle(styleIds);
            // Computed once and applied to every style's job; a null range leaves the job without
            // a price filter.
            PriceRange priceRange = userPriceRange();

            for (Long styleId : styleIds) {
                QueryBuilder<WineStyle> styleBuilder = AppDatabaseHelper.getWineStyleDao2().queryBuilder();
                styleBuilder.where(WineStyleDao.Properties.Id.eq(styleId), new WhereCondition[0]);
                WineStyle wineStyle = styleBuilder.unique();
                // Reset for each style. A style without a local WineStyle row leaves the title
                // name and the adapter's styleId null, while the job still queries with the raw
                // id.
                styleName = null;
                Long styleIdUsed = null;
                if (wineStyle != null) {
                    styleIdUsed = styleId;
                    styleName = wineStyle.getName();
                }
                // create a job
                ExploreJob exploreJob = new ExploreJob(null, styleId, null, null, null);
                exploreJob.offset = 0;
                exploreJob.limit = 50;
                exploreJob.retries = 5;
                exploreJob.cacheable = true;
                if (priceRange != null) {
                    exploreJob.setPriceRange(priceRange);
                }

                try {
                    // An IOException from the job moves on to the next style; other exceptions
                    // leave this method.
                    exploreJob.executeBlocking();
                    // Any non-null result, even an empty list, ends the search with a delivered
                    // band.
                    ArrayList<Vintage> vintages = (ArrayList<Vintage>) exploreJob.result;
                    if (vintages != null) {
                        Long likedStyleId = null;
                        // Picks the user's style row with more than 3 ratings among the styles
                        // related to styleId, highest Ratings_average first, at most one row. Both
                        // ids are Long values joined into the SQL text.
                        String likedStyleQuery = "SELECT USER_WINE_STYLE.* FROM USER_WINE_STYLE WHERE "
                                + UserWineStyleDao.Properties.User_id.columnName + " = " + CoreApplication.getCurrentUserId() + " AND "
                                + UserWineStyleDao.Properties.Ratings_count.columnName + " > 3" + " AND " +
                                UserWineStyleDao.Properties.Style_id.columnName + " IN " + "(SELECT WINE_STYLE_RELATED." +
                                WineStyleRelatedDao.Properties.Related_id.columnName +
                                " FROM WINE_STYLE_RELATED WHERE " + WineStyleRelatedDao.Properties.Style_id.columnName +
                                " = " + styleId + ")" + " ORDER BY " + UserWineStyleDao.Properties.Ratings_average.columnName + " DESC LIMIT 1";
                        Cursor cursor = AppDatabaseHelper.rawQuery(likedStyleQuery, null);
                        try {
                            cursor.moveToFirst();
                            // Any exception while reading the row is only logged, and the band is
                            // still delivered.
                            List<UserWineStyle> userStyles = AppDatabaseHelper.getUserWineStyleDao2().loadAllDeepFromCursor(cursor);
                            if (!userStyles.isEmpty()) {
                                UserWineStyle userWineStyle = userStyles.get(0);
                                if (userWineStyle != null) {
                                    likedStyleName = userWineStyle.getWineStyle().getName();
                                    likedStyleId = userWineStyle.getStyle_id();
                                }
                            }
                        } catch (Exception e) {
                            Log.e("b", "Exception: " + e);
                        } finally {
                            try {
                                // Closing is attempted even after a read failure; an exception
                                // from close is ignored.
                                cursor.close();
                            } catch (Exception e) {
                                // Do nothing
                            }
                        }

                        // create band
                        VintageListAdapter2 vintageListAdapter = new VintageListAdapter2(activity, bandType, getTrackingSource(), activity.getSupportFragmentManager(), shopInfo);
                        vintageListAdapter.setVintages(vintages);
                        vintageListAdapter.trackingName = getTrackingName();
                        // Runs between setVintages and build, so the subclass already sees this
                        // style's styleName and any likedStyleName found for it.
                        prepareItems();
                        vintageListAdapter.emptyText = null;
                        vintageListAdapter.showCardHeaders = true;
                        vintageListAdapter.build();
                        vintageListAdapter.styleId = styleIdUsed;
                        vintageListAdapter.selectedPosition = getSavedPosition();
                        ReviewCache.store(vintages);
                        // The LoadedBand carries likedStyleId, not the explored style id.
                        // onBindViewHolder therefore logs the related liked style as Style_id, or
                        // null when none was found.
                        loadCallback.deliverResult(new LoadedBand(vintageListAdapter, likedStyleId));
                        bandLoaded = true;
                        break;
                    }
                } catch (IOException e) {
                    // be silent and switch to new style
                }
            }

            if (!bandLoaded) {
                loadCallback.onError();
            }
            return;
        }

        // give up!
        loadCallback.onError();
    }

    public abstract TrackingSource getTrackingSource();

    @Override
    public final String getTitle() {
        return formatTitle(styleName);
    }

    /**
     * Expects the item to be a LoadedBand and the holder an ElbeVikHolder. The old scroll listener
     * is removed before a new one is added, so a reused holder does not keep listeners tied to an
     * earlier band's vintages.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
        final ElbeVikBinder.ElbeVikHolder holder = (ElbeVikBinder.ElbeVikHolder) holder2;
        LoadedBand model = (LoadedBand) getItem(position);
        holder.recyclerView.setAdapter(model.adapter);
        BandViewState adapter = model.adapter;

        List<Vintage> vintages = adapter.getVintages();
        if (holder.prefetchListener != null) {
            holder.recyclerView.removeOnScrollListener(holder.prefetchListener);
        }
        holder.prefetchListener = new VintageScrollListener(this, adapter, vintages);
        holder.recyclerView.addOnScrollListener(holder.prefetchListener);
        prefetchPriceAvailability(0, 3, adapter, vintages, null);
        logBandShown(getSavedPosition(), "Style_id", model.styleId, "Layout", "Perfect Bottles");
    }

    /**
     * Pairs the built adapter with the liked related style id, which is null when the user has no
     * qualifying style.
     */
    public static final class LoadedBand {
        public final VintageListAdapter2 adapter;
        public final Long styleId;

        public LoadedBand(VintageListAdapter2 adapter, Long styleId) {
            this.adapter = adapter;
            this.styleId = styleId;
        }
    }
}
