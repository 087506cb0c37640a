package com.soltator.databasemanager.othermodels;

public class FlavorGroup implements java.io.Serializable {
}
