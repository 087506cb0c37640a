package com.soltator.databasemanager.vivinomodels;

public class UserVintageUnified implements java.io.Serializable {
}
