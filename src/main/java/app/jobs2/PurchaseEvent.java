package app.jobs2;

import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.Status;

import app.checkout.state.ErrorEvent;
import retrofit2.Response;

/**
 * Looks up the status of the purchase order that a payment created, and tells the checkout
 * screens of it (an ErrorEvent with the order's id and status): a new or confirmed order shows its
 * confirmation, a cancelled one its details; an unknown status lets the payment go on.
 */
public final class PurchaseEvent extends BackgroundJob {
    public final String purchaseOrderId;

    public PurchaseEvent(String purchaseOrderId) {
        super(new y4.p_2(10).a());
        this.purchaseOrderId = purchaseOrderId;
    }

    @Override
    public void execute() throws Throwable {
        Response<PurchaseOrder> response = getRestInterface().getPurchaseOrder(purchaseOrderId).execute();
        publish(new ErrorEvent(purchaseOrderId, response.isSuccessful() && response.body() != null ? response.body().status : Status.Unknown));
    }

    @Override
    public void onFailure(int reason, Throwable throwable) {
        publish(new ErrorEvent(purchaseOrderId, Status.Unknown));
    }
}
