package com.soltator.databasemanager.othermodels;

public class Challenge implements java.io.Serializable {
}
