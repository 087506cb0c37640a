package com.soltator.databasemanager.othermodels;

public class Promotion implements java.io.Serializable {
}
