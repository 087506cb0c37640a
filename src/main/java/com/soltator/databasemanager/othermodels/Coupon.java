package com.soltator.databasemanager.othermodels;

public class Coupon implements java.io.Serializable {
}
