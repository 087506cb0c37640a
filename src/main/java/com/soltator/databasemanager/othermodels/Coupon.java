package com.soltator.databasemanager.othermodels;

/** A discount code on a cart. */
public class Coupon implements java.io.Serializable {
    public String code;
}
