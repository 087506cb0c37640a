/*
 * Builds the merchant's "Top picks for you" band from a `TopPicksJob` rather than a direct explore
 * call. `execute` loads the job synchronously, removes wines already in the cart, and configures
 * the inherited vintage adapter with the job's wines and price result. A load `IOException` is
 * caught and reported as an error instead of being thrown. `createViewHolder` then attaches
 * scrolling and starts loading deals once the adapter exists.
 */
package app.browse.sections;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.event.Analytics;
import app.binder.BinderAdapter;
import jobs.TopPicksJob;
import app.market.SimpleBandBinder;
import app.misc.TrackingSource;
import app.market.section.ElbeVikBinder;
import app.tasks.ResultListener;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;
import com.soltator.views.BubblesTextureView;

import java.io.IOException;
import java.util.ArrayList;

public final class TopPicksBand extends SimpleBandBinder {

    public final long merchantId;

    /**
     * Used only for the subtitle; when null the band has no subtitle.
     */
    public final String merchantName;

    /**
     * Defaults to `CART_UPSELL_BAND` and is public and mutable, so a caller can change the event
     * before `execute` sets up the adapter.
     */
    public Analytics.AnalyticsEvent analyticsEvent;

    public TrackingSource trackingSource;

    public TopPicksBand(BinderAdapter binderAdapter, FragmentActivity fragmentActivity, FragmentManager fragmentManager, long merchantId, String merchantName, TrackingSource trackingSource) {
        super(binderAdapter);
        this.activity = fragmentActivity;
        this.fragmentManager = fragmentManager;
        this.merchantId = merchantId;
        this.merchantName = merchantName;
        this.analyticsEvent = Analytics.AnalyticsEvent.CART_UPSELL_BAND;
        this.trackingSource = trackingSource;
    }

    @Override
    public final void execute(ResultListener resultListener) {
        attachCallback(resultListener);
        TopPicksJob topPicksJob = new TopPicksJob(this.merchantId, null, true);
        try {
            // Blocking load on the calling thread; its results are read from the job's `wines` and
            // `priceResult` fields afterwards.
            topPicksJob.load();
            ArrayList<Vintage> wines = topPicksJob.wines;
            removeInCart(wines);
            // The empty check runs after `removeInCart`, so it judges the list that will actually
            // be shown.
            if (wines == null || wines.isEmpty()) {
                reportError();
                return;
            }
            setupVintageAdapter(wines, this.activity, this.fragmentManager, this.analyticsEvent, this.trackingSource);
            // The analytics event below uses the same fixed English label, not the localized
            // title.
            this.vintageAdapter.title = "Top picks for you";
            this.vintageAdapter.merchantId = this.merchantId;
            this.vintageAdapter.showCardHeaders = true;
            this.vintageAdapter.build();
            this.vintageAdapter.priceResult = topPicksJob.priceResult;
            Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.MERCHANT_STOREFRONT_SHOW_BAND, "Band type", "Top picks for you", "Layout", titleFor(this.vintageAdapter));
            reportSuccess();
        } catch (IOException e) {
            reportError();
        }
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        ElbeVikBinder.ElbeVikHolder holder = super.createHolder(viewGroup);
        addScrollListener(holder.recyclerView);
        if (this.vintageAdapter != null) {
            // Skipped when `execute` has not produced an adapter.
            loadDeals(0, 3, null);
        }
        return holder;
    }

    @Override
    public final void bindViewHolder(ElbeVikBinder.ElbeVikHolder elbeVikHolder, int position) {
    }

    @Override
    public final BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.BARREL;
    }

    @Override
    public final String getSubtitle() {
        String name = this.merchantName;
        if (name != null) {
            return this.activity.getString(R.string.top_picks_for_you_subtitle, new Object[]{name});
        }
        return null;
    }

    @Override
    public final String getTitle() {
        return this.activity.getString(R.string.top_picks_for_you);
    }
}
