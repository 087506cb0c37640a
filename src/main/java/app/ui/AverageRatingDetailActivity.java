/*
 * Shows a two-page rating explainer for one vintage, with an average-rating page and a ratings
 * breakdown page. onCreate reads the vintage id and the optional local user vintage id from the
 * intent extras, loads the vintage from the local database, derives its statistics and builds the
 * pager; with no vintage it finishes at once. When the statistics are below the threshold, it
 * fetches the vintage from the server, saves it and refreshes the breakdown page. While started,
 * it also listens on EventBus for NullableIdHolder events, which refresh the breakdown and reload
 * the vintage.
 */
package app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.viewpagerindicator.CirclePageIndicator;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.RankingItem;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.ratingexplainer.AverageRatingFragment;
import com.soltator.ratingexplainer.RatingsBreakDownFragment;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.CustomViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.checkout.state.NullableIdHolder;
import app.misc.VintageHelper;
import compat.ColorResources;
import crash.CrashReporter;
import app.database.AppDatabaseHelper;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;
import soltator.web.app.R;

public class AverageRatingDetailActivity extends BaseActivity {
    public static final int DEFAULT_PAGE_INDEX = 0;
    /**
     * Never assigned in this class; it must be non-null before onCreate reaches the
     * below-threshold fetch.
     */
    public SoltatorGoRestInterface api;
    /**
     * Boxed so that absence is null; it reaches the breakdown fragment only when present.
     */
    public Long localUserVintageId;
    public RatingPagerAdapter pagerAdapter;
    public CirclePageIndicator pageIndicator;
    public CustomViewPager ratingPager;
    public Statistics statistics;
    public Vintage vintage;

    /**
     * ThreadMode.MAIN delivers on the main thread, so fragment views can be touched directly;
     * events arrive only between the register in onStart and the unregister in onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final NullableIdHolder state) {
        // The breakdown is refreshed from the database by id, then this.vintage is reloaded with
        // the same id through the same DAO.
        this.pagerAdapter.refreshVintage(state.id);
        this.vintage = AppDatabaseHelper.getVintageDao2().load(state.id);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_average_rating);
        // Both extras are optional; without VINTAGE_ID, vintage stays null and the screen closes
        // below.
        if (this.getIntent().getExtras() != null) {
            if (this.getIntent().getExtras().containsKey("VINTAGE_ID")) {
                final long vintageId = this.getIntent().getExtras().getLong("VINTAGE_ID");
                // The key is recorded before the load, so a crash during the load carries it.
                CrashReporter.getInstance().setCustomKey("vintageId", vintageId);
                this.vintage = AppDatabaseHelper.getVintageDao2().load(vintageId);
            }
            if (this.getIntent().getExtras().containsKey("LOCAL_USER_VINTAGE_ID")) {
                this.localUserVintageId = this.getIntent().getExtras().getLong("LOCAL_USER_VINTAGE_ID");
                CrashReporter.getInstance().setCustomKey("localUserVintageId", this.localUserVintageId);
            }
        }
        final Vintage vintage = this.vintage;
        // Returning here skips all pager setup, so pagerAdapter, ratingPager and pageIndicator
        // stay null.
        if (vintage == null) {
            Log.w("AverageRatingActivity", "No valid vintage found");
            this.supportFinishAfterTransition();
            return;
        }
        // Must run before the adapter is built, because the RatingPagerAdapter constructor reads
        // both statistics and vintage.
        this.statistics = VintageHelper.getStatistics(vintage);
        this.pagerAdapter = new RatingPagerAdapter(this.getSupportFragmentManager());
        this.ratingPager = (CustomViewPager) this.findViewById(R.id.viewPager);
        this.pageIndicator = (CirclePageIndicator) this.findViewById(R.id.indicator);
        this.pageIndicator.setFillColor(ColorResources.ColorResolver.getColor(this, R.color.smoke_light));
        this.ratingPager.setAdapter(this.pagerAdapter);
        // The indicator is bound after the adapter is set, so it sees the two pages.
        this.pageIndicator.setViewPager(this.ratingPager);
        final ImageView imageView = (ImageView) this.findViewById(R.id.close);
        // The close button is optional in the layout; without it no listener is set.
        if (imageView != null) {
            imageView.setOnClickListener(new com.facebook.internal.k_2(this, 4));
        }
        if (StatisticsStatus.BELOW_THRESHOLD.equals(this.statistics.status)) {
            // Too few ratings locally: fetch the full vintage from the server
            this.api.getVintage(this.vintage.getWine_id(), "").enqueue(new Callback<VintageBackend>() {
                @Override
                public final void onResponse(final Call<VintageBackend> call, final Response<VintageBackend> apiResponse) {
                    // A response that arrives after the screen started finishing is ignored, so no
                    // fragment is touched.
                    if (AverageRatingDetailActivity.this.isFinishing()) {
                        return;
                    }
                    if (apiResponse.isSuccessful()) {
                        final VintageBackend vintageBackend = apiResponse.body();
                        // Saved before refreshing, because refreshVintage reloads the breakdown
                        // vintage from the local database by id.
                        VintageHelper.save(vintageBackend, false);
                        AverageRatingDetailActivity.this.pagerAdapter.refreshVintage(vintageBackend.getId());
                    }
                }

                @Override
                public final void onFailure(final Call<VintageBackend> call, final Throwable t) {
                }
            });
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        // Unregistering before super.onStop mirrors the register after super.onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Fixed two-page adapter; both fragments are built in the constructor, and the breakdown
     * reference follows the fragment the pager actually attaches (including a restored one).
     */
    public final class RatingPagerAdapter extends FragmentPagerAdapter {
        public AverageRatingFragment averageFragment;
        public RatingsBreakDownFragment breakdownFragment;

