/*
 * Base for single-wine upsell "super cards" shown for a merchant. A subclass supplies the explore
 * request and the title, subtitle, badge and label. `execute` fetches results and keeps only the
 * first match whose wine is not yet in the shared excluded-wine list, adding that wine to it. It
 * then builds an `ExploreResultsAdapter` with prices and badges, reports success, and only
 * afterwards queues community-review requests for the chosen vintage. `execute` must finish before
 * `createViewHolder`, which installs the adapter into the card's list.
 */
package app.browse.sections;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ExploreResultsAdapter;
import app.binder.BinderAdapter;
import app.collection.KeyedCache;
import app.http.AccountSession;
import app.market.BaseBinder;
import app.misc.PriceAvailabilityHelper;
import app.misc.TrackingSource;
import app.misc.VintageHelper;
import retrofit2.Response;
import app.tasks.ResultListener;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class UpsellBand extends BaseBinder {
    /**
     * Static and overwritten by each subclass constructor, so it holds the name of the most
     * recently constructed band type.
     */
    public static String logTag = "s";

    /**
     * Shared between bands so each one skips wines another has already claimed; it is both read
     * and updated in `execute`.
     */
    public ExcludedWineSource excludedWineSource;

    public final long merchantId;

    public TrackingSource trackingSource;
    /**
     * Null until `execute` gets past its checks; `createViewHolder` and `indexOfVintage` use it as
     * is.
     */
    public ExploreResultsAdapter adapter;
    public int position;

    public interface ExcludedWineSource {
        void addExcludedWine(long wineId);

        List<Long> getExcludedWineIds();
    }

    public static final class BandViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        /**
         * Kept so `bindViewHolder` can remove the previous listener before adding a new one.
         */
        private RecyclerView.OnScrollListener scrollListener;

        public BandViewHolder(View view) {
            super(view);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        }
    }

    public UpsellBand(ExcludedWineSource wineListUpselling, BinderAdapter binderAdapter, FragmentActivity fragmentActivity, FragmentManager fragmentManager, long merchantId) {
        super(binderAdapter);
        this.position = 0;
        this.excludedWineSource = wineListUpselling;
        this.activity = fragmentActivity;
        this.fragmentManager = fragmentManager;
        this.merchantId = merchantId;
        this.trackingSource = TrackingSource.CART_UPSELLING;
    }

    /**
     * Returns the adapter position of the first vintage with this id, or -1 when none matches; the
     * adapter must exist.
     */
    public final int indexOfVintage(long vintageId) {
        for (Vintage next : (ArrayList<Vintage>) this.adapter.vintages) {
            if (next.getId() == vintageId) {
                return this.adapter.vintages.indexOf(next);
            }
        }
        return -1;
    }

    @Override
    public final void execute(ResultListener resultListener) throws IOException {
        attachCallback(resultListener);
        Response<ExploreResult> response = fetchExploreResult();
        if (response == null || !response.isSuccessful()) {
            reportError();
            return;
        }
        ExploreResult exploreResult = response.body();
        if (exploreResult == null || exploreResult.market.currency == null || exploreResult.matches == null || exploreResult.matches.isEmpty()) {
            reportError();
            return;
        }
        // Read once before the loop; a null list means nothing is excluded.
        List<Long> excludedWineIds = this.excludedWineSource.getExcludedWineIds();
        Iterator<MatchBackend> iterator = exploreResult.matches.iterator();
        MatchBackend matchBackend = null;
        // take the first match whose wine is not excluded yet
        while (iterator.hasNext()) {
            MatchBackend next = iterator.next();
            VintageBackend vintageBackend = next.vintage;
            if (vintageBackend == null) {
                continue;
            }
            Wine wine = vintageBackend.wine;
            if (wine == null || excludedWineIds != null && excludedWineIds.contains(wine.getId())) {
                continue;
            }
            // Registered right away so another band asking the same source will not feature this
            // wine too.
            this.excludedWineSource.addExcludedWine(next.vintage.wine.getId());
            matchBackend = next;
            break;
        }
        if (matchBackend == null) {
            reportError();
            return;
        }
        // The result is cut down to the single chosen match so the price and vintage helpers work
        // on that wine alone.
        exploreResult.matches.clear();
        exploreResult.matches.add(matchBackend);
        PriceAvailabilityHelper.PriceResult priceResult = PriceAvailabilityHelper.buildPriceResult(exploreResult, true);
        List<Vintage> vintages = VintageHelper.toVintages(priceResult.vintages);
        // Maps vintage id to price; vintages without a price simply get no entry.
        KeyedCache<PriceAvailabilityResponse.Price> priceAvailabilities = new KeyedCache<>();
        if (vintages.isEmpty()) {
            reportError();
            return;
        }
        ArrayList<Long> priceIds = new ArrayList<>();
        for (Vintage vintage : vintages) {
            PriceAvailabilityResponse.Price price = priceResult.prices.get(vintage.getId(), null);
            if (price != null) {
                priceIds.add(Long.valueOf(price.id));
                priceAvailabilities.put(vintage.getId(), price);
            }
        }
        this.adapter = new ExploreResultsAdapter(this.activity, this.activity.getSupportFragmentManager(), this.trackingSource);
        this.adapter.merchantId = this.merchantId;
        this.adapter.priceAvailabilities = priceAvailabilities;
        // Starts the list scrolled to the second position.
        this.adapter.initialScrollPosition = 1;
        this.adapter.bandTypeLabel = getBandTypeLabel();
        this.adapter.appendVintages(vintages);
        this.adapter.hidePrices = true;
        this.adapter.setPriceAvailabilities(priceAvailabilities);
        this.adapter.currency = exploreResult.market.currency;
        this.adapter.showRecommendations = true;
        for (Vintage vintage : vintages) {
            // Every vintage gets the same subclass title and a (badge icon, subtitle) pair, keyed
            // by vintage id.
            this.adapter.ratingCounts.put(vintage.getId(), getTitleRes());
            this.adapter.flavorBadges.put(vintage.getId(), new Pair<>(getBadgeIcon(), getSubtitleRes()));
        }
        // Success is reported before the review requests are queued, so the card can show without
        // waiting on them.
        reportSuccess();
        ExploreResultsAdapter reviewsAdapter = this.adapter;
        synchronized (this) {
            if (!vintages.isEmpty()) {
                for (Vintage vintage : vintages) {
                    if (vintage != null && vintage.getLocal_wine() != null) {
                        Integer year = null;
                        if (!TextUtils.isEmpty(vintage.getYear())) {
                            try {
                                year = Integer.parseInt(vintage.getYear(), 10);
                            } catch (NumberFormatException e) {
                                // unparsable year: reviews are requested without one
                            }
                        }
                        // Asynchronous; `ReviewsCallback` gets this band, the adapter captured
                        // above and the vintage. The year is parsed in base 10, or left null when
                        // missing or unparsable.
                        AccountSession.getInstance().getRestInterface().getHelpfulCommunityWineReviews(vintage.getLocal_wine().getId(), year, 1).enqueue(new ReviewsCallback(this, reviewsAdapter, vintage));
                    }
                }
            }
        }
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        BandViewHolder bandViewHolder = (BandViewHolder) viewHolder;
        if (bandViewHolder.scrollListener != null) {
            // Holders are recycled, so dropping the old listener keeps one holder from collecting
            // several scroll listeners.
            bandViewHolder.recyclerView.removeOnScrollListener(bandViewHolder.scrollListener);
        }
        bandViewHolder.scrollListener = new BandScrollListener(this, bandViewHolder);
        bandViewHolder.recyclerView.addOnScrollListener(bandViewHolder.scrollListener);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.storefront_supercard_binder, viewGroup, false);
        BandViewHolder bandViewHolder = new BandViewHolder(view);
        // Uses whatever `adapter` holds now; creating the holder before a successful `execute`
        // installs no adapter.
        bandViewHolder.recyclerView.setAdapter(this.adapter);
        bandViewHolder.recyclerView.setNestedScrollingEnabled(false);
        bandViewHolder.recyclerView.setHasFixedSize(true);
        return bandViewHolder;
    }

    /**
     * Runs synchronously inside `execute`; a null or unsuccessful response makes the band report
     * an error.
     */
    public abstract Response<ExploreResult> fetchExploreResult() throws IOException;

    public abstract int getBadgeIcon();

    public abstract String getBandTypeLabel();

    public abstract int getSubtitleRes();

    public abstract int getTitleRes();
}
