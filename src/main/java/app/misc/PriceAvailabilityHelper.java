/*
 * Fetches vintage price availability from the REST backend, stores it in the local database and
 * formats prices for display. fetchPriceAvailabilities sends ids in chunks of 500, merges the
 * vintages from each chunk into one response, and writes the merged entries through
 * storePriceAvailability. Each write joins a transaction the caller already holds, or opens its
 * own when none is active. storePriceAvailability writes the market price, the median and the
 * record that links them, sometimes under a second vintage id, and then detaches the affected
 * Vintage entities. buildPriceResult turns explore matches into a vintage list and a price map,
 * and can store them on the same path. The other helpers read amounts back from stored or backend
 * models.
 */
package app.misc;

import android.os.Handler;
import android.os.Looper;

import androidx.collection.LongSparseArray;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.MarketPrice;
import com.soltator.databasemanager.vivinomodels.Median;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.api.ApiComponent;
import app.database.AppDatabaseHelper;
import app.dispatch3.MultiTaskRunnable;
import app.errors.ParseException2;
import app.locale.LocaleProvider;
import services.ServiceLocator;
import retrofit2.Response;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Helper class for fetching price availabilities for our vintage and wine items.
 * Storing results also.
 */
public final class PriceAvailabilityHelper {

    /**
     * Bound to the main looper, so runnables posted to it run on the UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Hears a vintage's merchant prices, with the exclusive price to select first (or null). */
    public interface PriceMarker {
        void onPricesLoaded(com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability pricesAndAvailability, Long selectedId);
    }

    /**
     * Callback which is called when the price availability is ready
     */
    public interface PriceAvailabilityCallback {

        void onPriceAvailabilityReceived(PriceAvailabilityResponse priceAvailability);
    }

    public interface PriceAvailabilityListener {
    }

    /**
     * Price types that count as a best price; getMarketPriceAmount and getBackendPriceAmount
     * return 0 for any other type.
     */
    public static final ArrayList<PriceAvailabilityType> bestPriceTypes = new ArrayList<PriceAvailabilityType>() {{
        add(PriceAvailabilityType.vc); add(PriceAvailabilityType.xdo);
    }};

    /**
     * Uses the currency format of the app locale, with the currency replaced when one is given; a
     * price of 0 or below gives an empty string.
     */
    public static String formatPrice(float price, Currency currency) {
        String ret = "";
        Locale locale = LocaleProvider.getInstance().getLocale();

        if (price > 0) {
            try {
                NumberFormat currencyInstance = NumberFormat.getCurrencyInstance(locale);

                if (currency != null) {
                    currencyInstance.setCurrency(currency);
                }

                // Assumes the currency format is a DecimalFormat; if it is not, the
                // ClassCastException is caught below and the plain float text is returned.
                char decimalSeparator = ((DecimalFormat)currencyInstance).getDecimalFormatSymbols().getDecimalSeparator();

                ret = currencyInstance.format(price);

                // Removes a zero fraction; for example, in a locale that uses '.' the text $12.00
                // becomes $12, while $12.50 stays as it is.
                ret = ret.replace(decimalSeparator + "00", "");
            } catch (Exception e) {
                // Any formatting failure falls back to the raw float text, for example 12.0.
                ret = String.valueOf(price);
            }
        }

        return ret;
    }

    /**
     * Wraps the single id in a one-element list, so it takes the same chunked, blocking path as a
     * batch.
     */
    public static PriceAvailabilityResponse fetchPriceAvailability(long id) {

        ArrayList<Long> ids = new ArrayList<Long>(1);

        ids.add(id);

        return fetchPriceAvailabilities(ids);
    }

