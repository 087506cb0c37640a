/*
 * An Address together with an email string; PurchaseOrder and PurchaseOrderFull each hold one.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.Address;
import java.io.Serializable;

public class Shipping implements Serializable {
    public Address address;
    public String email;
}
