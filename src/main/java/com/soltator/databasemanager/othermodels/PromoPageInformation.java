package com.soltator.databasemanager.othermodels;

public class PromoPageInformation implements java.io.Serializable {
}
