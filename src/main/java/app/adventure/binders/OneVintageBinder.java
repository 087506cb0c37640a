/*
 * Shows a single vintage as a one-item list inside a row. When the item already holds its vintage,
 * bind builds a fresh ExploreResultsAdapter for it. That adapter gets the checkout price, barrel
 * mode, the inherited review cache and collapsed ids, and the item's source as its search query.
 * When the vintage is missing, a loading view shows and a fetch starts on its own single-thread
 * executor; requestedLocalIds ensures this happens once per local unique id. showReview and
 * showNoReview maintain the review cache that later binds copy into each new adapter.
 */
package app.adventure.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ExploreResultsAdapter;
import app.binder.BinderAdapter;
import app.pritaro.ExploreLoader;
import app.market.section.IdListener;
import app.misc.TrackingSource;
import app.tasks2.SwitchTaskRunnable;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.models.OneVintage;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.wine_adventure.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class OneVintageBinder extends ListenerBinder {
    public static final int DEFAULT_MODE = 0;
    public static class OneVintageViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;
        public final View loadingView;
        public OneVintageViewHolder(View view) {
            super(view);
            this.recyclerView = view.findViewById(R.id.one_vintage_recycler_view);
            this.loadingView = view.findViewById(R.id.wine_card_loading);
        }
    }
    /**
     * Local ids whose fetch has started. A rebind of the same item while it is still loading finds
     * its id here and starts no second fetch. This class only adds ids and never removes them.
     */
    public final HashSet requestedLocalIds = new HashSet(10);
    public ExploreLoader.BandLists listener;

    public OneVintageBinder(BinderAdapter binderAdapter, Context context, FragmentManager fragmentManager, TrackingSource trackingSource, IdListener idListener, ExploreLoader.BandLists bandLists) {
        super(binderAdapter, context, fragmentManager, trackingSource, idListener);
        this.listener = bandLists;
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, int i) {
        OneVintageViewHolder oneVintageViewHolder = (OneVintageViewHolder) holder;
        OneVintage oneVintage = (OneVintage) getItem(i);
        if (oneVintage.vintage != null) {
            oneVintageViewHolder.loadingView.setVisibility(8);
            oneVintageViewHolder.recyclerView.setVisibility(0);
            // A new adapter on each bind keeps a recycled row from showing the previous vintage's
            // state. The context is cast to FragmentActivity, so the binder must be built with
            // one.
            ExploreResultsAdapter exploreResultsAdapter = new ExploreResultsAdapter((FragmentActivity) context, fragmentManager, trackingSource);
            exploreResultsAdapter.vintageClickListener = idListener;
            // Barrel mode is on only when the type equals PriceAvailabilityType.xdo. Because
            // equals is called on the constant, a null type gives false.
            exploreResultsAdapter.isBarrelMode = PriceAvailabilityType.xdo.equals(oneVintage.priceAvailabilityType);
            Vintage vintage = oneVintage.vintage;
            synchronized (exploreResultsAdapter) {
                exploreResultsAdapter.appendVintages(Collections.singletonList(vintage));
            }
            exploreResultsAdapter.hasCheckoutPrice = true;
            exploreResultsAdapter.checkoutPrice = oneVintage.checkoutPrice;
            // Reviews and collapsed ids are copied into the new adapter. Changes made later
            // through showReview reach only adapters built on later binds.
            LongSparseArray<ReviewBackend> cachedReviews = reviewCache;
            if (cachedReviews != null) {
                exploreResultsAdapter.reviews.putAll(cachedReviews);
            }
            ArrayList collapsedIds = collapsedVintageIds;
            if (collapsedIds != null) {
                exploreResultsAdapter.collapsedVintageIds.addAll(collapsedIds);
            }
            exploreResultsAdapter.searchQuery = oneVintage.source;
            exploreResultsAdapter.showRatingControls = true;
            // Loading more is turned off because this list always holds exactly one vintage.
            exploreResultsAdapter.loadMoreEnabled = false;
            oneVintageViewHolder.recyclerView.setAdapter(exploreResultsAdapter);
        } else {
            oneVintageViewHolder.loadingView.setVisibility(0);
            oneVintageViewHolder.recyclerView.setVisibility(8);
            // Checking and adding happen in one place, so later binds of a still-loading item skip
            // the fetch.
            if (!requestedLocalIds.contains(oneVintage.localUniqueId)) {
                requestedLocalIds.add(oneVintage.localUniqueId);
                // The fetch runs off the main thread. shutdown right after execute lets the queued
                // task finish and then ends the thread, so each fetch gets its own short-lived
                // executor.
                ExecutorService fetchExecutor = Executors.newSingleThreadExecutor();
                fetchExecutor.execute(new SwitchTaskRunnable(this, oneVintage, oneVintageViewHolder, 14));
                fetchExecutor.shutdown();
            }
        }
        // A completed call hides the loading view even if no vintage arrived. In that case the
        // inner list is also gone, so the row shows nothing rather than loading forever.
        if (oneVintage.callComplete) {
            oneVintageViewHolder.loadingView.setVisibility(8);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return new OneVintageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.one_vintage_binder_item, viewGroup, false));
    }

    /** Keeps the review of the vintage for the lists this row shows. */
    public void showReview(Long vintageId, ReviewBackend review) {
        // The cache is created lazily on the first review stored.
        if (reviewCache == null) {
            reviewCache = new LongSparseArray<>();
        }
        reviewCache.put(vintageId, review);
    }

    /** Drops any review kept for the vintage, so its list shows none. */
    public void showNoReview(Long vintageId) {
        // Before any review has been stored there is no cache and nothing to drop.
        if (reviewCache != null) {
            reviewCache.remove(vintageId);
        }
    }
}
