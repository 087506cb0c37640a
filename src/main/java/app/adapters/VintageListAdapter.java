/*
 * Lists vintages as wine rows showing the image, winery and wine names, rating, rating count and
 * price. Each bind first hides every optional view. It then loads the stored Vintage for the
 * backend's id to read its price availability, and shows only the parts that have data. Tapping a
 * row starts an add-to-cart request through VintageClickListener, and tapping the price goes to a
 * ViewActionListener. The price, struck-through original price and badges are used only when the
 * currency comes from one of the best-price market types.
 */
package app.adapters;

import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.database.AppDatabaseHelper;
import app.locale.LocaleProvider;
import app.market.section.IdListener;
import app.misc.PriceAvailabilityHelper;
import app.misc.PriceBadgeBinder;
import app.misc.TrackingSource;
import app.misc.VintageHelper;
import app.ui.ViewActionListener;
import app.ui.WineRowHolder;
import app.ui.adapters.VintageListAdapter2;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.TextUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Currency;
import java.util.List;

public final class VintageListAdapter extends RecyclerView.Adapter {

    public final FragmentActivity activity;
    public final List<VintageBackend> backends;
    /**
     * When true, every bind sets the offer badge visible with the text "?".
     */
    public final boolean showLoading;
    /**
     * Handed to the cart request as its tracking source when a row is clicked.
     */
    public final TrackingSource clickHandler;
    /**
     * Receives the vintage id of each row clicked for the cart.
     */
    public final IdListener vintageTracker;

