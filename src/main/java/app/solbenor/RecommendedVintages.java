/*
 * Shows recommended vintages as a grid nested inside one row of the outer binder list. The outer
 * holder is built once, with two or three grid columns and an inner VintageAdapter that reads the
 * shared backends list on every count and bind, so rebinding the row only asks the inner grid to
 * refresh. Each grid item shows the highlight, year, rating and price of one backend. The show-all
 * button or show-all item opens a comparison screen for the first backend's wine.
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

import app.ui.adapters.VintageListAdapter2;
import app.binder.BinderAdapter;
import compat.ColorResources;
import app.misc.PriceAvailabilityHelper;
import app.misc.VintageHelper;
import app.database.AppDatabaseHelper;
import app.images.ImageLoader;
import app.images.ImageRequest;
import app.locale.LocaleProvider;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.VintageComparisonActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.views.FancyPriceView;
import com.soltator.views.IndicatorRatingBar;
import com.soltator.views.TextUtils;

import java.util.List;

import soltator.web.app.R;

/**
 * Binder for recommended vintages in the solbenor.
 */
public final class RecommendedVintages extends BaseBinder {
    public final BaseActivity activity;
    /**
     * Assigned after construction and must be non-null before createViewHolder reads its size; the
     * inner adapter reads it again on every count and bind.
     */
    public List<WineHighlightBackend> backends;
    /**
     * The vintage this section belongs to. It is passed to the comparison screen and also picks
     * the bottle image for every grid item.
     */
    public final Long vintageId;

    public RecommendedVintages(BinderAdapter adapter, BaseActivity activity, Long vintageId) {
        super(adapter);
        this.activity = activity;
        this.vintageId = vintageId;
    }

