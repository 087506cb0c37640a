/*
 * Binds a band of vintages into recycler rows showing the bottle image, wine and winery names,
 * average rating, price and discount, and either a promo or a highlighted review, and overlays
 * rows the user has already rated. Every constructor ends in the ten-argument one, which sets up
 * the rating format, decides on a fixed item width and fetches the event tracker from the service
 * locator. onCreateViewHolder inflates a row, records the badge container's inflated left margin
 * and attaches the listeners. onBindViewHolder first resets each view it may change, because
 * holders are recycled, then fills the row from the vintage, preferring loaded price results over
 * the vintage's own price data. RowMenuClickListener handles context-menu items by toggling the
 * vintage in the user's wines or by opening the review screen for it.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.jsonModels.DealResponse;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.R;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.ViewUtils;
import com.soltator.workers.AddWineWorker;
import com.soltator.workers.DeleteWineWorker;

import java.io.Serializable;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.analytics.event.Analytics;
import data.source.ItemSource;
import services.ServiceLocator;
import app.locale.LocaleProvider;
import app.misc.EventTracker;
import app.misc.PriceAvailabilityHelper;
import app.misc.PriceBadgeBinder;
import app.misc.SessionTimer;
import app.misc.TextFormatter;
import app.misc.TrackingSource;
import app.misc.UserVintageRepository;
import app.misc.VintageHelper;
import app.reviews.ReviewCache;
import app.analytics.AnalyticsSource;

import app.ui.BandViewState;
import app.ui.SwitchingClickListener;
import app.ui.WineRowHolder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * An adapter to display user rating next to vintage
 */
public class VintageListAdapter2 extends BandViewState {

    public static final int DEFAULT_VALUE = 0;
    public int selectedPosition = -1;

    public final TrackingSource listConfig;
    public final boolean showAddButton;

    /**
     * Formats averages in the current locale with exactly one decimal and half-down rounding, so
     * 4.25 shows as "4.2" (or "4,2" in comma locales) and 4 shows as "4.0".
     */
    public final NumberFormat ratingFormat;
    public final Analytics.AnalyticsEvent band;
    /**
     * Set to 55% of the screen width in pixels, e.g. 1080 px gives 594 px; onCreateViewHolder
     * applies it only when useFixedWidth is set.
     */
    public final float itemWidth;
    public boolean useFixedWidth;
    /** The band's whole list while a chip filter shows a part of it; null otherwise. */
    public List<Vintage> unfilteredItems;
    public final FragmentManager fragmentManager;
    public final Serializable[] extras;
    public final AnalyticsSource analyticsSource;

    /**
     * These flags are read on every bind: hideTitle and hideWinery set the name views' visibility,
     * hideAddToCart keeps the buy button hidden, and showRatingDetails adds bindRatingDetails.
     */
    public boolean hideWinery;
    public boolean hideTitle;
    public boolean hideAddToCart;
    public boolean showRatingDetails;
    /**
     * Filled in the main constructor from the ItemSource service.
     */
    public EventTracker dataSource;
    /**
     * Falls back to the display name of listConfig when the caller passes null.
     */
    public String title;
    /** The badge container's left margin as inflated; -1 until a holder has been created. */
    private int badgeLeftMargin = -1;

    /**
     * Uses the market-action band and passes no fragment manager, extras or title.
     */
    public VintageListAdapter2(FragmentActivity activity,
            TrackingSource listConfig,
            boolean showAddButton,
            AnalyticsSource analyticsSource) {
        this(activity, Analytics.AnalyticsEvent.MARKET_ACTION_BAND, listConfig, showAddButton, null, null, null, analyticsSource);
    }

    /**
     * Rows built by this constructor have no add button, so onCreateViewHolder hides the position
     * number.
     */
    public VintageListAdapter2(
            FragmentActivity activity,
            Analytics.AnalyticsEvent band,
            TrackingSource listConfig,
            FragmentManager fragmentManager,
            AnalyticsSource analyticsSource) {
        this(activity, band, listConfig, false, fragmentManager, null, null, analyticsSource);
    }

