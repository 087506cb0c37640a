/*
 * Shows the merchants of the current merchant facet as a list, and turns a tap on a row into a
 * merchant filter posted on the EventBus. refreshList reads the facet from filterState, swaps it
 * into MerchantAdapter and picks one of three states: the list, the empty text or the spinner.
 * loadMerchants and the scroll listener ask MerchantViewModel for merchant details on its
 * executor. Results reach the adapter through merchantsLiveData or a UI-thread redraw. viewModel
 * is created by the activity-lifecycle callback registered in onAttach, and onCreateView relies on
 * it already being set.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.WrapContentBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.Facet;
import com.soltator.views.ShimmerView;
import com.soltator.views.WrapContentFrameLayout;

import decorations.DividerDecoration;

import app.filter.FilterTab;

import app.images.ImageLoader;
import app.images.ImageRequest;

import itemviews.MerchantItemBinding;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.misc.CartManager;
import app.misc.ReviewViewModelProvider;
import managers.SearchEvents;

import org.greenrobot.eventbus.EventBus;

import viewutils.ViewFinder;

import soltator.web.app.R;

public class FilterMerchantFragment extends FilterTypeFragment implements LifecycleObserver {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Created in onCreated; loadMerchants, the scroll listener and the LiveData observer all
     * dereference it, so it must exist before onCreateView runs.
     */
    public MerchantViewModel viewModel;
    /**
     * The last facet with ids that refreshList saw; an empty facet leaves the previous value in
     * place, and getPageIds pages through its ids.
     */
    public Facet merchantFacet;
    public MerchantAdapter adapter;
    /**
     * The casts below treat divider as the RecyclerView, view as the ContentLoadingProgressBar,
     * title as the empty-state text and container as the root frame.
     */
    public WrapContentBinding binding;

    @Override
    public final void refreshList() {
        // Returns at once when the fragment is not attached, leaving every view as it was.
        if (!isAdded()) {
            return;
        }
        // Only a facet with at least one id counts as data; a null facet, missing ids and an empty
        // list all fall to the empty or loading branch.
        Facet facet = filterState.getFacet(FilterTab.MERCHANT, false);
        if (facet != null && facet.ids != null && facet.ids.size() > 0) {
            merchantFacet = facet;
            // Starts fetching details for the facet's ids before the rows are diffed, so rows
            // first bind with shimmer and spinner and fill in when the fetch reports back.
            loadMerchants();
            MerchantAdapter merchantAdapter = adapter;
            // The old facet is kept so FacetDiffCallback can compare old and new rows, and
            // RecyclerView gets item-level changes instead of a full rebind; both map arguments
            // are the same adapter map.
            Facet oldFacet = merchantAdapter.facet;
            merchantAdapter.facet = merchantFacet;
            DiffUtil.calculateDiff(new FacetDiffCallback(merchantAdapter, oldFacet, merchantAdapter.merchantsById, merchantAdapter.merchantsById)).dispatchUpdatesTo(merchantAdapter);
            ((RecyclerView) binding.divider).getLayoutManager().scrollToPosition(0);
            ((RecyclerView) binding.divider).setVisibility(View.VISIBLE);
            binding.title.setVisibility(View.GONE);
            ((ContentLoadingProgressBar) binding.view).hide();
        } else {
            // No usable facet: once filterState reports loaded, the empty text is shown; until
            // then the spinner runs.
            if (filterState.isLoaded()) {
                ((RecyclerView) binding.divider).setVisibility(View.GONE);
                binding.title.setVisibility(View.VISIBLE);
                ((ContentLoadingProgressBar) binding.view).hide();
            } else {
                ((RecyclerView) binding.divider).setVisibility(View.GONE);
                binding.title.setVisibility(View.GONE);
                ((ContentLoadingProgressBar) binding.view).show();
            }
        }
    }

    /**
     * Returns at most ten ids from offset on, as a subList view of facet.ids. Example: with 23
     * ids, offset 20 gives ids 20 to 22 and offset 10 gives ids 10 to 19.
     */
    public final List<String> getPageIds(Facet facet, int offset) {
        int limit = 10;
        if (facet == null || facet.ids == null || facet.ids.isEmpty()) {
            return Collections.emptyList();
        }
        return facet.ids.subList(offset, Math.min(facet.ids.size(), offset + limit));
    }

    /**
     * Does nothing until refreshList has stored a facet with ids. The callback redraws the adapter
     * through runOnUiThread, and skips the redraw when the fragment has no activity.
     */
    public final void loadMerchants() {
        if (merchantFacet == null || merchantFacet.ids == null) {
            return;
        }
        MerchantViewModel model = viewModel;
        List<Long> merchantIds = MerchantViewModel.toIdList(merchantFacet.ids);
        model.executorService.execute(() -> model.loadMerchants(merchantIds, merchants -> {
            android.app.Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> adapter.notifyDataSetChanged());
            }
        }));
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registers for activity lifecycle events so onCreated runs at ON_CREATE; if the activity
        // is already past that state, addObserver replays ON_CREATE at once.
        if (getActivity() != null && getActivity().getLifecycle() != null) {
            getActivity().getLifecycle().addObserver(this);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_merchant_fragment, container, false);
        // id always names the view looked up last, so a failed lookup is reported by name.
        // Example: loading found and no_merchants missing leaves id at no_merchants.
        int id = R.id.loading;
        ContentLoadingProgressBar loading = (ContentLoadingProgressBar) ViewFinder.findChildViewById(view, R.id.loading);
        if (loading != null) {
            id = R.id.no_merchants;
            TextView noMerchants = (TextView) ViewFinder.findChildViewById(view, R.id.no_merchants);
            if (noMerchants != null) {
                id = R.id.recycler_view;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler_view);
                if (recyclerView != null) {
                    binding = new WrapContentBinding((WrapContentFrameLayout) view, loading, noMerchants, recyclerView, 0);
                    // With no item animator, changes from DiffUtil and notifyDataSetChanged apply
                    // without animation.
                    recyclerView.setItemAnimator(null);
                    // adapter and binding must both exist before refreshList, which dereferences
                    // them; the adapter is attached to the list only afterwards.
                    adapter = new MerchantAdapter();
                    refreshList();
                    DividerDecoration lineSeparatorDecoration = new DividerDecoration(getContext());
                    lineSeparatorDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_1dp));
                    ((RecyclerView) binding.divider).addItemDecoration(lineSeparatorDecoration);
                    ((RecyclerView) binding.divider).setAdapter(adapter);
                    loadMerchants();
                    // Observed with the view lifecycle, so updates stop when this view is
                    // destroyed; each posted batch is merged into merchantsById by init.
                    viewModel.merchantsLiveData.observe(getViewLifecycleOwner(), adapter::init);
                    ((RecyclerView) binding.divider).addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public final void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                            int totalItems = layoutManager.getItemCount();
                            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                            // load the next page of merchants every 10 items
                            if (lastVisibleItemPosition % 10 == 0 && lastVisibleItemPosition < totalItems) {
                                // Reached when the last visible position is 0, 10, 20 and so on
                                // and below the item count; an empty list reports -1, and -1 % 10
                                // is -1 in Java, so nothing loads.
                                MerchantViewModel model = viewModel;
                                // The page starts at the last visible position: position 10
                                // requests ids 10 to 19 of merchantFacet.
                                List<String> pageIds = getPageIds(merchantFacet, lastVisibleItemPosition);
                                model.executorService.execute(() -> model.loadMerchantPage(pageIds));
                            }
                        }
                    });
                    filterTab = FilterTab.MERCHANT;
                    return (WrapContentFrameLayout) binding.container;
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreated() {
        // Throws NullPointerException when ReviewViewModelProvider has no instance.
        Objects.requireNonNull(ReviewViewModelProvider.getInstance());
        // Scoped to this fragment, so the same MerchantViewModel survives its configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(MerchantViewModel.class);
        // Removing the observer keeps later activity events from re-running this method and
        // replacing viewModel.
        if (getActivity() != null && getActivity().getLifecycle() != null) {
            getActivity().getLifecycle().removeObserver(this);
        }
    }

    public static final class MerchantViewHolder extends RecyclerView.ViewHolder {
        public final MerchantItemBinding binding;

        public MerchantViewHolder(MerchantItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public final class MerchantAdapter extends RecyclerView.Adapter {
        /** The screen this list belongs to. */
        public final FilterMerchantFragment fragment = FilterMerchantFragment.this;

        /**
         * Set by refreshList; facet.ids and facet.results are read by the same position, so row n
         * shows merchant ids[n] with count results[n].
         */
        public Facet facet;
        /**
         * Entries are added or replaced by id and never removed, so merchants from earlier facets
         * stay cached.
         */
        public Map<Long, Merchant> merchantsById = new HashMap<>();

        /**
         * Null or empty input is ignored without a redraw; a merchant whose id is already present
         * replaces the earlier entry, then every row is rebound.
         */
        void init(List<Merchant> merchants) {
            if (merchants == null || merchants.isEmpty()) {
                return;
            }
            for (Merchant merchant : merchants) {
                merchantsById.put(Long.valueOf(merchant.getId()), merchant);
            }
            notifyDataSetChanged();
        }

        /** The view model's merchants by id, as it posts them. */
        void init(Map<Long, Merchant> merchants) {
            init(new java.util.ArrayList<>(merchants.values()));
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_merchant, parent, false);
            // Same lookup chain as onCreateView: id tracks the last view looked up, so the
            // exception names the one missing.
            int id = R.id.merchant_image_end_barrier;
            Barrier barrier = (Barrier) ViewFinder.findChildViewById(view, R.id.merchant_image_end_barrier);
            if (barrier != null) {
                id = R.id.merchant_location_with_facet_count;
                TextView locationView = (TextView) ViewFinder.findChildViewById(view, R.id.merchant_location_with_facet_count);
                if (locationView != null) {
                    id = R.id.merchant_logo;
                    RoundedImageView logoView = (RoundedImageView) ViewFinder.findChildViewById(view, R.id.merchant_logo);
                    if (logoView != null) {
                        id = R.id.merchant_name;
                        TextView nameView = (TextView) ViewFinder.findChildViewById(view, R.id.merchant_name);
                        if (nameView != null) {
                            id = R.id.merchant_shimmer;
                            ShimmerView shimmerView = (ShimmerView) ViewFinder.findChildViewById(view, R.id.merchant_shimmer);
                            if (shimmerView != null) {
                                id = com.facebook.R.id.progress_bar;
                                ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(view, com.facebook.R.id.progress_bar);
                                if (progressBar != null) {
                                    id = R.id.wines_in_cart;
                                    TextView cartView = (TextView) ViewFinder.findChildViewById(view, R.id.wines_in_cart);
                                    if (cartView != null) {
                                        ConstraintLayout layout = (ConstraintLayout) view;
                                        final MerchantItemBinding binding = new MerchantItemBinding(layout, barrier, locationView, logoView, nameView, shimmerView, progressBar, cartView);
                                        RecyclerView.ViewHolder holder = new MerchantViewHolder(binding);
                                        holder.itemView.setOnClickListener(v -> {
                                            // The position is read at click time because the row
                                            // may have moved since it was created; NO_POSITION
                                            // drops the tap.
                                            int position = holder.getAdapterPosition();
                                            if (position == RecyclerView.NO_POSITION) {
                                                return;
                                            }
                                            // Writes the tapped merchant id into the shared search
                                            // and posts it; an id string that does not parse as a
                                            // long throws NumberFormatException.
                                            GarvoDexSearch search = filterState.getGarvoDexSearch();
                                            search.setMerchant_id(Long.parseLong(facet.ids.get(position)));
                                            EventBus.getDefault().post(new SearchEvents.SearchFilterState(search));
                                        });
                                        return holder;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
            throw new NullPointerException(message);
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MerchantViewHolder merchantViewHolder = (MerchantViewHolder) holder;
            // The numeric id string becomes the long key into merchantsById, and count feeds every
            // plural below.
            long merchantId = Long.parseLong(facet.ids.get(position));
            Integer count = facet.results.get(position);
            Merchant merchant = merchantsById.get(merchantId);
            MerchantItemBinding binding = merchantViewHolder.binding;
            RoundedImageView logo = (RoundedImageView) binding.merchantLogo;
            View progress = (ProgressBar) binding.progressBar;
            // A loaded merchant shows its logo; a missing one hides the placeholder logo and shows
            // the spinner until init supplies it.
            if (merchant != null) {
                progress.setVisibility(View.GONE);
                logo.setVisibility(View.VISIBLE);
                // Without a small-square image the placeholder is shown; otherwise the request
                // fits and center-crops the image, using the placeholder while loading and on
                // error.
                if (merchant.getWineImage() != null && merchant.getWineImage().getVariation_small_square() != null) {
                    ImageRequest request = ImageLoader.getInstance().load(merchant.getWineImage().getVariation_small_square());
                    request.placeholder(R.drawable.thumbnail_placeholder_square);
                    request.error(R.drawable.thumbnail_placeholder_square);
                    request.fit();
                    request.centerCrop();
                    request.into(logo, null);
                } else {
                    logo.setImageResource(R.drawable.thumbnail_placeholder_square);
                }
            } else {
                logo.setImageResource(R.drawable.thumbnail_placeholder_square);
                logo.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
            }
            if (merchant != null) {
                ((ShimmerView) binding.merchantShimmer).setVisibility(View.GONE);
                binding.merchantName.setVisibility(View.VISIBLE);
                binding.merchantName.setText(merchant.getName());
                if (TextUtils.isEmpty(merchant.getState())) {
                    // An empty state gives a location line with the count alone; otherwise it
                    // shows state plus count.
                    binding.merchantLocation.setText(getResources().getQuantityString(R.plurals.merchant_facet_count, count, count));
                } else {
                    binding.merchantLocation.setText(getResources().getQuantityString(R.plurals.merchant_location_with_facet_count, count, merchant.getState(), count));
                }
            } else {
                binding.merchantName.setText(R.string.merchant);
                // INVISIBLE keeps the name's layout space while the shimmer covers the row.
                binding.merchantName.setVisibility(View.INVISIBLE);
                binding.merchantLocation.setText(getResources().getQuantityString(R.plurals.merchant_facet_count, count, count));
                ((ShimmerView) binding.merchantShimmer).setVisibility(View.VISIBLE);
            }
            // Rebound on every bind because views are recycled: the badge shows the cart's bottle
            // count and hides when there is no cart or zero bottles.
            CartBackend cart = CartManager.findCartByMerchant(merchantId);
            if (cart != null && cart.total_bottle_count > 0) {
                ((TextView) binding.winesInCart).setText(getResources().getQuantityString(R.plurals.wines_in_cart, cart.total_bottle_count, cart.total_bottle_count));
                ((TextView) binding.winesInCart).setVisibility(View.VISIBLE);
            } else {
                ((TextView) binding.winesInCart).setVisibility(View.GONE);
            }
        }

        @Override
        public final int getItemCount() {
            // No facet or no ids means zero rows, which lets the adapter exist before refreshList
            // supplies data.
            return facet != null && facet.ids != null ? facet.ids.size() : 0;
        }
    }
}
