package com.soltator.databasemanager.othermodels;

public class Parameters implements java.io.Serializable {
}
