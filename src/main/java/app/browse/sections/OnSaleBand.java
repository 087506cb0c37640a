/*
 * Builds a horizontal band of on-sale vintages for one market. execute runs OnSaleJob in the
 * calling thread and passes its vintages through removeInCart. When more than one remains, it
 * configures the vintage adapter and logs the band. createViewHolder then adds the scroll listener
 * and requests deals only if that adapter exists.
 */
package app.browse.sections;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.event.Analytics;
import app.analytics.event.Analytics.AnalyticsEvent;
import app.binder.BinderAdapter;
import app.market.SimpleBandBinder;
import app.market.section.ElbeVikBinder;
import app.misc.TrackingSource;
import app.tasks.ResultListener;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;
import com.soltator.views.BubblesTextureView;

import java.io.IOException;
import java.util.ArrayList;

import app.jobs2.OnSaleJob;

public final class OnSaleBand extends SimpleBandBinder {
    public final long marketId;
    public AnalyticsEvent bandType;
    public TrackingSource bandListener;

    public OnSaleBand(
            BinderAdapter binderAdapter,
            FragmentActivity activity,
            FragmentManager fragmentManager,
            long marketId,
            TrackingSource bandListener
    ) {
        super(binderAdapter);
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.marketId = marketId;
        // The vintage adapter always receives CART_UPSELL_BAND as the band type, while the
        // impression logged in execute uses MERCHANT_STOREFRONT_SHOW_BAND.
        this.bandType = AnalyticsEvent.CART_UPSELL_BAND;
        this.bandListener = bandListener;
    }

    @Override public final void execute(ResultListener listener) {
        attachCallback(listener);

        final OnSaleJob onSaleJob = new OnSaleJob(marketId, Boolean.TRUE, false);
        try {
            onSaleJob.run();
            final ArrayList<Vintage> vintages = onSaleJob.items;

            removeInCart(vintages);
            // At least two vintages must be left after removeInCart; a single remaining vintage,
            // an empty list or null leads to reportError.
            if (vintages != null && vintages.size() > 1) {
                setupVintageAdapter(
                        vintages, activity, fragmentManager,
                        this.bandType, this.bandListener
                );
                vintageAdapter.title = "On sale right now";
                vintageAdapter.showPromos = true;
                vintageAdapter.dataReady = true;
                vintageAdapter.build();
                vintageAdapter.merchantId = marketId;
                vintageAdapter.priceResult = onSaleJob.priceResult;

                Analytics.getInstance().log(AnalyticsEvent.MERCHANT_STOREFRONT_SHOW_BAND, "Band type", "On sale right now", "Layout", titleFor(vintageAdapter));

                reportSuccess();
                return;
            }

        } catch (IOException ignored) {
        }
        // Reached on every path that did not report success, including an IOException from the
        // job, which is swallowed above.
        reportError();

    }

    @Override public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        ElbeVikBinder.ElbeVikHolder holder = super.createHolder(parent);
        addScrollListener(holder.recyclerView);
        // Loading deals needs the vintage adapter set up by a successful execute; without it the
        // holder is returned as is.
        if (vintageAdapter != null) {
            loadDeals(0, 3, null);
        }
        return holder;
    }

    @Override public final void bindViewHolder(ElbeVikBinder.ElbeVikHolder holder, int position) {
    }

    @Override public final int getSchemeVariant() {
        return R.drawable.ic_discount_sticker_24dp;
    }

    @Override public final String getTitle() {
        return activity.getString(com.soltator.elbevik.R.string.on_sale_right_now);
    }

    @Override public final BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.GRAPEVINE;
    }

}
