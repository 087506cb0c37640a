package com.soltator.databasemanager.vivinomodels;

public class WinePreferenceGroup implements java.io.Serializable {
}
