package com.soltator.databasemanager.othermodels;

public class Context implements java.io.Serializable {
}
