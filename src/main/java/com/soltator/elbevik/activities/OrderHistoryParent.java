/*
 * Shared base for the order history screens: it sets up the subclass layout, an offline view and a
 * progress overlay, and it handles reordering and cancelling orders. A ViewFlipper shows child 0
 * for content and child 1 while offline. A connectivity LiveData switches between them and calls
 * the subclass's loadOrder when the network comes back. Reorder requests arrive as a
 * ReorderItemsEvent on a background thread; the items are added to the cart one by one before the
 * cart screen opens. Cancelling first refetches the order and sends the cancel update only while
 * its status is New. Event subscriptions are live only between onStart and onStop.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ViewFlipper;

import network.NetworkUtils;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.PurchaseOrderCancelBody;
import com.soltator.jsonModels.Status;
import com.soltator.elbevik.R;
import com.soltator.elbevik.dialogfragments.OrderHistoryCancelOrderDialogFragment;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.AnimationUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.concurrent.Executors;

import app.misc.CartManager;
import app.misc.ConnectivityLiveData;
import app.misc.CustomTabsLauncher;

import app.checkout.CheckoutErrorListener;

import app.tasks2.DispatchTask;

import org.greenrobot.eventbus.ThreadMode;

import events.ReorderItemsEvent;
import app.checkout.state.StringFlagPair;

import app.http.AccountSession;

import app.browse.ClickDispatcher;
import app.browse.OrderCancelCallback;

import app.analytics.event.Analytics;

import app.user.BackendUserStore;

import services.ServiceLocator;

public abstract class OrderHistoryParent extends BaseActivity implements CheckoutErrorListener,
  OrderHistoryCancelOrderDialogFragment.CancelOrderListener {

  public static final int INITIAL_STATE = 0;
  public ViewFlipper viewFlipper;
  public View progressContainer;
  /**
   * Created lazily by getCustomTabsLauncher and released in onDestroy.
   */
  public CustomTabsLauncher presenter;
  public ConnectivityLiveData networkMonitor;

  /**
   * Supplies the layout passed to setContentView; it must contain progressBarContainer,
   * viewflipper and btnRetry, since onCreate looks them up without checks.
   */
  public abstract int getLayoutResId();

  /**
   * Called again each time connectivity returns while the offline view is showing.
   */
  public abstract void loadOrder();

  /**
   * Also called when a refetch shows that the order can no longer be cancelled, so the subclass
   * redraws it with the server's state.
   */
  public abstract void onOrderUpdated(PurchaseOrder updatedOrder);

  public abstract void onReorderFailed(String error);

  @Override
  public final CustomTabsLauncher getCustomTabsLauncher() {
    if (presenter == null) {
      presenter = new CustomTabsLauncher(this);
    }
    return presenter;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Subclasses call super.onCreate first and rely on this call having set the layout before
    // their own findViewById calls.
    setContentView(getLayoutResId());

    progressContainer = findViewById(R.id.progressBarContainer);

    viewFlipper = (ViewFlipper) findViewById(R.id.viewflipper);
    findViewById(R.id.btnRetry).setOnClickListener(new ClickDispatcher(this, 1));
    networkMonitor = new ConnectivityLiveData(this);

    // The initial child is chosen from whether an active network exists right now.
    if (networkMonitor.connectivityManager.getActiveNetwork() != null) {
      viewFlipper.setDisplayedChild(0);
    } else {
      viewFlipper.setDisplayedChild(1);
    }

    // On reconnect, resetToMainView reloads only if the offline view is showing; on loss, the
    // offline view is shown unless it already is.
    networkMonitor.observe(this, networkState -> {
      if (networkState) {
        resetToMainView();
      } else if (viewFlipper.getDisplayedChild() != 1) {
        viewFlipper.setDisplayedChild(1);
      }
    });
  }

  /**
   * The displayed-child check means a reconnect while content is already showing does not reload
   * the order.
   */
  public final synchronized void resetToMainView() {
    if (viewFlipper.getDisplayedChild() == 1) {
      viewFlipper.setDisplayedChild(0);
      loadOrder();
    }
  }

  @Override
  public final void onDestroy() {
    if (presenter != null) {
      // Only unbinds if the launcher was ever created.
      presenter.unbindService();
    }
    super.onDestroy();
  }

  /**
   * Runs on a background thread, which is why the cart calls below use blocking execute() and the
   * progress view, dialog and snackbar are handed to the main thread.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onEventBackgroundThread(ReorderItemsEvent currentVersionCartQuery) {
    if (NetworkUtils.isOnline()) {
      // Country falls back to "us" when the preference is unset.
      String country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us");
      String stateCode = Address.getStateCode(CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null), getResources());
      String userId = BackendUserStore.getCurrentUserToken();

      // Add available vintages to the shopping cart.
      long cartId = -1;
      for (ReorderItemsEvent.ReorderItem wineItem : currentVersionCartQuery.available) {
        PostCartBody body = new PostCartBody(wineItem.priceId, wineItem.imageUrl, wineItem.vintageId, wineItem.bottleCount);
        try {
          // Each item is posted synchronously and in order, so a failure stops the loop while
          // items added earlier stay in the cart.
          retrofit2.Response<CartBackend> response = AccountSession.getInstance().getRestInterface().addItemToCart(body, country, stateCode, userId,
                  "Order History").execute();
          CartBackend responseCart = response.body();
          if (response.isSuccessful() && responseCart != null) {
            CartManager.updateCart(responseCart);
            cartId = responseCart.id;
            CoreApplication.instance.logAnalyticsEvent(body.seen_vintage_id, body.bottle_count, body.price_id);
            continue;
          } else if (response.errorBody() != null) {
            ErrorResponse errorObject = ServiceLocator.parseErrorResponse(response);
            // An item the server rejects with the not_enough_inventory code is skipped instead of
            // failing the whole reorder.
            if (errorObject != null && errorObject.getError() != null && "not_enough_inventory".equals(errorObject.getError().getCode())) {
              continue;
            }
          }
          // Any other error, including a successful response with no body, aborts the remaining
          // items.
          runOnUiThread(this::showReorderFailed);
          return;
        } catch (IOException e) {
          Log.e("OrderHistoryParent",e.getMessage());
          runOnUiThread(this::showReorderFailed);
          return;
        }
      }
      // Opens the cart only if at least one add succeeded. For example, with three available items
      // where the second fails with not_enough_inventory, cartId comes from the third response and
      // the cart opens. An empty available list, or every item skipped, leaves -1 and shows the
      // failure dialog instead.
      if (cartId != -1) {
        // Log the reorder event to Analytics.
        Analytics.getInstance().logEvent(
            Analytics.AnalyticsEvent.ORDER_HISTORY_REORDER_DONE,
            "Number of wines available", currentVersionCartQuery.available.size(),
            "Number of wines not available", currentVersionCartQuery.unavailable.size());

        // Go to ShoppingCart
        Intent intent = new Intent(this, ShoppingCartActivity.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
        if (!currentVersionCartQuery.unavailable.isEmpty()) {
          // The extra is omitted when every item was available.
          intent.putExtra("unavailable_vintages", currentVersionCartQuery.unavailable);
        }
        startActivity(intent);

        runOnUiThread(this::hideProgress);
      } else {
        runOnUiThread(this::showReorderFailed);
      }
    } else {
      // The offline branch touches views, so it is posted to the main thread like the other UI
      // calls in this handler.
      runOnUiThread(() -> {
        hideProgress();
        CoreApplication.showNoInternetSnackbar(this);
      });
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(StringFlagPair stringFlagPair) {
    // A true flag passes the value to the subclass's onReorderFailed; false means an item is no
    // longer available.
    if (stringFlagPair.flag) {
      onReorderFailed(stringFlagPair.value);
    } else {
      // A vintage is no longer available
      hideProgress();
      NotificationDialogFragment
          .newInstance(getString(R.string.not_available),
              getString(R.string.purchase_order_reorder_no_inventory), 0)
          .show(getSupportFragmentManager(), "NotNew");
    }
  }

  @Override
  public final void onCancelOrder(String orderId) {
    if (NetworkUtils.isOnline()) {
      showProgress();
      // The order is fetched again, so the status check uses the server's current state rather
      // than the one on screen.
      AccountSession.getInstance().getRestInterface().getPurchaseOrder(orderId)
          .enqueue(new Callback<PurchaseOrder>() {
        @Override
        public void onResponse(Call<PurchaseOrder> call, Response<PurchaseOrder> response) {
          PurchaseOrder purchaseOrder = response.body();

          if (response.isSuccessful() && purchaseOrder != null) {
            Executors.newSingleThreadExecutor().execute(new DispatchTask(purchaseOrder, null, 14));

            // Only an order which status is new can be cancelled.
            if (purchaseOrder.status == Status.New) {
              PurchaseOrderCancelBody body = new PurchaseOrderCancelBody();
              body.status = Status.Cancelled;
              body.cancellation_type_id = 7;
              AccountSession.getInstance().getRestInterface().updatePurchaseOrder(purchaseOrder.id,
                  purchaseOrder.tokens.Cancelled, body)
                  .enqueue(new OrderCancelCallback(OrderHistoryParent.this, purchaseOrder));
            } else {
              hideProgress();
              NotificationDialogFragment
                  .newInstance(OrderHistoryParent.this.getString(R.string.oops_error),
                      OrderHistoryParent.this.getString(R.string.purchase_order_not_new), 0)
                  .show(OrderHistoryParent.this.getSupportFragmentManager(), "NotNew");
              // Passes the refetched order to the subclass so the displayed status matches the
              // server.
              onOrderUpdated(purchaseOrder);
            }
          } else {
            // A failed status or an empty body is handled the same way as a transport failure.
            showCancelFailed(OrderHistoryParent.this);
          }
        }

        @Override
        public void onFailure(Call<PurchaseOrder> call, Throwable t) {
          showCancelFailed(OrderHistoryParent.this);
        }
      });
    } else {
      CoreApplication.showNoInternetSnackbar(this);
    }
  }

  /**
   * Static and taking the activity as a parameter, so the anonymous callbacks, whose this is not
   * the activity, can call it.
   */
  public static void showCancelFailed(OrderHistoryParent activity) {
    activity.hideProgress();
    NotificationDialogFragment
        .newInstance(activity.getString(R.string.oops_error), activity.getString(R.string.order_cancelled_failed), 0)
        .show(activity.getSupportFragmentManager(), "CancelFail");
  }

  public final void showReorderFailed() {
    hideProgress();
    NotificationDialogFragment
        .newInstance(getString(R.string.oops_error), getString(R.string.order_history_reorder_failed), 0)
        .show(getSupportFragmentManager(), "ReorderFail");
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onStart() {
    super.onStart();
    // Registering here and unregistering in onStop means the subscriber methods of this class and
    // its subclasses receive events only while the activity is started.
    EventBus.getDefault().register(this);
  }

  @Override
  public final void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Both progress helpers touch views and must run on the main thread, which is why the background
   * reorder handler posts them with runOnUiThread.
   */
  public final void showProgress() {
    AnimationUtils.showView(progressContainer);
  }

  public final void hideProgress() {
    AnimationUtils.hideView(progressContainer);
  }
}
