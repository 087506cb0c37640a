/*
 * Market band that recommends wines similar to the current user's most recent highly rated wine.
 * The load step, synchronized on the instance, finds that user vintage in the local database,
 * keeps it in lastVintage, runs SimilarVintagesJob for its vintage id and hands the callback an
 * adapter over the matched vintages. It reports an error instead when there is no such vintage or
 * no match. The profile and background images are both derived from lastVintage, and the bubble
 * scheme switches to RUBY only when no image can be found.
 */
package app.market.bands;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.analytics.event.Analytics;
import app.binder.EnumBinderAdapter;
import app.database.AppDatabaseHelper;
import app.jobs2.SimilarVintagesJob;
import app.misc.TrackingSource;
import app.misc.VintageHelper;
import app.tasks.LoadCallback;
import app.ui.adapters.VintageListAdapter2;

import app.analytics.AnalyticsSource;
import app.reviews.ReviewCache;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;
import com.soltator.views.BubblesTextureView;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class SimilarWinesBand extends LastScannedSimilarSection {

    public SimilarWinesBand(EnumBinderAdapter enumBinderAdapter, FragmentActivity mActivity) {
        super(enumBinderAdapter, mActivity);
    }

    @Override
    public final AnalyticsSource getBandType() {
        return AnalyticsSource.SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS;
    }

    @Override
    public final String getTrackingName() {
        return "Similar wines for last rated wine";
    }

    @Override
    public final String getTitle() {
        return activity.getString(R.string.similar_to_the_last_wine_you_rated);
    }

    @Override
    public final synchronized void onLoadError(LoadCallback callback) throws IOException {
        // Selects the current user's user vintages created within the last 90 days; the cutoff is
        // now minus 90 × 86,400,000 = 7,776,000,000 ms.
        QueryBuilder<UserVintage> builder = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
        builder.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()), UserVintageDao.Properties.Created_at.gt(System.currentTimeMillis() - (TimeUnit.DAYS.toMillis(90))));

        // The join keeps only rows whose linked review has a rating strictly above 4, so 4.5
        // passes and 4.0 does not.
        builder.join(UserVintageDao.Properties.Review_id, Review.class, ReviewDao.Properties.Local_id).where(ReviewDao.Properties.Rating.gt(4));

        // Highest Id first and at most one row, so unique yields the newest match, or null when
        // none exists.
        builder.orderCustom(UserVintageDao.Properties.Id, "DESC");
        builder.limit(1);
        lastVintage = builder.unique();

        // A row without a vintage id cannot drive the similarity job, so it is treated like no row
        // at all.
        if (lastVintage == null || lastVintage.getVintage_id() == null) {
            callback.onError();
            return;
        }

        long wineId = lastVintage.getVintage_id();
        SimilarVintagesJob similarVintagesJob = new SimilarVintagesJob(wineId);
        // An IOException from the job is swallowed; whatever matchedVintages holds afterwards
        // decides between delivering a result and onError.
        try {
            similarVintagesJob.execute();
        } catch (IOException e1) {
            // proceed
        }

        ArrayList<Vintage> recommendedSimilar = similarVintagesJob.matchedVintages;
        if (!recommendedSimilar.isEmpty()) {
            Analytics.AnalyticsEvent bandEvent = Analytics.AnalyticsEvent.MARKET_ACTION_BAND;
            VintageListAdapter2 adapter = new VintageListAdapter2(activity, TrackingSource.MARKET_SIMILAR_WINES_TO_LAST_SCANNED, false, AnalyticsSource.SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS);
            adapter.setVintages(recommendedSimilar);
            adapter.marketMode = true;
            adapter.selectedPosition = getSavedPosition();
            adapter.trackingName = "Similar wines for last rated wine";
            ReviewCache.cacheReviews(recommendedSimilar);
            callback.deliverResult(new SectionAdapterHolder(adapter));
        } else {
            callback.onError();
        }

    }

    @Override
    public final Uri getProfileImageUri() {
        if (lastVintage != null) {
            // Image order: the label scan's wine image, then its image_id parsed as a Uri, then
            // the local vintage's wine image.
            if (lastVintage.getLabelScan() != null) {
                if (lastVintage.getLabelScan().getWineImage() != null) {
                    return VintageHelper.getWineImageUri(lastVintage.getLabelScan().getWineImage());
                } else if (lastVintage.getLabelScan().getImage_id() != null) {
                    return Uri.parse(lastVintage.getLabelScan().getImage_id());
                }

            }
            // Reached when the label scan is missing or has neither image; the local vintage is
            // expected to be present here.
            return VintageHelper.getWineImageUri(lastVintage.getLocal_vintage().getWineImage());
        }

        return null;
    }

    @Override
    public final int getProfileImageResId() {
        return R.drawable.user_placeholder_round_32;
    }

    @Override
    public final BubblesTextureView.Scheme getScheme() {
        // Calls getProfileImageUri again, so it follows the same lookup: RUBY only when no image
        // exists, null otherwise.
        if (getProfileImageUri() == null) {
            return BubblesTextureView.Scheme.RUBY;
        }
        return null;
    }

    @Override
    public final Uri getBackgroundImageUri() {
        return getProfileImageUri();
    }
}