        public RatingPagerAdapter(final FragmentManager fragmentManager) {
            super(fragmentManager);
            final Statistics statistics = AverageRatingDetailActivity.this.statistics;
            int percent;
            // A vintage with no ranking gets percent 0.
            if (AverageRatingDetailActivity.this.vintage.getVintageRanking() == null) {
                percent = 0;
            } else {
                final RankingItem global = AverageRatingDetailActivity.this.vintage.getVintageRanking().getGlobal();
                final long total = global.total;
                final long rank = global.rank;
                // Rank as a fraction of all vintages, clamped to 1%..99%; -1 when the ranking is invalid
                float fraction;
                // Example: rank 250 of 1000 gives ratio 0.25, scaled 25, percent 25; rank 5 of
                // 1000 scales to 0.5, Math.round gives 1, so it clamps to 0.01, about 1%; rank 995
                // scales to 99.5, rounds to 100 and clamps to 0.99, percent 99.
                if (rank > total || total <= 0L) {
                    fraction = -1.0f;
                } else {
                    final float ratio = rank / (float) total;
                    final float scaled = 100.0f * ratio;
                    if (Math.round(scaled) <= 1) {
                        fraction = 0.01f;
                    }
                    else if (Math.round(scaled) >= 99) {
                        fraction = 0.99f;
                    }
                    else {
                        fraction = ratio;
                    }
                }
                // The cast truncates toward zero; an invalid ranking with fraction -1 gives
                // percent -100.
                percent = (int)(100.0f * fraction);
            }
            final AverageRatingFragment averageFragment = new AverageRatingFragment();
            final Bundle arguments = new Bundle();
            // Statistics go into the bundle as a Serializable, so the fragment gets them back from
            // its arguments.
            arguments.putSerializable("statistics", statistics);
            arguments.putInt("percent", percent);
            averageFragment.setArguments(arguments);
            this.averageFragment = averageFragment;
            final Long id = AverageRatingDetailActivity.this.vintage.getId();
            final Long localUserVintageId = AverageRatingDetailActivity.this.localUserVintageId;
            final RatingsBreakDownFragment breakdownFragment = new RatingsBreakDownFragment();
            final Bundle arguments2 = new Bundle();
            // putLong unboxes the vintage id, so the vintage must have a non-null id here.
            arguments2.putLong("VINTAGE_ID", id);
            if (localUserVintageId != null) {
                arguments2.putLong("LOCAL_USER_VINTAGE_ID", localUserVintageId);
            }
            breakdownFragment.setArguments(arguments2);
            this.breakdownFragment = breakdownFragment;
        }

        @Override
        public final int getCount() {
            // The page count is fixed; positions 0 and 1 are the only pages.
            return 2;
        }

        @Override
        public final Fragment getItem(final int position) {
            // Position 0 is the average page; every other position returns the breakdown page.
            if (position == 0) {
                return this.averageFragment;
            }
            return this.breakdownFragment;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final Object item = super.instantiateItem(container, position);
            // Only non-zero positions update a reference; averageFragment stays the instance made
            // in the constructor.
            if (position != 0) {
                this.breakdownFragment = (RatingsBreakDownFragment) item;
            }
            return item;
        }

        public final void refreshVintage(final Long id) {
            final RatingsBreakDownFragment breakdownFragment = this.breakdownFragment;
            final long vintageId = id;
            // The vintage is written straight into the fragment's field and repainted by
            // updateViews; notifyDataSetChanged then tells the pager that its data changed.
            breakdownFragment.vintage = AppDatabaseHelper.getVintageDao2().load(vintageId);
            breakdownFragment.updateViews();
            this.notifyDataSetChanged();
        }
    }
}
