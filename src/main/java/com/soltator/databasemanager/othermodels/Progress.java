package com.soltator.databasemanager.othermodels;

public class Progress implements java.io.Serializable {
}
