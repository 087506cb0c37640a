package com.soltator.databasemanager.othermodels;

import java.math.BigDecimal;

/** A discount code on a cart, with what it takes off. */
public class Coupon implements java.io.Serializable {
    public String code;
    /** Why the code was refused, when it was. */
    public String message;
    public BigDecimal subtotal_amount;
    public BigDecimal shipping_amount;
    public BigDecimal total_amount;
}
