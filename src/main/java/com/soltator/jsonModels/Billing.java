/*
 * Serializable wrapper around a single Address; PurchaseOrder and PurchaseOrderFull each hold one.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.Address;
import java.io.Serializable;

public class Billing implements Serializable {
    public Address address;
}
