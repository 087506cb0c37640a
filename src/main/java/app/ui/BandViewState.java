package app.ui;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.collection.LongSparseArray;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.DealResponse;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.views.R;
import com.soltator.views.TextUtils;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.collection.KeyedCache;
import app.locale.LocaleProvider;
import app.misc.PriceAvailabilityHelper;
import app.misc.TrackingSource;
import app.misc.VintageHelper;

/**
 * The state of a band of vintages shown in a horizontal list: its vintages, how the rows show
 * prices, promos and reviews, and the tracking names of the band.
 */
public abstract class BandViewState extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Deals by price id, shared by every band. */
    public static final DealCache dealCache = new DealCache();

    public final FragmentActivity activity;
    public final boolean supportPairings;
    public List<Vintage> items;

    public boolean showActions;
    public boolean showPriceRow;
    public boolean showReviews;
    public boolean showPromos;
    public boolean showTitle;
    public boolean showCardHeaders;
    public boolean perfectBottles = true;
    public boolean isMarketBand;
    public boolean marketMode;
    public boolean inBand;
    public boolean ready;
    public boolean dataReady;
    public boolean populated;
    public boolean pricesRequested;

    public String title;
    public String bandType;
    public String bandName;
    public String bandTrackingName;
    public String trackingName;
    public String listName;
    public String emptyText;
    public Long styleId;
    public long merchantId;
    public TrackingSource launchInfo;

    public CountryManager countryManager;
    public PriceAvailabilityHelper.PriceResult priceResult;
    public LongSparseArray<ReviewBackend> reviewCache;
    public KeyedCache<ReviewBackend> reviewsByVintage;
    /** The user's rating of each vintage in the band, by vintage id. */
    public Map<Long, Float> ratings;
    public final RatedYears ratedYears = new RatedYears();

    public BandViewState(FragmentActivity activity, List<Vintage> items, boolean supportPairings) {
        this.activity = activity;
        this.items = items;
        this.supportPairings = supportPairings;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /** The vintage at the position, or null outside the list. */
    public Vintage getItem(int position) {
        return position >= 0 && position < getItemCount() ? items.get(position) : null;
    }

    public Vintage getVintage(int position) {
        return getItem(position);
    }

    public List<Vintage> getVintages() {
        return items;
    }

    public void setVintages(List<Vintage> vintages) {
        items = vintages;
        notifyDataSetChanged();
    }

    public void setItems(List<Vintage> vintages) {
        setVintages(vintages);
    }

    public void addItems(List<? extends Vintage> vintages) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(vintages);
        notifyDataSetChanged();
    }

    /** Remembers the year of each vintage the user rated, for the rated overlay. */
    public void setUserVintages(List<UserVintage> userVintages) {
        ratedYears.clear();
        for (UserVintage userVintage : userVintages) {
            if (userVintage.getVintage_id() != null && userVintage.getLocal_vintage() != null) {
                ratedYears.put(userVintage.getVintage_id(), userVintage.getLocal_vintage().getYear());
            }
        }
    }

    /** Shows the rows once every setting of the band is made. */
    public void build() {
        notifyDataSetChanged();
    }

    public void showPrice(TextView view, float amount, Currency currency) {
        showPrice(view, amount, currency != null ? currency.getCurrencyCode() : null);
    }

    public void showPrice(TextView view, float amount, String currency) {
        view.setText(TextUtils.avgPriceFormatterWithZeroes(amount, currency, LocaleProvider.getInstance().getLocale()));
        view.setVisibility(View.VISIBLE);
    }

    /** Shows the price before the discount, struck through. */
    public void showOriginalPrice(TextView view, float amount, float discountedFrom, Currency currency) {
        showOriginalPrice(view, amount, discountedFrom, currency != null ? currency.getCurrencyCode() : null);
    }

    public void showOriginalPrice(TextView view, float amount, float discountedFrom, String currency) {
        showPrice(view, discountedFrom, currency);
        view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /** Gives a promo view's background the promo colour. */
    public void setupView(View view) {
        if (view != null && view.getBackground() != null) {
            view.getBackground().mutate().setTint(ContextCompat.getColor(activity, R.color.barrel_light));
        }
    }

    /** Shows the vintage's average rating as a number beside the stars. */
    public void bindRatingDetails(WineRowHolder holder, Vintage vintage) {
        Statistics statistics = VintageHelper.getStatistics(vintage);
        if (holder.ratingValueView != null && statistics.ratingsAverage != null) {
            holder.ratingValueView.setText(TextUtils.getRatingString(statistics.ratingsAverage));
        }
    }

    /** Deals by price id. */
    public static final class DealCache extends HashMap<Long, DealResponse> {
        public boolean contains(Long priceId) {
            return containsKey(priceId);
        }
    }

    /** The year the user rated, by vintage id. */
    public static final class RatedYears extends LongSparseArray<String> {
        public String getRatedYear(long vintageId, String fallback) {
            return get(vintageId, fallback);
        }
    }
}
