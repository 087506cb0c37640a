/*
 * A Status paired with an int cancellation_type_id, with no logic.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class PurchaseOrderCancelBody implements Serializable {
    public Status status;
    public int cancellation_type_id;
}
