package com.soltator.databasemanager.othermodels;

public class CarrierService implements java.io.Serializable {
}
