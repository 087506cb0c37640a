/*
 * Builds a storefront band of a merchant's best wines of one type, either reds or whites, chosen
 * by the title string resource passed in. `execute` must run before a holder is created. It
 * fetches explore results for the merchant and turns them into a price result and vintages. It
 * then hands those to the inherited vintage adapter and reports success or error through the
 * attached listener. `createViewHolder` then wires scrolling and starts loading deals only if that
 * adapter exists.
 */
package app.browse.sections;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.event.Analytics;
import app.binder.BinderAdapter;
import app.http.AccountSession;
import app.market.SimpleBandBinder;
import app.misc.CurrencyResolver;
import app.misc.PriceAvailabilityHelper;
import app.misc.TrackingSource;
import app.misc.VintageHelper;
import retrofit2.Response;
import app.market.section.ElbeVikBinder;
import app.tasks.ResultListener;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BestWineTypeBand extends SimpleBandBinder {

    /**
     * Merchant whose wines are requested; sent as a one-element list in the explore call and
     * copied onto the vintage adapter.
     */
    public final long merchantId;

    public TrackingSource trackingSource;

    /**
     * Resolved text of `titleRes`, captured once in the constructor and sent as the "Band type"
     * analytics value.
     */
    public String bandTypeName;

    /**
     * Drives both the wine-type filter in `execute` and the icon in `getProfileImageResId`; only
     * the reds and whites strings have a matching branch.
     */
    public int titleRes;

    public BestWineTypeBand(BinderAdapter binderAdapter, FragmentActivity fragmentActivity, FragmentManager fragmentManager, long merchantId, int titleRes, TrackingSource trackingSource) {
        super(binderAdapter);
        this.activity = fragmentActivity;
        this.fragmentManager = fragmentManager;
        this.merchantId = merchantId;
        this.trackingSource = trackingSource;
        this.bandTypeName = fragmentActivity.getString(titleRes);
        this.titleRes = titleRes;
    }

    @Override
    public final int getProfileImageResId() {
        int res = this.titleRes;
        // Any resource other than the two "best for you" strings falls through to 0, so such a
        // band gets no profile drawable.
        if (res == R.string.best_reds_for_you) {
            return R.drawable.red;
        }
        if (res == R.string.best_whites_for_you) {
            return R.drawable.white;
        }
        return 0;
    }

    @Override
    public final void execute(ResultListener resultListener) throws IOException {
        // Attached before any request so every early return below can reach the listener through
        // `reportError`.
        attachCallback(resultListener);
        SoltatorGoRestInterface restInterface = AccountSession.getInstance().getRestInterface();
        // Stays empty when `titleRes` is neither the reds nor the whites string, so the request
        // then carries no wine type.
        ArrayList<Integer> wineTypes = new ArrayList<>();
        int res = this.titleRes;
        if (res == R.string.best_reds_for_you) {
            wineTypes.add(Integer.valueOf(WineType.RED.number()));
        } else if (res == R.string.best_whites_for_you) {
            wineTypes.add(Integer.valueOf(WineType.WHITE.number()));
        }
        // Runs synchronously via `execute()` on the calling thread. The merchant id and the
        // resolved currency go as filters, along with the saved "pref_key_state" value, which is
        // null when that preference is unset.
        Response<ExploreResult> response = restInterface.exploreUWPP(null, wineTypes, null, null, null, null,
                Collections.singletonList(this.merchantId), null, null, null, null, null,
                CurrencyResolver.resolveCurrency(), CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null),
                null, null, null, null, null, null, null, null, null, null,
                0, null, null, null, null, null, null, false, null, null, null, false, false, null).execute();
        if (response == null || !response.isSuccessful()) {
            reportError();
            return;
        }
        ExploreResult exploreResult = response.body();
        // A body with no currency or no matches is handled like a failed call, so the band never
        // builds an adapter from an empty result.
        if (exploreResult == null || exploreResult.market.currency == null || exploreResult.matches == null || exploreResult.matches.isEmpty()) {
            reportError();
            return;
        }
        PriceAvailabilityHelper.PriceResult priceResult = PriceAvailabilityHelper.buildPriceResult(exploreResult, true);
        List<Vintage> vintages = VintageHelper.toVintages(priceResult.vintages);
        // Creates `vintageAdapter`, which the next lines dereference, so this call has to come
        // first.
        setupVintageAdapter(vintages, this.activity, this.fragmentManager, Analytics.AnalyticsEvent.MARKET_ACTION_BAND, this.trackingSource);
        this.vintageAdapter.merchantId = this.merchantId;
        this.vintageAdapter.build();
        this.vintageAdapter.showCardHeaders = true;
        this.vintageAdapter.priceResult = priceResult;
        // The layout value is taken from the just-built adapter via `titleFor`, so this runs after
        // the adapter is configured.
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.MERCHANT_STOREFRONT_SHOW_BAND, "Band type", this.bandTypeName, "Layout", titleFor(this.vintageAdapter));
        reportSuccess();
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        ElbeVikBinder.ElbeVikHolder holder = super.createHolder(viewGroup);
        addScrollListener(holder.recyclerView);
        // The adapter is only set after a successful `execute`; without one there are no deals to
        // load.
        if (this.vintageAdapter != null) {
            loadDeals(0, 3, null);
        }
        return holder;
    }

    @Override
    public final void bindViewHolder(ElbeVikBinder.ElbeVikHolder elbeVikHolder, int position) {
    }

    @Override
    public final String getTitle() {
        return this.activity.getString(this.titleRes);
    }
}
