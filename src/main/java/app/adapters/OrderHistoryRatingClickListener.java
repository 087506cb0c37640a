/*
 * On tap, adds an order history item's vintage to the cart. It builds an add-to-cart request from
 * the list's activity, the item's vintage id, the row thumbnail and the list's merchant, tags it
 * with the order-history source, and runs it.
 */
package app.adapters;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.jsonModels.PurchaseItem;

import app.misc.AddressValidator;
import app.misc.AddToCartRequest;
import app.misc.TrackingSource;

public final class OrderHistoryRatingClickListener implements View.OnClickListener {

    public final PurchaseListAdapter section;
    public final AddressValidator.CartItemViewHolder priceEntry;
    public final PurchaseItem item;

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = this.section.activity;
        AddToCartRequest addToCartRequest = new AddToCartRequest(activity);
        addToCartRequest.setVintageId(this.item.vintage.getId());
        addToCartRequest.imageView = this.priceEntry.thumbnail;
        Merchant merchant = this.section.merchant;
        // With no merchant on the list, the request carries a null merchant id rather than
        // failing.
        addToCartRequest.merchantId = merchant != null ? Long.valueOf(merchant.getId()) : null;
        addToCartRequest.trackingSource = TrackingSource.ORDER_HISTORY;
        addToCartRequest.execute();
    }

    public OrderHistoryRatingClickListener(PurchaseListAdapter purchaseListAdapter, PurchaseItem purchaseItem, AddressValidator.CartItemViewHolder priceEntry) {
        this.section = purchaseListAdapter;
        this.item = purchaseItem;
        this.priceEntry = priceEntry;
    }
}
