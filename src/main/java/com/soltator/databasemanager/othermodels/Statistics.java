package com.soltator.databasemanager.othermodels;

public class Statistics implements java.io.Serializable {
}
