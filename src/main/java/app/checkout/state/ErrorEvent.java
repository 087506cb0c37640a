package app.checkout.state;

import com.soltator.jsonModels.Status;
import com.soltator.restmanager.jsonModels.Error;

/**
 * Posted when a purchase or a backend action fails: the order id and status when known, and the
 * backend's error when one came back.
 */
public class ErrorEvent {
    public final String purchaseId;
    public final Status status;
    public Error error;

    public ErrorEvent(String purchaseId, Status status) {
        this.purchaseId = purchaseId;
        this.status = status;
    }
}
