package com.soltator.databasemanager.othermodels;

/** A merchant's price for a vintage at checkout. */
public class CheckoutPrice implements java.io.Serializable {
    public float amount;
    public java.util.Currency currency;
    public Deal deal;

    /** The deal that lowers the price, with its promotion page. */
    public static class Deal implements java.io.Serializable {
        public PromoPageInformation promo_page_information;
    }
}
