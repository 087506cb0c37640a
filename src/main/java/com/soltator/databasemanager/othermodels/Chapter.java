package com.soltator.databasemanager.othermodels;

public class Chapter implements java.io.Serializable {
}
