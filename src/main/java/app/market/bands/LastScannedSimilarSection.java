/*
 * Builds a market band of wines similar to the current user's most recent label scan. The load
 * method finds that scan's user vintage and runs SimilarVintagesJob for it. It then hands the
 * callback a VintageListAdapter2 wrapped in SectionAdapterHolder, or reports an error. The vintage
 * it found stays in lastVintage, which the profile image, background image and click listener read
 * afterwards, so these return null until a load has found one. bindViewHolder attaches the
 * delivered adapter to the band's list.
 */
package app.market.bands;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.EnumBinderAdapter;
import app.reviews.ReviewCache;
import app.database.AppDatabaseHelper;
import app.jobs2.SimilarVintagesJob;
import app.market.BaseBandBinder;
import app.market.section.ElbeVikBinder;
import app.misc.TrackingSource;
import app.misc.VintageHelper;
import app.analytics.AnalyticsSource;
import app.tasks.LoadCallback;
import app.ui.WineCardClickListener;
import app.ui.adapters.VintageListAdapter2;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.elbevik.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.query.QueryBuilder;

public class LastScannedSimilarSection extends BaseBandBinder {
    public final FragmentActivity activity;
    /**
     * Overwritten by each load, even one that ends in onError, so the profile getters may still
     * see that vintage.
     */
    public UserVintage lastVintage;

    public LastScannedSimilarSection(EnumBinderAdapter enumBinderAdapter, FragmentActivity activity) {
        super(enumBinderAdapter);
        this.activity = activity;
    }

    @Override
    public synchronized void onLoadError(LoadCallback callback) throws IOException {
        // Picks the current user's newest vintage (highest id) that has a label scan, was created
        // in the last 15 days, and has no review id.
        QueryBuilder<UserVintage> q = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
        // The join keeps only vintages whose local label id matches an existing label scan.
        q.join(UserVintageDao.Properties.Local_label_id, LabelScan.class).where(LabelScanDao.Properties.Id.isNotNull());
        q.where(
                UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()),
                UserVintageDao.Properties.Created_at.gt(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(15)),
                UserVintageDao.Properties.Review_id.isNull());
        q.orderCustom(UserVintageDao.Properties.Id, "DESC");
        // With limit 1, unique returns that single row or null.
        q.limit(1);
        lastVintage = q.unique();
        // Every path below ends in exactly one call: deliverResult or onError.
        if (lastVintage != null && lastVintage.getVintage_id() != null) {
            long id = lastVintage.getVintage_id();
            // Vintages with a local review are also skipped, although the query only filtered on
            // review id.
            if (lastVintage.getLocal_review() == null) {
                SimilarVintagesJob job = new SimilarVintagesJob(id);
                // An IOException from the job is ignored; the matched list is checked instead.
                try {
                    job.execute();
                } catch (IOException e) {
                    // ignored; an empty result reports an error below
                }
                ArrayList similarVintagesList = job.matchedVintages;
                if (!similarVintagesList.isEmpty()) {
                    final VintageListAdapter2 similarVintagesAdapter = new VintageListAdapter2(activity,
                            TrackingSource.MARKET_SIMILAR_WINES_TO_LAST_SCANNED,
                            false,
                            getBandType());
                    similarVintagesAdapter.setItems(similarVintagesList);
                    similarVintagesAdapter.isMarketBand = true;
                    // Carries the band's saved position over to the new adapter.
                    similarVintagesAdapter.selectedPosition = getSavedPosition();
                    similarVintagesAdapter.bandTrackingName = getTrackingName();
                    // Review data for the matched vintages is preloaded before the result is
                    // delivered.
                    ReviewCache.preload(similarVintagesList);
                    callback.deliverResult(new SectionAdapterHolder(similarVintagesAdapter));
                } else {
                    callback.onError();
                }
            } else {
                callback.onError();
            }
        } else {
            callback.onError();
        }
    }

    @Override
    public Uri getProfileImageUri() {
        // Copied to a local variable, so the null check and the use see the same value even if a
        // later load replaces the field.
        UserVintage vintage = lastVintage;
        if (vintage != null)
            return VintageHelper.getImageUri(vintage.getLabelScan().getWineImage());
        else
            return null;
    }

    @Override
    public int getProfileImageResId() {
        return R.drawable.ruby_bold_background;
    }

    @Override
    public final View.OnClickListener getProfileClickListener(ImageView iv) {
        // No listener is given until a load has found a vintage.
        if (lastVintage != null) {
            return new WineCardClickListener(this, iv, 18);
        }
        return null;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder h, int position) {
        ElbeVikBinder.ElbeVikHolder holder = (ElbeVikBinder.ElbeVikHolder) h;
        // Expects the item to be the SectionAdapterHolder that onLoadError delivers.
        SectionAdapterHolder viewHolder = (SectionAdapterHolder) getItem(position);
        holder.recyclerView.setAdapter(viewHolder.adapter);
        // Logs the band as shown on every bind, along with its saved position.
        logBandShown(getSavedPosition(), "Layout", "Perfect Bottles");
    }

    @Override
    public String getTrackingName() {
        return "Similar wines to last scanned";
    }

    @Override
    public AnalyticsSource getBandType() {
        return AnalyticsSource.SIMILAR_WINES_FOR_THE_LAST_WINE_SCANNED;
    }

    @Override
    public Uri getBackgroundImageUri() {
        // Reuses the profile's label image, so it is null when no vintage was found.
        return getProfileImageUri();
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.similar_to_the_last_wine_you_scanned);
    }

    public static final class SectionAdapterHolder {
        public VintageListAdapter2 adapter;

        public SectionAdapterHolder(final VintageListAdapter2 adapter) {
            this.adapter = adapter;
        }
    }
}