    public VintageListAdapter(FragmentActivity fragmentActivity, List backends, boolean showLoading, TrackingSource clickHandler, IdListener vintageTracker) {
        this.activity = fragmentActivity;
        this.backends = backends;
        this.showLoading = showLoading;
        this.clickHandler = clickHandler;
        this.vintageTracker = vintageTracker;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return backends != null ? backends.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v = inflater.inflate(R.layout.item_perfect_bottle, viewGroup, false);
        return new WineRowHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WineRowHolder wineRowHolder = (WineRowHolder) holder;
        // Everything shown conditionally is hidden first, because holders are recycled. INVISIBLE
        // keeps its layout space, while GONE removes it.
        wineRowHolder.extraInfoView.setVisibility(View.GONE);
        wineRowHolder.originalPriceView.setVisibility(View.INVISIBLE);
        wineRowHolder.vintageRatingView.setVisibility(View.INVISIBLE);
        wineRowHolder.starRatingBar.setVisibility(View.INVISIBLE);
        wineRowHolder.ratingCountView.setVisibility(View.INVISIBLE);
        wineRowHolder.priceView.setVisibility(View.INVISIBLE);
        wineRowHolder.noPriceView.setVisibility(View.GONE);

        if (showLoading) {
            PriceBadgeBinder.BadgeViews badgeViews = PriceBadgeBinder.findBadgeViews(wineRowHolder.badgeContainer);
            badgeViews.offerBadge.setBadgeVisibility(View.VISIBLE);
            badgeViews.offerBadge.text.setText("?");
        }

        VintageBackend backend = (VintageBackend) backends.get(position);
        // Names, image and rating come from the backend, but price availability comes from the
        // stored Vintage with the same id.
        Vintage vintage = AppDatabaseHelper.getVintageDao2().load(backend.getId());
        PriceAvailability availability = vintage.getPriceAvailability();
        // Only market price types known to the helper carry a usable currency
        Currency currency = availability != null && availability.getCurrency() != null
                && availability.getMarketPrice() != null
                && PriceAvailabilityHelper.bestPriceTypes.contains(availability.getMarketPrice().getType())
                ? availability.getCurrency() : null;

        PriceBadgeBinder.hideBadges(wineRowHolder.badgeContainer);
        // The placeholder is set before any load, so a recycled row never shows the previous
        // wine's bottle.
        wineRowHolder.bottleImage.setImageDrawable(VintageListAdapter2.createPlaceholderDrawable(wineRowHolder.bottleImage.getContext()));
        // Clears the previous row's listener. A new one is attached after the rating is bound.
        wineRowHolder.itemView.setOnClickListener(null);

        // Set wine image
        Uri imageUri = VintageHelper.getImageUri(backend);
        if (imageUri != null) {
            RequestCreator request = Picasso.get().load(imageUri);
            request.fit();
            // The placeholder shows until Picasso delivers the image.
            request.placeholder(VintageListAdapter2.createPlaceholderDrawable(wineRowHolder.bottleImage.getContext()));
            request.into(wineRowHolder.bottleImage, null);
        } else {
            wineRowHolder.bottleImage.setImageDrawable(VintageListAdapter2.createPlaceholderDrawable(wineRowHolder.bottleImage.getContext()));
        }

        // Set wine winery and name
        wineRowHolder.wineryNameView.setText(VintageHelper.getWineryName(backend));
        wineRowHolder.wineNameView.setText(VintageHelper.getWineName(backend));

        // Set vintage rating
        Statistics statstic = VintageHelper.getStatistics(backend);
        // Example: an average of 3.84 sets the stars to 3.84 and the text to "3.8". A null or zero
        // average keeps both hidden. The format uses the default locale, so the decimal separator
        // may be a comma.
        if (statstic.ratingsAverage != null && statstic.ratingsAverage > 0) {
            wineRowHolder.starRatingBar.setVisibility(View.VISIBLE);
            wineRowHolder.vintageRatingView.setVisibility(View.VISIBLE);
            wineRowHolder.starRatingBar.setRating(statstic.ratingsAverage);
            wineRowHolder.vintageRatingView.setText(String.format("%.1f", statstic.ratingsAverage));
        }

        // A below-threshold status takes priority and shows the all-vintages text. Otherwise a
        // count of 12 fills the plural string with "12". A null or zero count keeps the view
        // hidden.
        if (StatisticsStatus.BELOW_THRESHOLD.equals(statstic.status)) {
            wineRowHolder.ratingCountView.setVisibility(View.VISIBLE);
            wineRowHolder.ratingCountView.setText(R.string.all_vintages);
        } else if (statstic.ratingsCount != null && statstic.ratingsCount > 0) {
            wineRowHolder.ratingCountView.setVisibility(View.VISIBLE);
            wineRowHolder.ratingCountView.setText(activity.getResources().getQuantityString(R.plurals.ratings_plural, statstic.ratingsCount, Integer.toString(statstic.ratingsCount)));
        }

        // The backend is passed as the clicked vintage and the availability as extra. Type 0
        // selects the add-to-cart branch.
        wineRowHolder.itemView.setOnClickListener(new VintageClickListener(this, backend, wineRowHolder, availability, 0));


        // Zero stands for no market price and keeps the price view hidden.
        float marketPrice = 0.0F;

        if(availability != null && availability.getMarketPrice() != null) {
            marketPrice = availability.getMarketPrice().getAmount();
        }

        // Price buy badge
        if (marketPrice > 0.0F) {
            // currency may be null here. The check at the end hides the price again in that case.
            wineRowHolder.priceView.setPrice(marketPrice, currency);
            wineRowHolder.priceView.setVisibility(View.VISIBLE);
            // The price click uses the stored Vintage, not the backend.
            wineRowHolder.priceView.setOnClickListener(new ViewActionListener(this, vintage, 16));
            wineRowHolder.priceView.invalidate();
        }

        float discountedPrice = 0.0F;

        if(availability != null && availability.getMarketPrice() != null) {
            // discounted_from is the pre-discount amount. When it is above zero, it is shown
            // struck through and the availability badges are bound.
            discountedPrice = availability.getMarketPrice().getDiscounted_from();
        }


        // Original price, struck through
        if (discountedPrice > 0.0F) {
            // OR adds the strike-through flag and keeps the paint flags already set.
            wineRowHolder.originalPriceView.setPaintFlags(wineRowHolder.originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            wineRowHolder.originalPriceView.setText(TextUtils.avgPriceFormatterWithZeroes(discountedPrice, currency, LocaleProvider.getInstance().getLocale()));
            wineRowHolder.originalPriceView.setVisibility(View.VISIBLE);
            PriceBadgeBinder.bindAvailability(availability, wineRowHolder.badgeContainer);
        }

        // No usable currency: hide the prices
        if (currency == null) {
            // Example: a market price of 20 whose type is not in bestPriceTypes gives a null
            // currency, so the no-price view replaces both price views shown above.
            wineRowHolder.noPriceView.setVisibility(View.VISIBLE);
            wineRowHolder.priceView.setVisibility(View.INVISIBLE);
            wineRowHolder.originalPriceView.setVisibility(View.INVISIBLE);
        }
    }
}