    /**
     * The row holds no data of its own, so binding only asks the inner grid to rebind every item
     * from the current backends.
     */
    @Override public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendedHolder recommendedHolder = (RecommendedHolder) holder;
        recommendedHolder.recycler.getAdapter().notifyDataSetChanged();
    }

    @Override public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        final RecommendedHolder holder = new RecommendedHolder(com.stripe.android.a_2.f(parent, R.layout.recommended_vintages, parent, false));
        int size = backends.size();
        // Nested scrolling is off so the grid scrolls with the outer list instead of on its own.
        holder.recycler.setNestedScrollingEnabled(false);
        // The column count follows the size at creation. One or two backends give two columns,
        // where a single backend plus the show-all item fills both, and three or more give three.
        // A later change in size does not change the columns.
        if (size < 3) {
            holder.recycler.setLayoutManager(new GridLayoutManager(activity, 2));
        } else {
            holder.recycler.setLayoutManager(new GridLayoutManager(activity, 3));
        }
        holder.recycler.setAdapter(new VintageAdapter());
        holder.showAllButton.setOnClickListener(v -> openComparison(holder.recycler));
        // The extra space is shown only for a single backend. There the show-all button is hidden
        // because the grid already carries its own show-all item.
        holder.extraSpace.setVisibility(View.GONE);

        if (size == 1) {
            holder.showAllButton.setVisibility(View.GONE);
            holder.extraSpace.setVisibility(View.VISIBLE);

        }
        return holder;
    }

    /**
     * Only the first backend's wine id is used, so the list must hold at least one entry, and a
     * null metadata makes the click do nothing. The view only supplies a context for the intent.
     */
    public final void openComparison(View view) {
        WineHighlightBackend.Metadata wineHighlightBackend = backends.get(0).metadata;
        if(wineHighlightBackend != null){
            Intent intent = new Intent(view.getContext(), VintageComparisonActivity.class);
            intent.putExtra("ARG_CURRENT_VINTAGE_ID", vintageId);
            intent.putExtra("ARG_WINE_ID", wineHighlightBackend.wine_id);
            view.getContext().startActivity(intent);
        }
    }

    public static final class RecommendedHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recycler;
        public final View showAllButton;
        public final View extraSpace;

        public RecommendedHolder(View itemView) {
            super(itemView);
            recycler = (RecyclerView) itemView.findViewById(R.id.recycler_view);
            showAllButton = itemView.findViewById(R.id.show_all_vintages);
            extraSpace = itemView.findViewById(R.id.extra_space);
        }
    }

    /**
     * Item count, view types and binding all come from the outer backends list, so that list must
     * not change between a notify and the bind that follows.
     */
    public final class VintageAdapter extends RecyclerView.Adapter {
        /** The section the adapter lists, for its click listeners. */
        public final RecommendedVintages recommendedVintages = RecommendedVintages.this;

        /**
         * Layout resource ids double as view types, so onCreateViewHolder can inflate viewType
         * directly. Position 1 is the show-all item only when there is exactly one backend.
         */
        @Override public final int getItemViewType(int position) {
            if (backends.size() == 1 && position == 1) {
                return R.layout.recommended_vintage_show_all;
            }
            return R.layout.recommended_vintage_item;
        }

        @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final VintageHolder vHolder = (VintageHolder) holder;

            // The show-all item has no backend behind it, so it gets only a click listener and
            // skips the rest of the binding.
            if (backends.size() == 1 && position == 1) {
                vHolder.itemView.setOnClickListener(v -> openComparison(vHolder.itemView));
                return;
            } else {
                vHolder.progressBar.setVisibility(View.GONE);
            }
            final WineHighlightBackend backend = backends.get(position);

            // Holders are recycled, so title, images, texts and visibilities are reset before this
            // backend's values go in. Without the reset, an item could keep the title, rating or
            // price of an earlier backend.
            vHolder.titleView.setText(null);
            vHolder.highlightImage.setImageDrawable(null);
            Object lock = ColorResources.lock;
            vHolder.titleView.setTextColor(ColorResources.Resolver.getColor(activity, R.color.smoke_light));

            if (backend.highlight_type != null) {
                vHolder.titleView.setText(backend.highlight_type.getText());
                vHolder.titleView.setTextColor(ColorResources.Resolver.getColor(activity, backend.highlight_type.getTextColor()));
                vHolder.highlightImage.setImageResource(backend.highlight_type.getDrawableId());
            }
            vHolder.yearView.setText(null);
            vHolder.nonVcPriceView.setVisibility(View.GONE);
            vHolder.vcPriceView.setVisibility(View.GONE);
            vHolder.ratingView.setVisibility(View.INVISIBLE);
            vHolder.ratingBar.setVisibility(View.INVISIBLE);
            vHolder.reviewsView.setVisibility(View.INVISIBLE);

            if (backend.metadata != null) {
                vHolder.yearView.setText(backend.metadata.vintage_year);

                // Rating, stars and review count appear only for a positive average. Otherwise
                // they stay invisible but keep their layout space.
                if (backend.metadata.ratings_average > 0) {
                    vHolder.ratingView.setVisibility(View.VISIBLE);
                    vHolder.ratingBar.setVisibility(View.VISIBLE);
                    vHolder.reviewsView.setVisibility(View.VISIBLE);

                    vHolder.ratingView.setText(Float.toString(backend.metadata.ratings_average));
                    vHolder.ratingBar.setRating(backend.metadata.ratings_average);
                    // The count is cast to int to choose the plural form, while the full value is
                    // passed as the format argument.
                    vHolder.reviewsView.setText(activity.getResources().
                        getQuantityString(R.plurals.ratings_plural, (int) backend.metadata.ratings_count, backend.metadata.ratings_count));
                }

                // A price needs both a price object and a currency; if either is missing, both
                // price views stay hidden.
                if (backend.metadata.price != null && backend.metadata.price.currency != null) {
                    PriceAvailabilityResponse.Price price = backend.metadata.price;

                    // Types in bestPriceTypes get the clickable price view. Any other type is
                    // shown as plain average-price text, formatted for the current locale.
                    if (PriceAvailabilityHelper.bestPriceTypes.contains(price.type)) {
                        vHolder.vcPriceView.setVisibility(View.VISIBLE);
                        vHolder.vcPriceView.setPrice(price.amount, price.currency);

                        vHolder.vcPriceView.setOnClickListener(
                            new com.stripe.android.view.a_2(this, backend, 6)
                        );
                    } else {
                        vHolder.nonVcPriceView.setVisibility(View.VISIBLE);
                        vHolder.nonVcPriceView.setText(TextUtils.avgPriceFormatter(price.amount, price.currency, LocaleProvider.getInstance().getLocale()));
                    }
                }
            }
            // The bottle comes from the section's vintageId, not from the backend, so every grid
            // item shows the same bottle. If there is no local record, a generated placeholder is
            // shown. If the record has no image URI, the static resource for its wine type is
            // shown, and that resource is also the placeholder while an image loads.
            Vintage vintage = AppDatabaseHelper.getVintageDao2().load(vintageId);
            if (vintage != null) {
                WineType wineType = null;
                if (vintage.getLocal_wine() != null) {
                    wineType = vintage.getLocal_wine().getType_id();
                }
                Uri uri = VintageHelper.getBottleImageUri(vintage);
                int imageResource = VintageListAdapter2.getBottleImageResource(wineType);

                if (uri != null) {
                    ImageRequest imageRequest = ImageLoader.get().load(uri);
                    imageRequest.noFade = true;
                    imageRequest.centerInside();
                    imageRequest.placeholder(imageResource);
                    imageRequest.into(vHolder.bottleImage, null);
                } else {
                    vHolder.bottleImage.setImageResource(imageResource);
                }
            } else {
                vHolder.bottleImage.setImageDrawable(VintageListAdapter2.createPlaceholderDrawable(vHolder.bottleImage.getContext()));
            }

            vHolder.itemView.setOnClickListener(new RecommendedVintageClickListener(this, vHolder, backend));
        }

        @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VintageHolder(com.stripe.android.a_2.f(parent, viewType, parent, false));
        }

        @Override public final int getItemCount() {
            int size = backends.size();
            // A single recommendation gets an extra "show all" item
            if (size == 1) {
                return 2;
            }
            return size;
        }

        public final class VintageHolder extends RecyclerView.ViewHolder {
            public final View progressBar;
            public final TextView titleView;
            public final TextView yearView;
            public final TextView ratingView;
            public final FancyPriceView vcPriceView;
            public final TextView nonVcPriceView;
            public final TextView reviewsView;
            public final IndicatorRatingBar ratingBar;
            public final ImageView bottleImage;
            public final ImageView highlightImage;

            public VintageHolder(View itemView) {
                super(itemView);
                progressBar = itemView.findViewById(R.id.progress_bar_start_vintage);
                titleView = (TextView) itemView.findViewById(com.facebook.R.id.title);
                yearView = (TextView) itemView.findViewById(R.id.year);
                ratingView = (TextView) itemView.findViewById(R.id.rating);
                vcPriceView = (FancyPriceView) itemView.findViewById(R.id.vc_price);
                nonVcPriceView = (TextView) itemView.findViewById(R.id.non_vc_price);
                reviewsView = (TextView) itemView.findViewById(R.id.reviews);
                ratingBar = (IndicatorRatingBar) itemView.findViewById(R.id.indicator_rating_bar);
                bottleImage = (ImageView) itemView.findViewById(R.id.bottle);
                highlightImage = (ImageView) itemView.findViewById(R.id.highlight_type_image);
            }
        }
    }

    /**
     * Does nothing for a null view, so callers can pass views that a layout may lack.
     */
    public static void setVisibilityIfPresent(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