    /**
     * Starts with an empty list and pairings support turned on.
     */
    public VintageListAdapter2(
            FragmentActivity activity,
            Analytics.AnalyticsEvent band,
            TrackingSource listConfig,
            boolean showAddButton,
            FragmentManager fragmentManager,
            Serializable[] extras,
            String title,
            AnalyticsSource analyticsSource) {

        this(activity, band, listConfig, showAddButton, fragmentManager, extras, title,
                new ArrayList<Vintage>(), true, analyticsSource);
    }

    public VintageListAdapter2(
            FragmentActivity activity,
            Analytics.AnalyticsEvent band,
            TrackingSource listConfig,
            boolean showAddButton,
            FragmentManager fragmentManager,
            Serializable[] extras,
            String title,
            List<Vintage> vintageList,
            boolean supportPairings,
            AnalyticsSource analyticsSource) {

        // The superclass receives the activity, the list and the pairings flag; the fields below
        // are set after it returns.
        super(activity, vintageList, supportPairings);

        this.fragmentManager = fragmentManager;
        this.extras = extras;
        // Inherited flag, set on for every instance built here.
        showActions = true;

        this.band = band;
        this.listConfig = listConfig;
        this.showAddButton = showAddButton;
        // The locale comes from LocaleProvider, not from the device default, so decimal separators
        // follow the app's chosen locale.
        ratingFormat = NumberFormat.getInstance(LocaleProvider.getInstance().getLocale());
        ratingFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        ratingFormat.setMinimumFractionDigits(1);
        ratingFormat.setMaximumFractionDigits(1);
        this.title = title == null ? TrackingSource.displayName(listConfig) : title;

        // Example: a 1080 px wide screen gives itemWidth 594; if perfect_bottle_item_width
        // resolves to 640 px, 594 is smaller and useFixedWidth becomes true, so each row container
        // is set to 594 px.
        final DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        final float width = activity.getResources().getDimension(R.dimen.perfect_bottle_item_width);
        itemWidth = displayMetrics.widthPixels * 0.55f;
        if (itemWidth < width) {
            useFixedWidth = true;
        }

        this.analyticsSource = analyticsSource;

        // The service is fetched by class and cast to ItemSource; its item source becomes the
        // tracker used by this adapter.
        dataSource = ((ItemSource) ServiceLocator.get(activity, ItemSource.class)).getItemSource();
    }

    /** Shows the whole list again after a chip filter. */
    public final void resetItems() {
        // Does nothing when no filter is active, so calling it twice is harmless; clearing
        // unfilteredItems marks the filter as gone.
        if (unfilteredItems != null) {
            items = unfilteredItems;
            unfilteredItems = null;
        }
    }

    /**
     * Maps a wine type to a generic bottle drawable; a null type or any type not listed gets the
     * plain placeholder.
     */
    public static int getBottleImageResource(WineType type) {
        if (type != null) {
            switch (type) {
                case RED:
                    return R.drawable.bottle_generic_1;
                case WHITE:
                    return R.drawable.bottle_generic_2;
                case SPARKLING:
                    return R.drawable.bottle_generic_3;
                case ROSE:
                    return R.drawable.bottle_generic_4;
                case DESSERT:
                    return R.drawable.bottle_generic_7;
                case FORTIFIED:
                    return R.drawable.bottle_generic_24;
                default:
                    return R.drawable.bottle_placeholder;
            }
        }
        return R.drawable.bottle_placeholder;
    }

    /**
     * A new drawable is built on each call, and it serves as the loading placeholder for remote
     * bottle images.
     */
    public static VectorDrawableCompat createPlaceholderDrawable(Context context) {
        return VectorDrawableCompat.create(context.getResources(), R.drawable.bottle_placeholder, null);
    }

