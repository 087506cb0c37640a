/*
 * Shows one purchase order and its items; the order is identified by the "purchase_id" intent
 * extra. The parent's onCreate sets the content view before this class looks up its views. Then
 * loadOrder fetches the order asynchronously, binds its summary row through displayOrder and hands
 * its items to an OrderHistorySectionAdapter. The fetched order is kept in purchaseOrder and
 * replaced by onOrderUpdated, which also sets the activity result so the caller receives the new
 * copy. Event-bus messages carrying a matching order id redraw the order while the activity is
 * started.
 */
package com.soltator.elbevik.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import network.NetworkUtils;

import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.elbevik.R;
import com.soltator.views.ViewUtils;

import app.market.section.OrderHistoryUtils;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.concurrent.Executors;

import app.tasks2.DispatchTask;

import org.greenrobot.eventbus.ThreadMode;

import app.checkout.state.OrderIdHolder;

import app.http.AccountSession;

import app.adapters.OrderHistorySectionAdapter;

import app.analytics.event.Analytics;

import app.format.DateStyle;

public class OrderHistoryDetailsActivity extends OrderHistoryParent {
  public RecyclerView itemsRecyclerView;
  public ActionBar actionBar;
  public OrderHistorySectionAdapter itemsAdapter;
  public View detailsContainer;
  /**
   * Order id from the launching intent; it is used for the request, for the title and to filter
   * OrderIdHolder events.
   */
  public String purchaseId;
  /**
   * Latest order known to this screen, set by a successful load and by onOrderUpdated; it is null
   * until the first load succeeds.
   */
  public PurchaseOrder purchaseOrder;

  @Override
  public final int getLayoutResId() {
    return R.layout.activity_order_history_details;
  }

  @Override
  public final void onReorderFailed(String message) {
    hideProgress();
    NotificationDialogFragment
        .newInstance(getString(R.string.order_history_reorder_failed_title),
            getString(R.string.order_history_reorder_failed_message_details), 0)
        .show(getSupportFragmentManager(), "ReorderFail");
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Must run first, because the parent's onCreate sets the layout from getLayoutResId and the
    // findViewById calls below depend on it.
    super.onCreate(savedInstanceState);

    purchaseId = getIntent().getStringExtra("purchase_id");
    if (purchaseId == null) {
      // With no id there is nothing to request, so the screen is closed.
      supportFinishAfterTransition();
    }

    detailsContainer = findViewById(R.id.order_history_details_container);
    itemsRecyclerView = (RecyclerView) findViewById(R.id.order_history_items_recycler_view);
    itemsRecyclerView.setNestedScrollingEnabled(true);

    // Prepare the actionBar (title will be set in loadOrder()).
    actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setHomeButtonEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(getString(R.string.order_history_details));
    }
    ViewUtils.setActionBarTypeface(this);
    loadOrder();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(OrderIdHolder orderIdHolder) {
    // itemsAdapter is only assigned after a successful load, so this skips events that arrive
    // before the order is shown and events that concern another order.
    if (itemsAdapter != null && orderIdHolder.orderId.equals(purchaseId)) {
      displayOrder(purchaseOrder);
      OrderHistorySectionAdapter adapter = this.itemsAdapter;
      // Vintages are reloaded only when the adapter's status and order number pass
      // isShippedAndSettled.
      if (OrderHistoryUtils.isShippedAndSettled(adapter.status, adapter.orderNumber)) {
        adapter.loadVintages(adapter.purchaseItems);
      }
    }
  }

  @Override
  public final void loadOrder() {
    // When offline nothing is requested here; the parent shows its offline view and calls
    // loadOrder again through resetToMainView once the network returns.
    if (NetworkUtils.isOnline()) {
      // The details stay hidden behind the progress view until the response has been bound.
      detailsContainer.setVisibility(View.INVISIBLE);
      showProgress();

      AccountSession.getInstance().getRestInterface().getPurchaseOrder(purchaseId)
          .enqueue(new Callback<PurchaseOrder>() {
        @Override
        public void onResponse(Call<PurchaseOrder> call, Response<PurchaseOrder> response) {
          if (response.isSuccessful()) {
            purchaseOrder = response.body();

            // Log that the order page was shown.
            Analytics.getInstance().logEvent(
                Analytics.AnalyticsEvent.ORDER_HISTORY_ORDERS_SHOW,
                "Screen", "Order Page",
                "Order id", purchaseOrder.id,
                "Number of orders", purchaseOrder.items != null ? purchaseOrder.items.size() : 0);

            // Runs DispatchTask on a newly created single-thread executor, and the callback
            // carries on without waiting for it.
            Executors.newSingleThreadExecutor().execute(new DispatchTask(purchaseOrder, null, 14));
            OrderHistoryUtils.loadShipments(purchaseOrder);

            if (actionBar != null) {
              actionBar.setTitle(getString(R.string.order_id, purchaseId));
              ViewUtils.setActionBarTypeface(OrderHistoryDetailsActivity.this);
            }

            // Display order information.
            displayOrder(purchaseOrder);

            // The adapter is rebuilt from the fresh response on every load, replacing any earlier
            // one.
            itemsAdapter = new OrderHistorySectionAdapter(
                OrderHistoryDetailsActivity.this,
                purchaseOrder.items, purchaseOrder.status,
                purchaseOrder.pickup_location_details, purchaseOrder.shipping,
                purchaseOrder.billing, purchaseOrder.merchant, purchaseOrder.currency_code,
                purchaseId,purchaseOrder.items_tax_included);
            itemsRecyclerView.setAdapter(itemsAdapter);

            hideProgress();
            detailsContainer.setVisibility(View.VISIBLE);
          } else {
            // An unsuccessful HTTP status and a transport failure both close the screen without
            // showing a message.
            supportFinishAfterTransition();
          }
        }

        @Override
        public void onFailure(Call<PurchaseOrder> call, Throwable t) {
          supportFinishAfterTransition();
        }
      });
    }
  }

  @Override
  public final void onOrderUpdated(PurchaseOrder updatedOrder) {
    // Display order and return the updated purchase order as a result to the activity's caller.
    purchaseOrder = updatedOrder;
    displayOrder(updatedOrder);

    // The result reaches the caller only when this activity finishes, and each update overwrites
    // the previous result intent.
    Intent returnIntent = new Intent();
    returnIntent.putExtra("updated_purchase_order", (Parcelable) updatedOrder);
    setResult(Activity.RESULT_OK, returnIntent);
  }

  public final void displayOrder(PurchaseOrder purchaseOrder) {
    // Binds the order summary into the app bar view with full-length dates; the load path, the
    // event path and the update path all redraw through here.
    OrderHistoryUtils.bindOrderRow(this, purchaseOrder, true, findViewById(R.id.app_bar),
        getSupportFragmentManager(), DateStyle.FULL);
  }
}
