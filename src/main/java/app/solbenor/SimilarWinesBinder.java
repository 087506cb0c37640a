/*
 * Shows a "similar wines" band with up to two vintages taken from a VintageFilter. startVintage is
 * labelled cheaper with the same rating, and endVintage is labelled highly rated in the same price
 * range. createViewHolder builds a two-column grid whose nested SimilarWinesAdapter lists the
 * vintages that exist, and it tracks a show event with their count. When endVintage is the only
 * vintage, the grid adds a second "show all" cell. showAllSimilarWines opens the explore results
 * screen filtered by the filter's styles, types, grapes and price bounds. A null filter hides the
 * band at construction.
 */
package app.solbenor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.event.Analytics;
import app.binder.BinderAdapter;
import app.checkout.state.VintageFilter;
import app.clicks.ClickActionListener;
import app.images.ImageLoader;
import app.images.ImageRequest;
import app.misc.PriceAvailabilityHelper;
import app.misc.VintageHelper;
import app.ui.WineCardClickListener;
import app.ui.adapters.VintageListAdapter2;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.databasemanager.vivinomodels.MarketPrice;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.FancyPriceView;

import java.util.ArrayList;

import soltator.web.app.R;

public final class SimilarWinesBinder extends BaseBinder {
    public final BaseActivity activity;
    /**
     * A null filter makes the constructor hide the band; createViewHolder and the adapter read it
     * without null checks.
     */
    public VintageFilter similarWines;

    /**
     * Lists startVintage then endVintage, skipping nulls, and may append a show-all cell after a
     * lone vintage.
     */
    public final class SimilarWinesAdapter extends RecyclerView.Adapter {
        public ArrayList<Vintage> vintages;
        /** The band this list belongs to. */
        public final SimilarWinesBinder binder = SimilarWinesBinder.this;

        // With a single vintage, the second cell is the "show all" item
        @Override
        public int getItemViewType(int position) {
            // Layout ids double as view types, so onCreateViewHolder can pass the type straight
            // through. Size 1 together with a non-null endVintage means startVintage is null, so
            // the show-all cell only ever follows the highly rated pick; a lone startVintage gets
            // no extra cell.
            if (vintages.size() == 1 && position == 1 && similarWines.endVintage != null) {
                return R.layout.buy_similar_wines_show_all;
            } else {
                return R.layout.buy_similar_wine_item;
            }
        }

        public SimilarWinesAdapter() {
            // Capacity two matches the most vintages the filter can supply.
            vintages = new ArrayList(2);

            //Only add existing vintages to this array
            if (similarWines.startVintage != null) {
                this.vintages.add(similarWines.startVintage);
            }
            if (similarWines.endVintage != null) {
                this.vintages.add(similarWines.endVintage);
            }
        }