    /**
     * Binds one row. Every view the branches below may hide or change is reset first, so a
     * recycled holder never keeps the previous vintage's state.
     */
    public void onBindViewHolder(WineRowHolder holder, int position) {
        Wine wine;
        // The rated-overlay branch hides the root and the footer, so both must be shown again
        // before binding a row that may not be rated.
        holder.rootView.setVisibility(View.VISIBLE);
        holder.footerRow.setVisibility(View.VISIBLE);
        // The rated overlay and the badge margin it sets are put back to their unrated state too.
        holder.ratedOverlay.setVisibility(View.GONE);
        final ViewGroup.LayoutParams badgeParams = holder.badgeContainer.getLayoutParams();
        // badgeLeftMargin stays -1 until onCreateViewHolder has read it; this restores the margin
        // the rated branch sets to 32 dp.
        if (badgeLeftMargin >= 0 && badgeParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) badgeParams).leftMargin = badgeLeftMargin;
            holder.badgeContainer.setLayoutParams(badgeParams);
        }

        // A null item ends binding right after the reset above.
        final Vintage vintage = getItem(position);
        if (vintage == null) {
            return;
        }

        // Populate image
        final Uri imageUri = VintageHelper.getImageUri(vintage);
        // In the case where our remote does not contain image we want a WineType specific bottle
        if (imageUri != null) {
            // Remote images are sized to the view, with the vector placeholder shown while
            // loading; the tag records true for a remote image and false for a local drawable.
            final RequestCreator builder = Picasso.get().load(imageUri);
            builder.fit();
            builder.placeholder(createPlaceholderDrawable(holder.bottleImage.getContext()));
            builder.into(holder.bottleImage, null);
            holder.bottleImage.setTag(true);
        } else {
            // Create the placeholder from our local asset
            WineType wineType = null;
            // Backend vintages carry their wine in a public field, while other vintages expose it
            // through getLocal_wine.
            if (vintage instanceof VintageBackend) {
                wine = ((VintageBackend) vintage).wine;
                if (wine != null) {
                    wineType = wine.getType_id();
                }
            } else if (vintage.getLocal_wine() != null) {
                wineType = vintage.getLocal_wine().getType_id();
            }

            final int imageRes = getBottleImageResource(wineType);
            holder.bottleImage.setImageResource(imageRes);
            holder.bottleImage.setTag(false);
        }

        Winery winery;
        // The title joins wine name and year, e.g. "Reserva" and "2015" give "Reserva 2015"; the
        // winery line shows the wine name unless a local winery is present.
        wine = vintage.getLocal_wine();
        if (wine != null) {
            if (!TextUtils.isEmpty(vintage.getYear())) {
                holder.wineNameView.setText(wine.getName() + " " + vintage.getYear());
            } else {
                holder.wineNameView.setText(wine.getName());
            }
            holder.wineryNameView.setText(wine.getName());
            winery = wine.getLocal_winery();
            if (winery != null) {
                holder.wineryNameView.setText(winery.getName());
            }
        }
        // A missing or zero average counts as no rating: the container turns INVISIBLE, which
        // keeps its space, and the no-rating view is shown instead.
        Statistics statistics = VintageHelper.getStatistics(vintage);
        // Populate rating
        if (statistics.ratingsAverage != null && statistics.ratingsAverage > 0) {
            holder.ratingContainer.setVisibility(View.VISIBLE);
            holder.noRatingView.setVisibility(View.GONE);
            holder.vintageRatingView.setText(ratingFormat.format(statistics.ratingsAverage));
            holder.starRatingBar.setRating(statistics.ratingsAverage);

            // Populate rating amount
            // Below the threshold the rating is based on all vintages
            if (StatisticsStatus.BELOW_THRESHOLD.equals(statistics.status)) {
                holder.ratingCountView.setText(R.string.based_on_all_vintages_non_formatted);
                holder.ratingCountView.setTextColor(ContextCompat.getColor(activity, R.color.ruby_bold));
            } else {
                holder.ratingCountView.setText(activity.getResources()
                        .getQuantityString(
                                R.plurals.ratings_plural,
                                statistics.ratingsCount.intValue(),
                                statistics.ratingsCount));

                holder.ratingCountView.setTextColor(ContextCompat.getColor(activity, R.color.smoke_light));
            }
        } else {
            holder.ratingContainer.setVisibility(View.INVISIBLE);
            holder.noRatingView.setVisibility(View.VISIBLE);
        }

        // Populate price
        holder.priceView.setVisibility(View.INVISIBLE);
        PriceBadgeBinder.hideBadges(holder.badgeContainer);
        holder.originalPriceView.setVisibility(View.INVISIBLE);
        holder.originalPriceView.setText(null);
        // Positions are shown from 1, so position 0 shows "1".
        holder.positionView.setText(String.valueOf(position + 1));

        boolean priceAdded = false;

        // Prioritize loaded prices
        if (priceResult != null) {
            if (priceResult.prices.containsKey(vintage.getId())) {
                final PriceAvailabilityResponse.Price price = priceResult.prices.get(vintage.getId(), null);

                if (price != null) {
                    // Populate original prices
                    if (price.discounted_from > 0) {
                        showOriginalPrice(holder.originalPriceView, price.amount, price.discounted_from, price.currency);
                        PriceBadgeBinder.bindPriceResponse(price, holder.badgeContainer);
                    }

                    // Only types listed in bestPriceTypes show a price, and only then is the row
                    // counted as priced for the buy-button rule.
                    if (PriceAvailabilityHelper.bestPriceTypes.contains(price.type)) {
                        showPrice(holder.priceView, price.amount, price.currency);
                        priceAdded = true;
                    }
                }
            }
        } else {
            PriceAvailability priceAvailability = vintage.getPriceAvailability();

            // Price data lacking a currency or a market price is treated as absent.
            if (priceAvailability == null || priceAvailability.getCurrency() == null || priceAvailability.getMarketPrice() == null) {
                priceAvailability = null;
            }

            // Populate original prices
            if (priceAvailability != null &&
                    priceAvailability.getCurrency() != null &&
                    priceAvailability.getMarketPrice() != null &&
                    priceAvailability.getMarketPrice().getDiscounted_from() > 0) {
                showOriginalPrice(holder.originalPriceView,
                        priceAvailability.getMarketPrice().getAmount(),
                        priceAvailability.getMarketPrice().getDiscounted_from(),
                        priceAvailability.getCurrency());
                PriceBadgeBinder.bindAvailability(priceAvailability, holder.badgeContainer);
            }

            // Populate normal price
            if (priceAvailability != null &&
                    priceAvailability.getCurrency() != null &&
                    priceAvailability.getMarketPrice() != null &&
                    PriceAvailabilityHelper.bestPriceTypes.contains(priceAvailability.getMarketPrice().getType())) {
                showPrice(holder.priceView, priceAvailability.getMarketPrice().getAmount(), priceAvailability.getCurrency());
                priceAdded = true;
            }
        }

        // The strike-through bit is OR-ed in, so binding the same view again leaves the other
        // paint flags untouched.
        holder.originalPriceView.setPaintFlags(holder.originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.buyButton.setVisibility(View.GONE);

        // Unpriced rows get the buy button unless hideAddToCart is set.
        if (!priceAdded && !hideAddToCart) {
            holder.buyButton.setVisibility(View.VISIBLE);
        }

        // The price row shows only when showPriceRow is set and neither the buy button nor the
        // original price is visible.
        holder.priceRow.setVisibility(showPriceRow && holder.buyButton.getVisibility() != View.VISIBLE && holder.originalPriceView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);

        if (holder.priceRow.getVisibility() == View.VISIBLE) {
            holder.originalPriceView.setVisibility(View.INVISIBLE);
        }

        // Initially everything is hidden
        holder.promoContainer.setVisibility(View.GONE);
        holder.promoDetails.setVisibility(View.GONE);
        holder.noteContainer.setVisibility(View.GONE);
        holder.noNoteContainer.setVisibility(View.GONE);

        // Setup of promo badge
        if ((showReviews || showPromos) && (holder.promoContainer != null)) {
            PriceAvailability priceAvailability = vintage.getPriceAvailability();
            boolean promoAdded = false;

            // Show promo if possible
            if (showPromos && countryManager != null && countryManager.user != null && priceAvailability != null && priceAvailability.getMarket_price_id() != null) {
                final long marketPriceId = priceAvailability.getMarket_price_id();
                final DealResponse response = dealCache != null && dealCache.containsKey(marketPriceId)
                        ? dealCache.get(marketPriceId)
                        : null;

                // A deal counts only if it has a non-empty offer title.
                if (response != null &&
                        response.price != null &&
                        response.price.deal != null &&
                        response.price.deal.promo_page_information != null &&
                        !TextUtils.isEmpty(response.price.deal.promo_page_information.offer_title)) {

                    // Don't show rating if there is a promo
                    holder.promoContainer.setVisibility(View.VISIBLE);
                    holder.promoDetails.setVisibility(View.VISIBLE);

                    // Show promo
                    setupView(holder.promoBackground);
                    // mutate() gives this row's icon its own drawable state, so the tint does not
                    // reach other views that share the same drawable.
                    holder.promoIcon.getDrawable().mutate().setTint(ContextCompat.getColor(activity, R.color.barrel_bright));
                    setupView(holder.promoTag);
                    holder.promoTitle.setText(response.price.deal.promo_page_information.offer_title);
                    holder.userAliasView.setText(countryManager.user.getAlias());
                    final RequestCreator avatarRequest = Picasso.get().load(countryManager.user.image != null && countryManager.user.image.variations != null
                            ? countryManager.user.image.variations.small_square
                            : null);
                    avatarRequest.placeholder(R.drawable.ic_user_placeholder_round_24dp);
                    avatarRequest.fit();
                    avatarRequest.centerCrop();
                    avatarRequest.transform(PicassoHelper.profileImageTransformation);
                    avatarRequest.into(holder.userAvatar, null);

                    // Promo rows drop the click listener a review row may have left on this
                    // recycled holder.
                    holder.clickArea.setOnClickListener(null);

                    promoAdded = true;
                }
            }

            // Reviews appear only when no promo was shown. The instance reviewCache is used when
            // set; only when it is null is the static ReviewCache consulted.
            if (showReviews && !promoAdded) {
                final long externalWineId = vintage.getId();
                final ReviewBackend review = reviewCache != null
                        ? reviewCache.get(externalWineId, null)
                        : ReviewCache.cache != null && ReviewCache.cache.containsKey(externalWineId)
                                ? ReviewCache.cache.get(externalWineId)
                                : null;

                // If there are review we support some kind of enhanced view
                if (review != null && review.getRating() >= 3.5) {
                    holder.promoContainer.setVisibility(View.VISIBLE);
                    holder.promoBackground.getBackground().setTintList(null);
                    holder.promoIcon.getDrawable().setTintList(null);
                    holder.promoTag.getBackground().setTintList(null);

                    ImageView userBadge;
                    TextView userName;
                    TextView userRating;

                    // With a note the full note layout is used, otherwise the compact one; in both
                    // cases the same three views (badge, name, rating) are chosen and then filled
                    // alike.
                    if (!TextUtils.isEmpty(review.getNote())) {
                        holder.noteContainer.setVisibility(View.VISIBLE);
                        holder.noteView.setText(review.getNote());
                        TextFormatter.getInstance().format(holder.noteView, false);

                        userBadge = holder.noteBadge;
                        userName = holder.noteUserName;
                        userRating = holder.noteRating;
                    } else {
                        holder.noNoteContainer.setVisibility(View.VISIBLE);

                        userBadge = holder.badgeImage;
                        userName = holder.userNameView;
                        userRating = holder.ratingView;
                    }

                    userRating.setText(com.soltator.views.TextUtils.getRatingString(review.getRating()));
                    ReviewViewHelper.setUserNameAndBadge(review, userName, userBadge, null);
                    // Tapping the review area is handled by SwitchingClickListener, which gets
                    // this adapter, the holder and the review.
                    holder.clickArea.setOnClickListener(new SwitchingClickListener(this, holder, review, 1));
                }
            }
        }

        // Rated vintages hide rating, footer and root behind the overlay and move the badge 32 dp
        // right; the next bind undoes this at its top.
        if (ratings != null && ratings.containsKey(vintage.getId())) {
            holder.ratedOverlay.setVisibility(View.VISIBLE);
            holder.ratingContainer.setVisibility(View.GONE);
            holder.noRatingView.setVisibility(View.GONE);
            holder.footerRow.setVisibility(View.GONE);
            holder.rootView.setVisibility(View.GONE);

            ViewGroup.LayoutParams params = holder.badgeContainer.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).leftMargin = (int) ViewUtils.dipToPixelNew(activity, 32);
                holder.badgeContainer.setLayoutParams(params);
            }

            // If user have rated a different vintage we want to display it
            if (!Objects.equals(vintage.getYear(), ratedYears.getRatedYear(vintage.getId(), null))) {
                holder.ratedText.setText(activity.getString(R.string.you_rated_the, ratedYears.getRatedYear(vintage.getId(), null)));
            } else {
                holder.ratedText.setText(activity.getString(R.string.you_rated_it_normal));
            }

            // The layout may lack the rating value view, hence the null check.
            if (holder.ratingValueView != null) {
                holder.ratingValueView.setText(com.soltator.views.TextUtils.getRatingString(ratings.get(vintage.getId()).floatValue()));
            }
        }

        holder.wineNameView.setVisibility(hideTitle ? View.GONE : View.VISIBLE);
        holder.wineryNameView.setVisibility(hideWinery ? View.GONE : View.VISIBLE);

        if (showRatingDetails) {
            bindRatingDetails(holder, vintage);
        }
    }

    /**
     * Bridges the generic callback; the cast holds because onCreateViewHolder only creates
     * WineRowHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        onBindViewHolder((WineRowHolder) viewHolder, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated without attaching, because RecyclerView adds the view itself.
        final WineRowHolder holder = new WineRowHolder(inflater.inflate(R.layout.item_perfect_bottle_with_review, parent, false));

        // Every holder inflates the same layout, so the margin read here is the value each bind
        // restores.
        final ViewGroup.LayoutParams badgeParams = holder.badgeContainer.getLayoutParams();
        if (badgeParams instanceof ViewGroup.MarginLayoutParams) {
            badgeLeftMargin = ((ViewGroup.MarginLayoutParams) badgeParams).leftMargin;
        }

        // Only the container width changes; its height keeps the inflated value.
        if (useFixedWidth) {
            final ViewGroup.LayoutParams params = holder.perfectBottleContainer.getLayoutParams();
            params.width = (int) itemWidth;
            holder.perfectBottleContainer.setLayoutParams(params);
        }

        // The position number shows only in bands with the add button.
        holder.positionView.setVisibility(showAddButton ? View.VISIBLE : View.GONE);
        // The price view and the buy button get listeners of the same class built with the same
        // arguments.
        holder.priceView.setOnClickListener(new com.stripe.android.view.a_2(this, holder, 3));
        // a wine without a shown price has the Buy button in its place, which opens the same picker
        holder.buyButton.setOnClickListener(new com.stripe.android.view.a_2(this, holder, 3));
        // Taps and the long-press context menu are wired once per holder; each listener resolves
        // the row when it fires.
        holder.itemView.setOnClickListener(new VintageClickListener(this, holder));
        holder.itemView.setLongClickable(true);
        holder.itemView.setOnCreateContextMenuListener(new VintageContextMenuListener(this, holder));

        return holder;
    }

    /**
     * Called with a position; does nothing here.
     */
    public void onPositionChanged(int position) {
    }

    /**
     * Handles context-menu choices for one row. The vintage is looked up from the holder's binding
     * position when the item is clicked, not when the menu is built.
     */
    public final class RowMenuClickListener implements MenuItem.OnMenuItemClickListener {
        public final WineRowHolder holder;

        public RowMenuClickListener(WineRowHolder holder) {
            this.holder = holder;
        }

        @Override
        public final boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == R.id.action_add_to_my_wines) {
                final BandViewState adapter = VintageListAdapter2.this;
                RecyclerView.ViewHolder viewHolder = holder;

                final Vintage vintage = adapter.getItem(viewHolder.getBindingAdapterPosition());
                if (vintage != null) {
                    // Toggles membership: with no user vintage one is created, saved and queued by
                    // AddWineWorker; an existing one is deleted locally.
                    UserVintage userVintage = UserVintageRepository.findByVintageId(vintage.getId());
                    if (userVintage == null) {
                        userVintage = UserVintageRepository.createForVintage(vintage.getId());
                        userVintage.update();
                        AddWineWorker.enqueueAddWine(userVintage);
                    } else {
                        DeleteWineWorker.deleteLocalVintage(userVintage);

                    }
                }

                return true;
            } else if (item.getItemId() == R.id.action_rate) {
                final BandViewState adapter = VintageListAdapter2.this;
                RecyclerView.ViewHolder viewHolder = holder;

                // The event records this adapter's band type with the "Rate it now" action.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BAND_ACTION,
                        "Band type", adapter.bandType,
                        "Action", "Rate it now");

                final Vintage vintage = adapter.getItem(viewHolder.getBindingAdapterPosition());

                if (vintage != null) {
                    UserVintage userVintage = UserVintageRepository.findByVintageId(vintage.getId());
                    SessionTimer timer;

                    // With a saved user vintage, its local id, label id, vintage id, review
                    // presence and rating fill the timer fields; otherwise only pauseTime gets the
                    // vintage id.
                    if (userVintage != null) {
                        final Review review = userVintage.getLocal_review();
                        timer = new SessionTimer(adapter.activity);
                        timer.startTime = userVintage.getLocal_id();
                        timer.endTime = userVintage.getLocal_label_id();
                        timer.pauseTime = userVintage.getVintage_id();
                        timer.started = userVintage.getLocal_review() != null;
                        timer.speed = review != null ? Float.valueOf(review.getRating()) : null;
                    } else {
                        timer = new SessionTimer(adapter.activity);
                        timer.pauseTime = vintage.getId();
                    }

                    // The review screen is opened by class name, and each extra is added only when
                    // its field is non-null.
                    final Intent intent = new Intent();
                    intent.setClassName(timer.activity, "com.soltator.activities.DecimalReviewActivity");

                    if (timer.startTime != null) {
                        intent.putExtra("LOCAL_USER_VINTAGE_ID", timer.startTime);
                    }

                    if (timer.endTime != null) {
                        intent.putExtra("local_label_id", timer.endTime);
                    }

                    if (timer.pauseTime != null) {
                        intent.putExtra("VINTAGE_ID", timer.pauseTime);
                    }

                    if (timer.speed != null) {
                        intent.putExtra("rating", timer.speed);
                    }

                    // Request code 3002 is used when a review already exists, 3001 otherwise, so
                    // the result handler can tell editing from a new rating.
                    timer.activity.startActivityForResult(intent, timer.started ? 3002 : 3001);
                    timer.activity.overridePendingTransition(com.soltator.android.R.anim.slide_in_up, com.soltator.android.R.anim.slide_out_down);

                    // BaseActivity hosts are told that a new screen was launched.
                    if (adapter.activity instanceof BaseActivity) {
                        ((BaseActivity) adapter.activity).onActivityLaunched();
                    }
                }

                return true;
            }

            // Returning false leaves other menu items to the normal menu handling.
            return false;
        }
    }
}
