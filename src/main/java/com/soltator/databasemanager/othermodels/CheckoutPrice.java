package com.soltator.databasemanager.othermodels;

public class CheckoutPrice implements java.io.Serializable {
}
