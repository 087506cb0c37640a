package com.soltator.databasemanager.othermodels;

/** The texts of a promotion page. */
public class PromoPageInformation implements java.io.Serializable {
    public String offer_title;
    public java.util.Date offer_end_date;
}
