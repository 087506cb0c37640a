/*
 * Handles a buy-again tap on an order history item. It logs the order number and vintage id, then
 * opens the buying options screen by class name for the item's wine and, when known, its vintage.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import com.soltator.jsonModels.PurchaseItem;

import java.io.Serializable;

import app.analytics.event.Analytics;

public final class OrderHistoryBuyAgainClickListener implements View.OnClickListener {

    public final PurchaseListAdapter section;
    public final PurchaseItem item;

    @Override
    public final void onClick(View view) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.ORDER_HISTORY_BUY_AGAIN, new Serializable[]{"Order id", this.section.orderNumber, "Vintage id", this.item.vintage.getId()});
        PurchaseListAdapter purchaseListAdapter = this.section;
        Long l = this.item.vintage.getId();
        long j = this.item.vintage.wine.getId();
        Intent intent = new Intent();
        // The class is addressed through the application context, while the list's activity starts
        // the screen.
        intent.setClassName(purchaseListAdapter.activity.getApplicationContext(), "com.soltator.activities.BuyingOptionsActivity");
        // A null vintage id is left out, so the screen then gets only wine_id.
        if (l != null) {
            intent.putExtra("VINTAGE_ID", l);
        }
        intent.putExtra("wine_id", j);
        purchaseListAdapter.activity.startActivity(intent);
    }

    public OrderHistoryBuyAgainClickListener(PurchaseListAdapter purchaseListAdapter, PurchaseItem purchaseItem) {
        this.section = purchaseListAdapter;
        this.item = purchaseItem;
    }
}
