package app.browse;

import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.OrderHistoryParent;

import app.analytics.event.Analytics;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

/**
 * Handles the server's answer to an order cancel request for an OrderHistoryParent. A successful
 * response tracks the cancel, passes the updated order to the parent, hides progress and shows a
 * confirmation dialog. An error response and a transport failure both go to the parent's
 * showCancelFailed.
 */
public final class OrderCancelCallback implements Callback<PurchaseOrder> {
    public final OrderHistoryParent parent;
    /**
     * Order the cancel was requested for; its id is the one tracked, not the id in the response.
     */
    public final PurchaseOrder order;

    public OrderCancelCallback(OrderHistoryParent orderHistoryParent, PurchaseOrder purchaseOrder) {
        this.parent = orderHistoryParent;
        this.order = purchaseOrder;
    }

    @Override
    public final void onResponse(Call<PurchaseOrder> call, Response<PurchaseOrder> apiResponse) {
        if (apiResponse.isSuccessful()) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.ORDER_HISTORY_CANCEL_DONE, "Order id", this.order.id);
            PurchaseOrder updatedOrder = apiResponse.body();
            // The parent receives the response body, which replaces its copy of the order before
            // progress is hidden.
            this.parent.onOrderUpdated(updatedOrder);
            OrderHistoryParent orderHistoryParent = this.parent;
            orderHistoryParent.hideProgress();
            // Dialog strings come from the parent's resources, and the dialog is added under the
            // tag CancelConfirm.
            NotificationDialogFragment.newInstance(orderHistoryParent.getString(R.string.order_cancelled), orderHistoryParent.getString(R.string.order_cancelled_confirmation), 0).show(orderHistoryParent.getSupportFragmentManager(), "CancelConfirm");
        } else {
            // A non-successful status gets the same failure handling as a transport failure.
            OrderHistoryParent.showCancelFailed(this.parent);
        }
    }

    @Override
    public final void onFailure(Call<PurchaseOrder> call, Throwable th) {
        OrderHistoryParent.showCancelFailed(this.parent);
    }
}
