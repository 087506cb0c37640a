/*
 * Checks each purchase item with its own price request, one after another, using the stored
 * country and state. An item priced by the order's merchant goes into the available list with that
 * price's id, the image location and the unit count. Every other item goes into the unavailable
 * list by vintage id. A single ReorderItemsEvent carries both lists after the last item. A throw
 * from any request skips that event, and onFailure publishes a StringFlagPair instead.
 */
package app.jobs2;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import java.util.ArrayList;
import java.util.List;

import app.checkout.state.StringFlagPair;
import events.ReorderItemsEvent;
import retrofit2.Response;

/**
 * Reorders an earlier order: asks each of its wines' current prices, and tells the order history
 * screen (ReorderItemsEvent) which wines the order's merchant still sells, at what price, and which
 * it no longer does. A failed request tells the screen that the reorder failed.
 */
public final class ProfilePresenter extends BackgroundJob {
    public final String orderId;
    public final List<PurchaseItem> purchaseItems;
    public final long merchantId;

    public ProfilePresenter(String orderId, List<PurchaseItem> purchaseItems, long merchantId) {
        super(new y4.p_2(10).a());
        this.orderId = orderId;
        this.purchaseItems = purchaseItems;
        this.merchantId = merchantId;
    }

    @Override
    public void execute() throws Throwable {
        String country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null);
        String state = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null);
        List<ReorderItemsEvent.ReorderItem> available = new ArrayList<>();
        ArrayList<Long> unavailable = new ArrayList<>();
        // An empty item list still publishes an event, with two empty lists.
        for (PurchaseItem item : purchaseItems) {
            Long vintageId = item.vintage.getId();
            Response<MerchantCheckoutPricesAndAvailability> response = getRestInterface()
                    .getMerchantCheckoutPricesAndAvailability(vintageId, country, state).execute();
            CheckoutPriceBackend price = null;
            // An unsuccessful response or a missing merchant list marks the item unavailable
            // rather than failing the job.
            if (response.isSuccessful() && response.body() != null && response.body().merchants_with_prices != null) {
                for (MerchantWithCheckoutPrices merchant : response.body().merchants_with_prices) {
                    // If several entries match the merchant, the last one's first price is kept.
                    if (merchant.merchant != null && merchant.merchant.getId() == merchantId && merchant.prices != null && !merchant.prices.isEmpty()) {
                        price = merchant.prices.get(0);
                    }
                }
            }
            if (price != null) {
                available.add(new ReorderItemsEvent.ReorderItem(price.id, item.image != null ? item.image.getLocation() : null, vintageId, item.unit_count));
            } else {
                unavailable.add(vintageId);
            }
        }
        publish(new ReorderItemsEvent(available, unavailable));
    }

    @Override
    public void onFailure(int reason, Throwable throwable) {
        // The message can be null when the throwable has none. The true flag goes with it to the
        // screen.
        publish(new StringFlagPair(throwable != null ? throwable.getMessage() : null, true));
    }
}
