package com.soltator.databasemanager.vivinomodels;

public class Award implements java.io.Serializable {
}
