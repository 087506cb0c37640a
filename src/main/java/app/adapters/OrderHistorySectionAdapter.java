/*
 * Assembles one order's history section from child adapters in display order: wine count, purchase
 * items, an optional pickup location, shipping and billing, then merchant. When the order counts
 * as shipped and settled, it also starts an asynchronous price and availability fetch for the
 * vintages of its items.
 */
package app.adapters;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.Billing;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.Shipping;
import com.soltator.jsonModels.Status;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import app.binder.CompositeAdapterBase;
import app.market.section.OrderHistoryUtils;
import app.misc.PriceAvailabilityHelper;

public final class OrderHistorySectionAdapter extends CompositeAdapterBase {
    public final List<PurchaseItem> purchaseItems;
    public final Status status;
    public final PurchaseListAdapter itemsSection;
    public final String orderNumber;

    public OrderHistorySectionAdapter(FragmentActivity fragmentActivity, List<PurchaseItem> purchaseItems,
                                      Status status, PickupLocation locator, Shipping shipping,
                                      Billing billing, MerchantBackend merchant, Currency currency,
                                      String orderNumber, boolean show) {
        super();
        this.purchaseItems = purchaseItems;
        this.status = status;
        this.orderNumber = orderNumber;
        // The count is taken from the list size at construction; later changes to the list do not
        // update it.
        addAdapter(new OrderHistoryCountDelegate(this, purchaseItems.size()));
        itemsSection = new PurchaseListAdapter(this, fragmentActivity, purchaseItems, merchant,currency,orderNumber,show);
        addAdapter(itemsSection);
        // The pickup section is added only when a location exists. The locator is still passed to
        // the shipping section, null or not.
        if (locator != null) {
            addAdapter(new PickupLocationAdapter(this, fragmentActivity, locator));
        }
        addAdapter(new ShippingBillingAdapter(this,shipping,billing,locator));
        addAdapter(new MerchantAdapter(this,merchant));
        // The fetch runs only when OrderHistoryUtils reports the order shipped and settled for
        // this status and order number.
        if (OrderHistoryUtils.isShippedAndSettled(status, orderNumber)) {
            loadVintages(purchaseItems);
        }
    }

    public final void loadVintages(List<PurchaseItem> purchaseList) {
        ArrayList<Long> vintagesIdList = new ArrayList<>();
        // Items without a vintage are skipped. fetchPriceAvailabilityAsync is still called if the
        // id list ends up empty.
        for (PurchaseItem purchaseItem: purchaseList) {
            Vintage vintage = purchaseItem.vintage;
            if (null != vintage) {
                vintagesIdList.add(vintage.getId());
            }
        }
        PriceAvailabilityHelper.fetchPriceAvailabilityAsync(vintagesIdList,
                new com.stripe.android.googlepaylauncher.c_2(this, 17));
    }

}
