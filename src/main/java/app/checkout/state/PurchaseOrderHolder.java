/*
 * Pairs a nullable Long id with a purchase order body, both in mutable fields.
 */
package app.checkout.state;

import com.soltator.jsonModels.PurchaseOrderBody;

public final class PurchaseOrderHolder {
    public Long id;
    public PurchaseOrderBody purchaseOrder;

    public PurchaseOrderHolder(Long l, PurchaseOrderBody purchaseOrderBody) {
        this.id = l;
        this.purchaseOrder = purchaseOrderBody;
    }
}