        @Override
        public int getItemCount() {
            // Example: only endVintage set gives size 1 and a count of 2 (wine plus show-all);
            // only startVintage gives 1; both give 2; neither gives 0.
            return (vintages.size() == 1 && similarWines.endVintage != null) ? 2 : vintages.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is a layout id, so both cell kinds share WineItemHolder, and the show-all
            // branch of onBindViewHolder touches only itemView.
            return new WineItemHolder(com.stripe.android.a_2.f(parent, viewType, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            WineItemHolder itemHolder = (WineItemHolder) holder;

            // This test must stay identical to the one in getItemViewType, so the show-all
            // position is always bound on the show-all layout.
            if (vintages.size() == 1 && position == 1 && similarWines.endVintage != null) {
                itemHolder.itemView.setOnClickListener(new com.stripe.android.stripe3ds2.views.c_2(this, 15));
            } else {
                Vintage vintage = vintages.get(position);
                String type;
                // The label comes from equality with startVintage, and anything else gets the
                // highly rated label; the type string is handed on to the click listener.
                if (vintage.equals(similarWines.startVintage)) {
                    type = "Cheaper";
                    itemHolder.titleView.setText(R.string.cheaper_with_the_same_rating);
                } else {
                    type = "Highly rated";
                    itemHolder.titleView.setText(R.string.highly_rated_in_the_same_price_range);
                }

                // The price view is hidden first because holders are recycled. It is shown again
                // only when a currency is set and the market price's type is in bestPriceTypes.
                itemHolder.priceView.setVisibility(View.GONE);
                PriceAvailability priceAvailability = vintage.getPriceAvailability();
                if (priceAvailability != null && priceAvailability.getCurrency() != null) {
                    MarketPrice marketPrice = priceAvailability.getMarketPrice();
                    if (marketPrice != null && PriceAvailabilityHelper.bestPriceTypes.contains(marketPrice.getType())) {
                        itemHolder.priceView.setVisibility(View.VISIBLE);
                        itemHolder.priceView.setPrice(marketPrice.getAmount(), priceAvailability.getCurrency());
                        itemHolder.priceView.setOnClickListener(new WineCardClickListener(this, vintage, 7));
                    }
                }

                Uri imageUri = VintageHelper.getVintageImageUri(vintage);
                // The bottle resource depends on the local wine's type id; null is passed when the
                // vintage has no local wine.
                int bottleResourceId = VintageListAdapter2.getBottleImageResource(
                        vintage.getLocal_wine() != null ? vintage.getLocal_wine().getType_id() : null);

                // With an image URI the bottle resource serves as the loading placeholder; without
                // one it is shown directly.
                if (imageUri != null) {
                    ImageRequest request = ImageLoader.getInstance().load(imageUri);
                    request.fadeInOnLoad = true;
                    request.centerCrop();
                    request.placeholder(bottleResourceId);
                    request.into(itemHolder.bottleView, null);
                } else {
                    itemHolder.bottleView.setImageResource(bottleResourceId);
                }

                // The listener is set on every regular bind, so a recycled holder never keeps the
                // listener of a previous vintage.
                itemHolder.itemView.setOnClickListener(new SimilarWineClickListener(this, type, vintage, itemHolder));
            }
        }

        public final class WineItemHolder extends RecyclerView.ViewHolder {
            public final TextView titleView;
            public final FancyPriceView priceView;
            public final ImageView bottleView;

            public WineItemHolder(View itemView) {
                super(itemView);
                this.titleView = (TextView) itemView.findViewById(com.facebook.R.id.title);
                this.priceView = (FancyPriceView) itemView.findViewById(R.id.vc_price);
                this.bottleView = (ImageView) itemView.findViewById(R.id.bottle);
            }
        }
    }

    /**
     * Tracks the show-all event, then starts ExploreResultsActivity with extras only for the
     * filter parts that are set. Null or empty lists are left out entirely rather than sent as
     * empty values. vc_only is always sent as true.
     */
    public void showAllSimilarWines() {
        Analytics.getInstance().track(
                Analytics.AnalyticsEvent.WINE_SIMILAR_WINES_SHOW_ALL,
                "Type", "New similar wines");

        Intent intent = new Intent(activity, ExploreResultsActivity.class);
        if (similarWines.styleIds != null && !similarWines.styleIds.isEmpty()) {
            intent.putExtra("styles", similarWines.styleIds);
        }
        if (similarWines.wineTypes != null && !similarWines.wineTypes.isEmpty()) {
            intent.putExtra("types", similarWines.wineTypes);
        }
        if (similarWines.grapeIds != null && !similarWines.grapeIds.isEmpty()) {
            intent.putExtra("grapes", similarWines.grapeIds);
        }
        if (similarWines.minPrice != null) {
            intent.putExtra("price_min", similarWines.minPrice);
        }
        if (similarWines.maxPrice != null) {
            intent.putExtra("price_max", similarWines.maxPrice);
        }
        if (similarWines.maxPrice != null) {
            intent.putExtra("price_max", similarWines.maxPrice);
        }
        intent.putExtra("vc_only", true);
        activity.startActivity(intent);
    }

    public SimilarWinesBinder(BinderAdapter binderAdapter, BaseActivity activity, VintageFilter similarWines) {
        super(binderAdapter);
        this.activity = activity;
        this.similarWines = similarWines;
        // visible comes from BaseBinder; here it is only ever switched off, for a missing filter.
        if (similarWines == null) this.visible = false;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        SimilarWinesHolder viewHolder = new SimilarWinesHolder(com.stripe.android.a_2.f(parent, R.layout.buy_similar_wines, parent, false));
        // Nested scrolling is turned off so the inner grid does not scroll by itself inside the
        // outer list.
        viewHolder.recyclerView.setNestedScrollingEnabled(false);
        viewHolder.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2));
        // Each new holder gets a fresh adapter that reads the filter's vintages at this moment.
        // bindViewHolder does nothing, so later changes to similarWines do not reach an existing
        // grid.
        viewHolder.recyclerView.setAdapter(new SimilarWinesAdapter());

        viewHolder.moreSimilarButton.setOnClickListener(new ClickActionListener(this, 16));

        // numbOfWines is 2 only when both vintages exist and 1 otherwise; in that case the more
        // button is hidden and the spacer takes its place.
        viewHolder.extraSpaceView.setVisibility(View.GONE);
        int numbOfWines = 1;
        if (similarWines.startVintage == null || similarWines.endVintage == null) {
            viewHolder.moreSimilarButton.setVisibility(View.GONE);
            viewHolder.extraSpaceView.setVisibility(View.VISIBLE);
        } else {
            numbOfWines = 2;
        }

        // Tracked once per holder creation, not on every bind.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_SIMILAR_WINES_SHOW,
                "Type", "New similar wines", "Number of wines", numbOfWines);

        return viewHolder;
    }

    /**
     * Nothing depends on position; all setup happens in createViewHolder.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {}

    public static final class SimilarWinesHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;
        public final View moreSimilarButton;
        public final View extraSpaceView;

        public SimilarWinesHolder(View itemView) {
            super(itemView);
            this.recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
            this.moreSimilarButton = itemView.findViewById(R.id.more_similar_wines);
            this.extraSpaceView = itemView.findViewById(R.id.extra_space);
        }
    }
}
