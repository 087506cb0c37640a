/*
 * Handles the vintage page's checkout prices and availability once they load. When the page still
 * shows the requested vintage and the response lists merchants, it first tracks one analytics
 * event summarising the response: merchant counts by status and country, names, ids, median and
 * price details, response time and discount flags. It then hands the data to the activity and its
 * WineDetailsState and renders. Follow-up requests then read the activity's merchantPrices: a
 * temperature-controlled departure lookup, content widgets, the shop alternative presenter with a
 * buyable-wine search, and mixed cases.
 */
package app.ui;

import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import com.soltator.CoreApplication;
import com.soltator.activities.ActivityScrollHelper;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.ContentWidget;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.viewModels.VintageDetailsViewModel;
import com.soltator.views.BaseShopAlternative;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.analytics.event.Analytics;
import app.buyable.BuyableWinesCallback;
import app.buyable.BuyableWinesLoader;
import app.http.AccountSession;
import app.misc.NetworkResult;
import app.misc.PriceAvailabilityHelper;
import app.misc.ShopAlternativePresenter;
import app.misc.TrackingSource;
import app.misc.VintageHelper;
import app.pricing.PriceUtils;
import app.viewmodel.ViewModelRef;
import app.viewmodel.WineBuyableCampaignCallback;
import app.solbenor.WineDetailsState;
import checkout.MerchantAvailabilityFilter;

/**
 * Holds the request start time and requested vintage id, so a response can be timed and matched
 * against the vintage on screen.
 */
public final class VintagePricesCallback implements PriceAvailabilityHelper.PriceMarker {
    public final ActivityScrollHelper activity;
    public final long startTime;
    public final long vintageId;

