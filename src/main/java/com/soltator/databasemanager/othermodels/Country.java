package com.soltator.databasemanager.othermodels;

public class Country implements java.io.Serializable {
}
