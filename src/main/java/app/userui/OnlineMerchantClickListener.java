/*
 * Handles a click on an online merchant offer by doing two things at once. A background thread
 * loads the vintage from the local database, gathers wine, rating, price, review and merchant
 * details with fallbacks for anything absent, logs one BUYING_OPTIONS_BUTTON_ONLINE_MERCHANT
 * analytics event and posts an occurrence counter on the EventBus. Meanwhile the click thread
 * posts a MerchantUrlEvent with the cleaned checkout URL and queues a price click report to the
 * server. The thread is started but not joined, so the analytics event may be logged after the URL
 * event.
 */
package app.userui;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import java.util.HashMap;
import java.util.List;

import app.analytics.event.Analytics;
import app.ui.adapters.EmptyCallback;
import app.checkout.state.MerchantUrlEvent;
import app.checkout.state.TextWithMultiplier;
import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.misc.UrlUtils;
import app.misc.VintageHelper;
import app.checkout.state.WineIdHolder;

import checkout.CheckoutConstants;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class OnlineMerchantClickListener implements View.OnClickListener {
    /**
     * Only its size is read, on the worker thread, as the count of checkout merchants.
     */
    public final List checkoutMerchants;
    public final CheckoutPriceBackend checkoutPrice;
    /**
     * Items are cast to MerchantWithCheckoutPrices on the worker thread, so any other element type
     * throws ClassCastException there.
     */
    public final List merchantsWithPrices;
    public final MerchantBackend merchant;
    /**
     * Compared with vintageId to fill the "alternate vintage" flag.
     */
    public final long otherVintageId;
    public final long vintageId;

    public OnlineMerchantClickListener(long vintageId, MerchantBackend merchantBackend, CheckoutPriceBackend checkoutPriceBackend, long otherVintageId, List checkoutMerchants, List merchantsWithPrices) {
        this.vintageId = vintageId;
        this.merchant = merchantBackend;
        this.checkoutPrice = checkoutPriceBackend;
        this.otherVintageId = otherVintageId;
        this.checkoutMerchants = checkoutMerchants;
        this.merchantsWithPrices = merchantsWithPrices;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The database reads and analytics run off the click thread and use the listener's fields,
        // so both lists are read after onClick has already returned.
        new Thread() {

            @Override // java.lang.Thread, java.lang.Runnable
            public final void run() {
                Vintage load = AppDatabaseHelper.getVintageDao().load(vintageId);
                // When no vintage with this id is stored, nothing is logged and no counter is
                // posted, but the URL event and price click below still go out.
                if (load != null) {
                    int zero = OnlineItemViewHolder.ZERO;
                    // getLocal_wine() is called without a null check here and below, so the
                    // vintage must have its wine available.
                    String wineName = load.getLocal_wine().getName();
                    String wineryName;
                    if (load.getLocal_wine().getLocal_winery() != null) {
                        wineryName = load.getLocal_wine().getLocal_winery().getName();
                    } else {
                        wineryName = "";
                    }
                    String vintageName = load.getName();
                    Float averageRating = 0.0F;
                    Integer ratingsCount = 0;
                    if (load.getLocal_statistics() != null) {
                        averageRating = load.getLocal_statistics().getRatings_average();
                        ratingsCount = load.getLocal_statistics().getRatings_count();
                    }
                    PriceAvailability priceAvailability = load.getPriceAvailability();
                    String averagePrice;
                    String currencyCode;
                    // The average price is formatted only when both currency and median exist; for
                    // example, a vintage with a median but no currency logs empty price and
                    // currency strings.
                    if (priceAvailability != null && priceAvailability.getCurrency() != null
                            && priceAvailability.getMedian() != null) {
                        averagePrice = com.facebook.e_2.i(priceAvailability.getMedian().getAmount(),
                                priceAvailability.getCurrency());
                        currencyCode = priceAvailability.getCurrency().getCurrencyCode();
                    } else {
                        averagePrice = "";
                        currencyCode = "";
                    }
                    // Concatenating with "" turns the type id into a string; for example, 1
                    // becomes "1".
                    String wineType = "" + load.getLocal_wine().getType_id();
                    // Latest review of this vintage gives the user's own rating
                    QueryBuilder queryBuilder = AppDatabaseHelper.getReviewDao().queryBuilder();
                    WhereCondition condition = WineIdHolder.whereVintageId(load, ReviewDao.Properties.VintageId);
                    String retailerCurrency = "";
                    WhereCondition[] moreConditions = new WhereCondition[0];
                    queryBuilder.where(condition, moreConditions);
                    Review review = (Review) android.support.v4.media.a_2.h(queryBuilder, " DESC",
                            new Property[]{ReviewDao.Properties.Created_at}, 1);
                    // With no stored review, the user rating is logged as 0.
                    Float userRating = review != null ? review.getRating() : 0.0F;
                    String region = load.getLocal_wine().getLocal_region() != null
                            ? load.getLocal_wine().getLocal_region().getName() : "";
                    String country = VintageHelper.getCountryName(load);
                    String wineStyle = load.getLocal_wine().getWineStyle() != null
                            ? load.getLocal_wine().getWineStyle().getName() : "";
                    Long retailerId = 0L;
                    // The two counts come from different places: checkout merchants from the list
                    // size, preferred merchants from walking merchantsWithPrices.
                    int checkoutMerchantCount = checkoutMerchants.size();
                    int preferredMerchantCount = 0;
                    for (MerchantWithCheckoutPrices prices : (List<MerchantWithCheckoutPrices>) merchantsWithPrices) {
                        // status 2 counts as a preferred merchant
                        if (prices.merchant.getStatus() == 2) {
                            preferredMerchantCount++;
                        }
                    }
                    String retailerName;
                    int status;
                    // The outer try guards the id and name reads. If getId succeeds and getName
                    // throws, the id is kept while the name falls back to "" and the status to 0.
                    // The inner try lets a failing status read fall back to 0 on its own while the
                    // id and name stay.
                    try {
                        retailerId = merchant.getId();
                        retailerName = merchant.getName();
                        try {
                            status = merchant.getStatus();
                        } catch (Exception e) {
                            status = 0;
                        }
                    } catch (Exception e) {
                        retailerName = "";
                        status = 0;
                    }
                    double retailerPrice = 0.0;
                    // If the amount is read but the currency lookup throws, the logged price keeps
                    // that amount with an empty currency; for example, 12.5 with no currency logs
                    // 12.5 and "".
                    try {
                        retailerPrice = checkoutPrice.amount;
                        retailerCurrency = checkoutPrice.currency.getCurrencyCode();
                    } catch (Exception e) {
                        // a missing price keeps the defaults
                    }
                    // Arguments alternate between key and value. "winery_name" and "winery" both
                    // carry wineryName, and "alternate vintage" is true only when the two vintage
                    // ids differ.
                    Analytics.getInstance().logEvent(Analytics.AnalyticsEvent.BUYING_OPTIONS_BUTTON_ONLINE_MERCHANT, "wine_name", wineName, "winery_name", wineryName, "vintage_name", vintageName, "avg_rate", averageRating, "avg_price", averagePrice, "currency", currencyCode, "total_rating", ratingsCount, "type", wineType, "user_rate", userRating, "winery", wineryName, "region", region, "country", country, "winestyle", wineStyle, "retailer_id", retailerId, "retailer_name", retailerName, "retailer_price", retailerPrice, "retailer_price_currency", retailerCurrency, "Status", status, "alternate vintage", otherVintageId != vintageId, "Number of preferred merchants", preferredMerchantCount, "Number of soltator checkout merchants", checkoutMerchantCount);
                    int i2 = CheckoutConstants.DEFAULT_VALUE;
                    EventBus.getDefault().post(new TextWithMultiplier("Event occurrences Wine - Button -  Online retailer"));
                }
            }
        }.start();
        // From here on the code runs on the click thread and reads checkoutPrice and merchant
        // without guards, so both must be non-null.
        CheckoutPriceBackend checkoutPriceBackend = this.checkoutPrice;
        MerchantBackend merchantBackend = this.merchant;
        String url = checkoutPriceBackend.url;
        // Spaces become %20 and &amp; becomes &. For example, "a b?x=1&amp;y=2" gives
        // "a%20b?x=1&y=2". The merchant id is passed as a string.
        EventBus.getDefault().post(new MerchantUrlEvent(UrlUtils.withDefaultScheme(url).replace(" ", "%20").replace("&amp;", "&"), merchantBackend.getName(), "" + merchantBackend.getId(), merchantBackend.getName()));
        // enqueue queues the request instead of running it here, so onClick returns without
        // waiting for the server.
        AccountSession.getInstance().getRestInterface().sendPriceClickEvent(checkoutPriceBackend.id, new HashMap()).enqueue(new EmptyCallback());
    }
}
