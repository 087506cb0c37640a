package com.soltator.databasemanager.othermodels;

/** A merchant's price for a vintage at checkout. */
public class CheckoutPrice implements java.io.Serializable {
    public float amount;
    public String currency;
}