    /**
     * This is a blocking call, so use a background thread for this
     */
    public static PriceAvailabilityResponse fetchPriceAvailabilities(List<Long> ids) {

        // The backend is sent at most 500 ids per request; for example, 1200 ids give requests for
        // indexes 0-499, 500-999 and 1000-1199.
        int chunkSize = 500;

        // Checked once before the loop: when the caller already holds a transaction, each write
        // joins it instead of beginning and committing its own.
        boolean alreadyInTransaction = AppDatabaseHelper.isInTransaction();

        PriceAvailabilityResponse ret = null;

        if (!ids.isEmpty()) {

            int i = 0;

            int length = ids.size();

            while (i < length) {

                int endIndex = Math.min(length, i + chunkSize);

                List<Long> chunk = ids.subList(i, endIndex);

                // If the joined text is empty, this chunk sends no request but the loop still
                // moves past it.
                String optimizedIds = FormatUtils.joinWithoutNulls(chunk);

                if (optimizedIds.length() > 0) {

                    // The stored country and state are sent with every chunk, so each request is
                    // made for the same market.
                    String country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null);

                    String state = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null);

                    SoltatorGoRestInterface vgri = ((ApiComponent) ServiceLocator.getEntryPoint(CoreApplication.instance, ApiComponent.class)).getRestInterface();

                    try {
                        Response apiResponse = vgri.getPriceAvailability(optimizedIds, country, state).execute();

                        // A response that is not successful adds nothing, and the result keeps
                        // whatever earlier chunks gave.
                        if (apiResponse.isSuccessful()) {

                            PriceAvailabilityResponse chunkResponse = (PriceAvailabilityResponse) apiResponse.body();

                            // The first successful chunk becomes the result object, so its market
                            // is the one used for every store; vintages from later chunks are
                            // merged into its map, and a later duplicate id replaces the earlier
                            // entry.
                            if (ret == null) {

                                ret = chunkResponse;

                            } else if (chunkResponse != null && null != chunkResponse.vintages) {

                                if (null == ret.vintages) {

                                    ret.vintages = chunkResponse.vintages;

                                } else {

                                    ret.vintages.putAll(chunkResponse.vintages);
                                }
                            }

                            // The whole merged map is stored after each chunk, not only the new
                            // entries, so vintages from earlier chunks are written again each
                            // time.
                            if (ret != null && ret.vintages != null) {

                                if (!alreadyInTransaction) {

                                    AppDatabaseHelper.beginNonExclusiveTransaction();
                                }

                                try {

                                    for (Map.Entry<Long, PriceAvailabilityBackend> priceAvailability : ret.vintages.entrySet()) {

                                        storePriceAvailability(priceAvailability.getKey(), priceAvailability.getValue(), ret.market);
                                    }

                                    if (!alreadyInTransaction) {

                                        AppDatabaseHelper.setTransactionSuccessful();
                                    }

                                } finally {

                                    if (!alreadyInTransaction) {

                                        AppDatabaseHelper.endTransaction();
                                    }
                                }
                            }
                        }

                    } catch (IOException e) {
                        // A network error on one chunk is logged and the loop goes on to the next
                        // chunk, keeping the data already merged.
                        androidx.activity.result.d_2.r("IOException: ", e, "d3");
                    }
                }

                i = endIndex;
            }
        }

        // Null when ids is empty or when no chunk gets a successful response.
        return ret;
    }

    /**
     * Runs the work on a new single-thread executor and returns at once; shutdown lets the queued
     * task finish and then ends the thread.
     */
    public static void fetchPriceAvailabilityAsync(final List<Long> ids, final PriceAvailabilityCallback callback) {

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new MultiTaskRunnable(ids, callback, 15));
        executor.shutdown();
    }

    /**
     * Uses the market price only when marketPriceOnly is set and one exists, and the median
     * otherwise; with neither, or with no price availability, it throws ParseException2 carrying
     * the vintage id.
     */
    public static String getPriceText(final Vintage pVintage, boolean marketPriceOnly) throws ParseException2 {

        String r_price;

        if (pVintage.getPriceAvailability() != null) {

            PriceAvailability priceAvailability = pVintage.getPriceAvailability();

            if (priceAvailability != null) {

                if (marketPriceOnly && priceAvailability.getMarketPrice() != null) {
                    r_price = PriceAvailabilityHelper.formatPrice(priceAvailability.getMarketPrice().getAmount(), priceAvailability.getCurrency());

                } else if (priceAvailability.getMedian() != null) {
                    r_price = PriceAvailabilityHelper.formatPrice(priceAvailability.getMedian().getAmount(), priceAvailability.getCurrency());

                } else {
                    throw new ParseException2(pVintage.getId());
                }

            } else {

                throw new ParseException2(pVintage.getId());
            }

        } else {

            throw new ParseException2(pVintage.getId());
        }

        return r_price;
    }

    /**
     * Returns 0 when the availability or its market price is missing, or when the type is not in
     * bestPriceTypes, so 0 means no best price.
     */
    public static float getMarketPriceAmount(PriceAvailability pa) {
        if (pa != null && pa.getMarketPrice() != null && bestPriceTypes.contains(pa.getMarketPrice().getType())) {
            return pa.getMarketPrice().getAmount();
        }

        return 0;
    }

    /** Forgets the vintage's stored price availability, so the next lookup asks the backend again. */
    public static void clearAvailability(long vintageId) {
        AppDatabaseHelper.getPriceAvailabilityDao2().deleteByKey(vintageId);
    }

    /**
     * The same rule as getMarketPriceAmount, applied to the backend model before it is stored.
     */
    public static float getBackendPriceAmount(PriceAvailabilityBackend pa) {
        if (pa != null && pa.price != null && bestPriceTypes.contains(pa.price.type)) {
            return pa.price.amount;
        }

        return 0;
    }

    /**
     * Holds the matched vintages together with their prices keyed by vintage id, as built by
     * buildPriceResult.
     */
    public static final class PriceResult {
        public final List<VintageBackend> vintages;
        public final LongSparseArray<PriceAvailabilityResponse.Price> prices;

        public PriceResult(List<VintageBackend> vintages, LongSparseArray<PriceAvailabilityResponse.Price> prices) {
            this.vintages = vintages;
            this.prices = prices;
        }
    }

    /**
     * Stores all the info in {@code backend} in the database. It's ok to pass null backends
     *
     * @param originalVintageId the price is also stored under this id when it differs from the vintage id in backend.vintage
     */
    public static void storePriceAvailability(
            long originalVintageId,
            PriceAvailabilityBackend backend,
            MarketBackend market) {
        // Follows the same rule as the fetch: a transaction is opened only when none is active, so
        // a call made inside the fetch loop commits together with it.
        boolean alreadyInTransaction = AppDatabaseHelper.isInTransaction();

        // Collects every vintage id written here, so that those cached entities can be detached
        // after the transaction ends.
        List<Long> ids = new ArrayList<>();

        if (!alreadyInTransaction) {

            AppDatabaseHelper.beginNonExclusiveTransaction();
        }
        try {

            Date expiresAt;
            Currency currency;

            // Store this for +1 day
            expiresAt = new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
            // A null market stores a null currency code in the availability record.
            currency = (market != null ? market.currency : null);
            MarketPrice marketPrice;
            Median median;

            // A null backend writes nothing, but the empty transaction is still marked successful
            // and ended.
            if (backend != null) {

                marketPrice = null;
                median = null;

                if (backend.price != null) {
                    // The market price record is keyed by the backend price id, not by the vintage
                    // id, so both link records below can point to the same row.
                    marketPrice = new MarketPrice((long) backend.price.id, backend.price.type,
                            backend.price.amount, backend.price.discounted_from);
                }

                if (backend.median != null) {
                    // The median is keyed by backend.vintage.id, so backend.vintage must not be
                    // null whenever a backend is passed.
                    median = new Median(backend.vintage.id, backend.median.amount,
                            backend.median.type != null ? backend.median.type.name() : null);
                }

                if (marketPrice != null) {
                    AppDatabaseHelper.getMarketPriceDao2().insertOrReplace(marketPrice);
                }

                if (median != null) {
                    AppDatabaseHelper.getMedianDao2().insertOrReplace(median);
                }

                // Store pa with the vintage_id from the backend always
                AppDatabaseHelper.getPriceAvailabilityDao2().insertOrReplace(new PriceAvailability(
                        backend.vintage.id, currency != null ? currency.getCurrencyCode() : null,
                        marketPrice != null ? marketPrice.getId() : null,
                        median != null ? median.getId() : null, backend.vintage.id));

                ids.add(backend.vintage.id);

                // If original vintage id is different from backend vintage id, store price under both ids
                if (originalVintageId != backend.vintage.id) {

                    // The second copy of the median is keyed by originalVintageId, while the
                    // market price row is shared through its id.
                    if (backend.median != null) {
                        median = new Median(originalVintageId, backend.median.amount,
                                backend.median.type != null ? backend.median.type.name() : null);

                    } else {
                        median = null;
                    }

                    if (median != null) {
                        AppDatabaseHelper.getMedianDao2().insertOrReplace(median);
                    }

                    AppDatabaseHelper.getPriceAvailabilityDao2().insertOrReplace(new PriceAvailability(
                            originalVintageId, currency != null ? currency.getCurrencyCode() : null,
                            marketPrice != null ? marketPrice.getId() : null,
                            median != null ? median.getId() : null, originalVintageId));

                    ids.add(originalVintageId);
                }

            }

            if (!alreadyInTransaction) {

                AppDatabaseHelper.setTransactionSuccessful();
            }

        } finally {

            if (!alreadyInTransaction) {
                AppDatabaseHelper.endTransaction();
            }
        }

        // After the transaction, each Vintage that the DAO loads for a written id is detached, so
        // the next load reads it again and sees the new price availability.
        Iterator<Long> iterator = ids.iterator();

        while (iterator.hasNext()) {

            final long vintageId = iterator.next();

            Vintage vintage = AppDatabaseHelper.getVintageDao2().load(vintageId);

            if (vintage != null) {
                AppDatabaseHelper.getVintageDao2().detach(vintage);
            }
        }
    }

    /**
     * Returns empty lists when explore, its matches or its market currency is missing;
     * explore.market itself must not be null when explore is not. A match with no vintage is
     * skipped, and a match with no price still goes into the vintage list but not into the price
     * map.
     */
    public static PriceResult buildPriceResult(ExploreResult explore, boolean insert) {
        final List<VintageBackend> matchedVintages = new ArrayList<>();
        final LongSparseArray<PriceAvailabilityResponse.Price> priceMap = new app.collection.KeyedCache<>();

        if (explore != null && explore.market.currency != null && explore.matches != null &&
                !explore.matches.isEmpty()) {

            for (MatchBackend exploreItem : explore.matches) {

                if (exploreItem.vintage != null) {

                    matchedVintages.add(exploreItem.vintage);

                    if (exploreItem.price != null) {

                        priceMap.put(exploreItem.vintage.getId(), exploreItem.price);

                        // When insert is set, each priced match is turned into a backend record
                        // and stored; the original and backend ids are the same, so only one link
                        // record is written.
                        if (insert) {

                            PriceAvailabilityBackend priceAvailabilityBackend = new PriceAvailabilityBackend();
                            priceAvailabilityBackend.vintage = new PriceAvailabilityBackend.MyVintage();
                            priceAvailabilityBackend.vintage.id = exploreItem.vintage.getId();
                            priceAvailabilityBackend.vintage.year = exploreItem.vintage.getYear();
                            priceAvailabilityBackend.price = exploreItem.price;

                            // Carries over any stored median for the vintage, so that the new link
                            // record keeps pointing to it instead of storing a null median id.
                            Median median = AppDatabaseHelper.getMedianDao2().load(priceAvailabilityBackend.vintage.id);
                            if(median != null) {
                                priceAvailabilityBackend.median = new PriceAvailabilityResponse.Median();
                                priceAvailabilityBackend.median.amount = median.getAmount();
                                // The stored type name is mapped back with valueOf, which throws
                                // IllegalArgumentException for a name that PriceAvailabilityType
                                // lacks.
                                priceAvailabilityBackend.median.type = median.getType() != null ? PriceAvailabilityType.valueOf(median.getType()) : null;
                            }

                            PriceAvailabilityHelper.storePriceAvailability(exploreItem.vintage.getId(), priceAvailabilityBackend, explore.market);
                        }
                    }
                }
            }
        }

        return new PriceResult(matchedVintages, priceMap);
    }
}