    /**
     * pricesAndAvailability may be null, and selectedId is stored on the activity as given.
     * Tracking is skipped for a null or merchant-less response, but the activity is still updated
     * below in every case.
     */
    public final void onPricesLoaded(MerchantCheckoutPricesAndAvailability pricesAndAvailability, Long selectedId) {
            ActivityScrollHelper activity = this.activity;
            long start = this.startTime;
            long expectedVintageId = this.vintageId;
            Objects.requireNonNull(activity);
            // Elapsed milliseconds since the request. For example, a request started at 1000 and
            // handled at 1350 gives 350, reported as API - Response time.
            long currentTimeMillis = System.currentTimeMillis() - start;
            Vintage vintage = activity.vintage;
            // Only report the response if the page still shows the vintage that was requested
            if (vintage != null && vintage.getId() == expectedVintageId) {
                Vintage currentVintage = activity.vintage;
                if (pricesAndAvailability != null) {
                    List<MerchantWithCheckoutPrices> list = pricesAndAvailability.merchants_with_prices;
                    if (!(list == null || list.isEmpty())) {
                        // A null vintage would give an empty year.
                        String year = currentVintage != null ? currentVintage.getYear() : "";
                        // The currency is the price availability's currency code if present, else
                        // the local verified price's currency, else empty.
                        String currencyCode = (currentVintage == null || currentVintage.getPriceAvailability() == null || currentVintage.getPriceAvailability().getCurrency() == null) ? (currentVintage == null || currentVintage.getLocal_verified_price() == null || currentVintage.getLocal_verified_price().getCurrency() == null) ? "" : currentVintage.getLocal_verified_price().getCurrency() : currentVintage.getPriceAvailability().getCurrency().getCurrencyCode();
                        // Defaults to us when no country is saved. A merchant whose country equals
                        // this counts as same-country.
                        String countryCode = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us");
                        ArrayList merchantNames = new ArrayList();
                        ArrayList merchantIds = new ArrayList();
                        boolean discountVc = false;
                        boolean discountPpc = false;
                        int merchantType0Count = 0;
                        int merchantType1Count = 0;
                        int merchantType2Count = 0;
                        int merchantType3Count = 0;
                        int diffCountryMerchantCount = 0;
                        int sameCountryMerchantCount = 0;
                        List<MerchantWithCheckoutPrices> merchants = pricesAndAvailability.merchants_with_prices;
                        if (merchants != null) {
                            // Each entry's merchant is read without a null check here. A status
                            // outside 0 to 3 falls into no status count but still adds a name and
                            // id and counts in the country split.
                            for (MerchantWithCheckoutPrices merchantWithCheckoutPrices : merchants) {
                                if (merchantWithCheckoutPrices.merchant.getStatus() == 0) {
                                    merchantType0Count++;
                                }
                                if (merchantWithCheckoutPrices.merchant.getStatus() == 1) {
                                    merchantType1Count++;
                                }
                                if (merchantWithCheckoutPrices.merchant.getStatus() == 2) {
                                    merchantType2Count++;
                                }
                                if (merchantWithCheckoutPrices.merchant.getStatus() == 3) {
                                    merchantType3Count++;
                                }
                                merchantNames.add(merchantWithCheckoutPrices.merchant.getName());
                                merchantIds.add(Long.valueOf(merchantWithCheckoutPrices.merchant.getId()));
                                // The comparison is case-sensitive, and a null merchant country
                                // counts as different-country.
                                if (countryCode.equals(merchantWithCheckoutPrices.merchant.getCountry())) {
                                    sameCountryMerchantCount++;
                                } else {
                                    diffCountryMerchantCount++;
                                }
                                // Discount offered by a status 3 merchant in the user's own country
                                if (!discountVc) {
                                    // Once true, the flag is never re-evaluated. Until then, each
                                    // merchant overwrites it, so it ends true if any status 3
                                    // same-country merchant has a discount price.
                                    Merchant merchant = merchantWithCheckoutPrices.merchant;
                                    if (merchant != null && merchant.getCountry() != null) {
                                        String country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us");
                                        discountVc = merchantWithCheckoutPrices.merchant.getStatus() == 3 && country.equals(merchantWithCheckoutPrices.merchant.getCountry()) ? PriceUtils.hasDiscountPrice(merchantWithCheckoutPrices.prices) : false;
                                    } else {
                                        discountVc = false;
                                    }
                                }
                                // Discount offered by any other merchant
                                if (!discountPpc) {
                                    Merchant merchant = merchantWithCheckoutPrices.merchant;
                                    if (merchant != null && merchant.getCountry() != null) {
                                        String country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us");
                                        // Mirrors the check above: any merchant with a known
                                        // country that is not status 3 in the user's country can
                                        // set this flag.
                                        if (merchantWithCheckoutPrices.merchant.getStatus() != 3
                                                || !country.equals(merchantWithCheckoutPrices.merchant.getCountry())) {
                                            discountPpc = PriceUtils.hasDiscountPrice(merchantWithCheckoutPrices.prices);
                                            // continue only skips the reset below; it is already
                                            // the last step of the loop body.
                                            continue;
                                        }
                                    }
                                    // Reached for a merchant with no country, or for a status 3
                                    // same-country merchant, leaving the flag false until a later
                                    // merchant sets it.
                                    discountPpc = false;
                                }
                            }
                        }
                        // Properties alternate key and value, and go to track as one flat array.
                        List<Object> properties = new ArrayList();
                        properties.add("Vintage id");
                        properties.add(Long.valueOf(currentVintage.getId()));
                        properties.add("Vintage year");
                        properties.add(year);
                        properties.add("Currency");
                        properties.add(currencyCode);
                        // Without an availability object, the median and price keys are left out
                        // entirely.
                        if (pricesAndAvailability.availability != null) {
                            properties.add("Median type");
                            // A missing median or price is sent as an empty string, so each of
                            // these keys still has a value.
                            properties.add(pricesAndAvailability.availability.median != null ? pricesAndAvailability.availability.median.type : "");
                            properties.add("Median amount");
                            properties.add(pricesAndAvailability.availability.median != null ? Float.valueOf(pricesAndAvailability.availability.median.amount) : "");
                            properties.add("Price id");
                            properties.add(pricesAndAvailability.availability.price != null ? Long.valueOf(pricesAndAvailability.availability.price.id) : "");
                            properties.add("Price amount");
                            properties.add(pricesAndAvailability.availability.price != null ? Float.valueOf(pricesAndAvailability.availability.price.amount) : "");
                            properties.add("Price type amount");
                            properties.add(pricesAndAvailability.availability.price != null ? pricesAndAvailability.availability.price.type : "");
                        }
                        properties.add("Merchants count");
                        properties.add(pricesAndAvailability.merchants_with_prices != null ? Integer.valueOf(pricesAndAvailability.merchants_with_prices.size()) : "");
                        properties.add("Merchants type 0 count");
                        properties.add(Integer.valueOf(merchantType0Count));
                        properties.add("Merchants type 1 count");
                        properties.add(Integer.valueOf(merchantType1Count));
                        properties.add("Merchants type 2 count");
                        properties.add(Integer.valueOf(merchantType2Count));
                        properties.add("Merchants type 3 count");
                        properties.add(Integer.valueOf(merchantType3Count));
                        properties.add("Merchants same country count");
                        properties.add(Integer.valueOf(sameCountryMerchantCount));
                        properties.add("Merchants different country count");
                        properties.add(Integer.valueOf(diffCountryMerchantCount));
                        properties.add("Merchants names");
                        properties.add(merchantNames);
                        properties.add("Merchants ids");
                        properties.add(merchantIds);
                        properties.add("API - Response time");
                        properties.add(Long.valueOf(currentTimeMillis));
                        // Discount keys are added only when true and are never sent as false.
                        if (discountVc) {
                            properties.add("Discount price VC");
                            properties.add(Boolean.TRUE);
                        }
                        if (discountPpc) {
                            properties.add("Discount price PPC");
                            properties.add(Boolean.TRUE);
                        }
                        // toArray into a Serializable[] needs every value added above to be
                        // Serializable, including the two ArrayLists.
                        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_RETAILERS_RESPONSE, (Serializable[]) properties.toArray(new Serializable[properties.size()]));
                    }
                }
            }
            // onPricesAvailable runs for any non-null response with no merchants, or when the
            // first merchant's first price is non-null. A null response skips it.
            if (pricesAndAvailability == null || pricesAndAvailability.merchants_with_prices == null || pricesAndAvailability.merchants_with_prices.isEmpty()) {
                if (pricesAndAvailability != null) {
                    activity.onPricesAvailable();
                }
            } else if (pricesAndAvailability.merchants_with_prices.get(0).prices.get(0) != null) {
                activity.onPricesAvailable();
            }
            if (pricesAndAvailability != null) {
                // The state gets the prices together with the activity's current price source,
                // mode and options.
                activity.wineDetailsState.setPrices(pricesAndAvailability, activity.priceSource, activity.priceMode, activity.priceOptions, selectedId);
            }
            activity.selectedId = selectedId;
            // applyPrices runs even for a null response, after selectedId is set.
            activity.applyPrices(pricesAndAvailability);
            activity.pricesLoaded = true;
            // The values copied into the state here are read after applyPrices has run.
            WineDetailsState wineDetailsState = activity.wineDetailsState;
            Pair pair = activity.merchantPrices;
            Pair pair2 = activity.merchantPrice;
            MerchantAvailabilityFilter filter = activity.merchantAvailabilityFilter;
            java.util.ArrayList<MerchantWithCheckoutPrices> availableMerchants = filter.availableMerchants;
            java.util.ArrayList<MerchantWithCheckoutPrices> unavailableMerchants = filter.unavailableMerchants;
            wineDetailsState.merchantPrices = pair;
            wineDetailsState.merchantPrice = pair2;
            wineDetailsState.availableMerchants = availableMerchants;
            wineDetailsState.unavailableMerchants = unavailableMerchants;
            wineDetailsState.pricesLoaded = true;
            activity.renderState(wineDetailsState);
            // The temperature controlled departure is only looked up for the selected xdo price
            if (!(activity.merchantPrices == null || activity.merchantPrices.first == null || activity.loadedPricesAndAvailability == null || activity.loadedPricesAndAvailability.availability == null || activity.loadedPricesAndAvailability.availability.price == null || !PriceAvailabilityType.xdo.equals(activity.loadedPricesAndAvailability.availability.price.type) || activity.checkoutPrice == null || activity.checkoutPrice.id != activity.loadedPricesAndAvailability.availability.price.id)) {
                // When no country is saved, an empty string is sent. The state code comes from
                // pref_key_state through Address, and TemperatureControlCallback receives the
                // result.
                String string = activity.preferences.getString("pref_key_country", "");
                String stateCode = Address.getStateCode(activity.preferences.getString("pref_key_state", null), activity.getResources());
                activity.restInterface.getTemperatureControlDeparture(((MerchantBackend) activity.merchantPrices.first).getId(), string, stateCode).enqueue(new TemperatureControlCallback(activity));
            }
            // Views are refreshed and the state is rendered a second time, after the temperature
            // lookup has been queued.
            activity.refreshPriceViews();
            activity.renderState(activity.wineDetailsState);
            VintageDetailsViewModel vintageDetailsViewModel = activity.viewModel;
            TrackingSource trackingSource = activity.trackingSource;
            // The tracking label falls back to unknown when the activity has no tracking source.
            String label = trackingSource != null ? trackingSource.label : "unknown";
            Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>> merchantPrices = activity.merchantPrices;
            MutableLiveData<NetworkResult<ContentWidget>> canNotBuyContentWidgets = vintageDetailsViewModel.contentWidgets;
            // Widgets are fetched only when the view model has a pending loader.
            // WineBuyableCampaignCallback gets the solbenor key, the current merchant prices and
            // the contentWidgets live data.
            if (vintageDetailsViewModel.pendingLoader != null) {
                vintageDetailsViewModel.pendingLoader.fetchWidgets("solbenor", null, label, new WineBuyableCampaignCallback(vintageDetailsViewModel, "solbenor", merchantPrices, canNotBuyContentWidgets));
            }
            // Adds another observer on each call, tied to the activity's lifecycle.
            activity.viewModel.contentWidgets.observe(activity, new VintageChangeObserver(activity, 1));
            Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>> shownMerchantPrices = activity.merchantPrices;
            // A new presenter is built and stored on the activity on each call. Its viewType
            // decides whether the shop state observer and the buyable search run.
            BaseShopAlternative.ViewType viewType = (activity.shopAlternativePresenter = new ShopAlternativePresenter(activity.shopAlternativeSource, activity.shopAlternativeConfig, activity.vintage, activity.analytics, activity.getLifecycle(), new ShopAlternativeSheetOpener(activity)))
                    .viewType;
            if (viewType != null) {
                activity.viewModel.shopViewState.observe(activity, new com.stripe.android.paymentsheet.i_2(activity, viewType, 2));
                VintageDetailsViewModel vintageDetailsViewModel2 = activity.viewModel;
                Objects.requireNonNull(vintageDetailsViewModel2);
                // isFirstLoad ends false when the shown merchant prices are buyable, and true when
                // the buyable-wines search is started.
                if (VintageHelper.isBuyable(shownMerchantPrices)) {
                    vintageDetailsViewModel2.isFirstLoad = false;
                } else {
                    // Not buyable here: look up buyable vintages of the same wine
                    vintageDetailsViewModel2.isFirstLoad = true;
                    // An empty or missing year is passed as null, and wineId is null when the view
                    // model has no vintage.
                    String buyableYear = null;
                    Long wineId;
                    if (vintageDetailsViewModel2.vintage != null) {
                        if (!TextUtils.isEmpty(vintageDetailsViewModel2.vintage.getYear())) {
                            buyableYear = vintageDetailsViewModel2.vintage.getYear();
                        }
                        wineId = vintageDetailsViewModel2.vintage.getWine_id();
                        AccountSession.getStateCode();
                    } else {
                        AccountSession.getStateCode();
                        wineId = null;
                    }
                    String stateCode = AccountSession.getStateCode();
                    BuyableWinesLoader.Params params = new BuyableWinesLoader.Params(wineId, stateCode, buyableYear);
                    BuyableWinesLoader loader = new BuyableWinesLoader(vintageDetailsViewModel2.restInterface, params, vintageDetailsViewModel2.vintage);
                    // The loader reports to the view model through a ViewModelRef. The request is
                    // queued with a BuyableWinesCallback that wraps the loader.
                    loader.listener = new ViewModelRef(vintageDetailsViewModel2);
                    loader.restInterface.getBuyableWines(wineId, stateCode, buyableYear).enqueue(new BuyableWinesCallback(loader));
                }
            }
            // Mixed cases use the page's vintage id unless the availability names a vintage. For
            // example, page vintage 10 and availability vintage 12 gives 12.
            long mixedCasesVintageId = activity.vintage.getId();
            if (!(pricesAndAvailability == null || pricesAndAvailability.availability == null || pricesAndAvailability.availability.vintage == null)) {
                mixedCasesVintageId = pricesAndAvailability.availability.vintage.id;
            }
            // Mixed cases are requested only when a merchant is selected with at least one price
            // and the local wine has a style id. The filter arguments not used here are passed as
            // null.
            if ((activity.merchantPrices != null && activity.merchantPrices.first != null) && !(activity.merchantPrices.second == null || ((ArrayList) activity.merchantPrices.second).isEmpty()) && activity.vintage != null && activity.vintage.getLocal_wine() != null && activity.vintage.getLocal_wine().getStyle_id() != null) {
                activity.restInterface.getUserMixedCases(CoreApplication.getCurrentUserId(), activity.vintage.getLocal_wine().getStyle_id(), Long.valueOf(mixedCasesVintageId), null, null, null, null, null, null, null, null, null, null, null, null, AccountSession.getCountryCode(), AccountSession.getStateCode()).enqueue(new MixedCaseCallback(activity));
            }
        }

    public VintagePricesCallback(ActivityScrollHelper activityScrollHelper, long startTime, long vintageId) {
        this.activity = activityScrollHelper;
        this.startTime = startTime;
        this.vintageId = vintageId;
    }
}
