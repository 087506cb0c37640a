package app.solbenor;

import android.util.Pair;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import java.util.ArrayList;

import app.misc.TrackingSource;

/**
 * The buying and rating state of the wine page: the vintage, the user's own vintage, the
 * merchants with their prices and the chosen price, and the mixed case on offer. The page's
 * actions section reads it and its click listeners act on it.
 */
public final class WineDetailsState {
    /** The toast kind of a price click: prices are shown, not announced. */
    public static final int MODE = 0;

    /** The page that shows this state. */
    public interface Host {
        AppCompatActivity getCompatActivity();

        String getSourceLabel();

        TrackingSource getFromScreen();

        /** Opens the page of one merchant's offer. */
        void openMerchant(MerchantBackend merchant);

        /** Shows the prices of a vintage at one merchant. */
        void showPriceAvailability(Vintage vintage, PriceAvailabilityBackend priceAvailability);
    }

    /** A screen that shows this state. */
    public interface Listener {
    }

    /** Starts a new rating or shows the user's own. */
    public interface RatingHost {
        void startRating(Float rating, boolean fastScreen, TrackingSource source, boolean challenge);

        void showRating(Float rating, TrackingSource source);
    }

    /** What the rating button's click asks of its listener: who rates, from where, and the rating shown. */
    public interface RatingHolder {
        RatingHost getRatingHost();

        TrackingSource getSource();

        Float getRating();
    }

    /** Hears the rating buttons of the page. */
    public interface RatingListener extends RatingHolder {
        void onRatingChanged(Float newRating);
    }

    /** The row of the rating buttons. */
    public static class RatingButtonsHolder extends RecyclerView.ViewHolder implements RatingListener {
        public final RatingHost ratingHost;
        public final TrackingSource source;
        public Float rating;

        public RatingButtonsHolder(View itemView, RatingHost ratingHost, TrackingSource source) {
            super(itemView);
            this.ratingHost = ratingHost;
            this.source = source;
        }

        public RatingHost getRatingHost() {
            return ratingHost;
        }

        public TrackingSource getSource() {
            return source;
        }

        public Float getRating() {
            return rating;
        }

        /** A rating given on the row starts the review with it. */
        @Override
        public void onRatingChanged(Float newRating) {
            ratingHost.startRating(newRating, true, source, false);
        }
    }

    /** The row of the wishlist, cellar and buy buttons. */
    public static class ActionsViewHolder extends RecyclerView.ViewHolder {
        public final CompoundButton wishlistButton;

        public ActionsViewHolder(View itemView, CompoundButton wishlistButton) {
            super(itemView);
            this.wishlistButton = wishlistButton;
        }
    }

    public Host host;
    public Vintage vintage;
    public long vintageId;
    /** The vintage's best review, as the review cache holds it. */
    public com.soltator.restmanager.vivinomodels.ReviewBackend reviews;
    public UserVintage userVintage;
    /** The label scan that the wishlisted vintage was found by, if any. */
    public Long wishlistData;
    public CheckoutPriceBackend checkoutPrice;
    public MixedCase mixedCase;
    public MerchantCheckoutPricesAndAvailability pricesAndAvailability;
    public Pair merchantPrices;
    public Pair merchantPrice;
    public ArrayList<MerchantWithCheckoutPrices> availableMerchants = new ArrayList<>();
    public ArrayList<MerchantWithCheckoutPrices> unavailableMerchants = new ArrayList<>();
    public boolean pricesLoaded;
    public String priceSource;
    public int priceMode;
    public int priceOptions;
    public Long selectedId;

    /** Takes over the loaded prices and the chosen price. */
    public void setPrices(MerchantCheckoutPricesAndAvailability pricesAndAvailability, String priceSource, int priceMode, int priceOptions, Long selectedId) {
        this.pricesAndAvailability = pricesAndAvailability;
        this.priceSource = priceSource;
        this.priceMode = priceMode;
        this.priceOptions = priceOptions;
        this.selectedId = selectedId;
    }

    public void showPriceAvailability(Vintage vintage, PriceAvailabilityBackend priceAvailability) {
        host.showPriceAvailability(vintage, priceAvailability);
    }

    public void onPriceClick(Vintage vintage, PriceAvailabilityBackend priceAvailability) {
        showPriceAvailability(vintage, priceAvailability);
    }

    public void openMerchant(MerchantBackend merchant) {
        host.openMerchant(merchant);
    }
}
